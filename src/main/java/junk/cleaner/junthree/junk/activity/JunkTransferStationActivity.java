/*
 * Opens the scan screen through JunkScanSDKActivity.launch, then finishes itself 500 ms later.
 */
package junk.cleaner.junthree.junk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class JunkTransferStationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JunkScanSDKActivity.launch(this);
        // The finish is delayed instead of immediate, so this activity stays alive for 500 ms
        // after the launch call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

}
