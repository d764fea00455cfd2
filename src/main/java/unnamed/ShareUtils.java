package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public final class ShareUtils {

    /**
     * Collects the parts of a send intent; the caller fills the fields and starts the chooser.
     */
    public static final class EmailIntentBuilder {
        public final Activity activity;
        public final Intent intent;
        public CharSequence chooserTitle;
        public ArrayList<String> toAddresses;
        public ArrayList<String> ccAddresses;
        public ArrayList<String> bccAddresses;
        public ArrayList<Uri> streams;

        public EmailIntentBuilder(Activity activity) {
            this.activity = activity;
            this.intent = new Intent(Intent.ACTION_SEND);
        }

        /**
         * Puts the addresses in front of those the extra already holds.
         */
        public void combineArrayExtra(String extra, ArrayList<String> addresses) {
            String[] current = intent.getStringArrayExtra(extra);
            int currentLength = current != null ? current.length : 0;
            String[] result = new String[currentLength + addresses.size()];
            addresses.toArray(result);
            if (current != null) {
                System.arraycopy(current, 0, result, addresses.size(), currentLength);
            }
            intent.putExtra(extra, result);
        }
    }
}
