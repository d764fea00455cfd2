/*
 * Launches BoostScanActivity and finishes itself 500 ms later, serving only as a pass-through
 * step.
 */
package junk.cleaner.junthree.boost.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class BoostTransferStationActivity extends Activity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BoostScanActivity.launch(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }
}
