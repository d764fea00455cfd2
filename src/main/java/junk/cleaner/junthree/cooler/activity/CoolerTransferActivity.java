package junk.cleaner.junthree.cooler.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Notification shortcut into the CPU cooler: starts it, then closes itself 500 ms later so it
 * does not stay in the back stack.
 */
public class CoolerTransferActivity extends Activity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoolerListActivity.launch(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }
}
