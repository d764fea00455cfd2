package junk.cleaner.junthree.battery.activity;

import android.widget.TextView;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.view.ResultView3;
import junk.cleaner.junthree.boost.activity.BoostResultOkActivity;

/**
 * Battery saver result when there is nothing to hibernate (a run within five minutes, or
 * "noList"): the screen of BoostResultOkActivity with the battery rows and text.
 */
public class BatteryResultOkActivity extends BoostResultOkActivity {
    @Override
    protected void showDetails(ResultView3 resultView, TextView subtitleView) {
        resultView.showJunkDetails();
        subtitleView.setText(getResources().getString(R.string.battery_ok));
    }
}
