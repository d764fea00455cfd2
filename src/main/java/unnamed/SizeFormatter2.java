package unnamed;

import android.widget.TextView;

public final class SizeFormatter2 {

    /**
     * Chooses a unit from the size. Under 1024 KB it uses KB, and under 1024 MB it uses MB. From
     * 1024 MB up it switches to GB, so 50 MB shows as "50.0 MB". A negative size gives "0 KB", and
     * 1 TB or more is shown in GB.
     */
    public static String formatSize(long size) {
        String suffix = "MB";
        String formattedValue = "0";
        float kb = ((float) size) * 1.0f / 1024.0f;
        float mb = kb / 1024.0f;
        float gb = mb / 1024.0f;
        if (kb < 0.0f) {
             suffix = "KB";
        } else if (kb < 1024.0f) {
            suffix = "KB";
            formattedValue = String.format("%.1f", new Object[]{kb});
        } else if (mb < 1024.0f) {
            suffix = "MB";
            formattedValue = String.format("%.1f", new Object[]{mb});
        } else {
            suffix = "GB";
            formattedValue = String.format("%.1f", new Object[]{gb});
        }
        return formattedValue + " " + suffix;
    }

    /**
     * Shows whole megabytes, truncated. For example, 5,500,000 bytes shows "5".
     */
    public static void setMegabytesText(long bytes, TextView textView) {
        long megabytes = 1024;
        textView.setText("" + (int) (bytes / megabytes / megabytes));
    }
}
