/*
 * Builds the settings screen: each switch is set from its stored value, then given a listener that
 * writes the new value back and shows or cancels the matching notification. Two rows open another
 * screen or a dialog and drop repeat taps through ClickDebouncer. The boost size row is recolored
 * and enabled only while the push boost switch is on, and its label is chosen from the stored
 * size.
 */
package junk.cleaner.junthree.me;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.MyApplication;
import junk.cleaner.junthree.boost.activity.IgnoreListActivity;

import unnamed.BaseActivity;
import unnamed.BoostNotificationSizeDialog;
import unnamed.ClickDebouncer;
import unnamed.LockSettings;
import unnamed.PrefsStore;
import unnamed.PushBoostConfig;
import unnamed.ToggleNotifications;

public class MainSettingActivity extends BaseActivity {

    private LinearLayout promptLayout;
    private LinearLayout ignoreLayout;
    private SwitchCompat floatWindowSwitch;
    private SwitchCompat screenShotSwitch;
    private SwitchCompat notifySwitch;

    TextView boostSizeTitle;

    TextView boostSizeValue;

    LinearLayout boostSizeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ar);

        setStatusBarColor(getResources().getColor(R.color.gs));

        promptLayout = findViewById(R.id.kw);
        ignoreLayout = findViewById(R.id.l4);
        floatWindowSwitch = findViewById(R.id.ge);
        screenShotSwitch = findViewById(R.id.ky);
        notifySwitch = findViewById(R.id.l0);
        boostSizeTitle = findViewById(R.id.l2);
        boostSizeValue = findViewById(R.id.l3);
        boostSizeLayout = findViewById(R.id.l1);

        // show the prompt once six hours have passed since installation
        long mStartScanTime = PrefsStore.getInstance().getLong("installation_time");
        long mCurrentScanTime = System.currentTimeMillis();
        // The six hours are 21600000 ms (6 × 60 × 60 × 1000); this screen only ever makes the
        // prompt row visible and never hides it.
        if (mStartScanTime + 21600000L < mCurrentScanTime) {
            promptLayout.setVisibility(View.VISIBLE);
        }
        // lock
        floatWindowSwitch.setChecked(LockSettings.isLockEnabled());
        // The lock switch keeps no state of its own here; LockSettings is both read and written.
        floatWindowSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> LockSettings.setLockEnabled(isChecked));

        //screenshot
        boolean isopen = PrefsStore.getInstance().getBoolean("screen_shot_switch", true);
        screenShotSwitch.setChecked(isopen);
        screenShotSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                PrefsStore.getInstance().putBoolean("screen_shot_switch", true);
                // The notifications are posted with the application context, not this activity.
                ToggleNotifications.showToggleNotifications(MyApplication.getInstance());
            } else {
                PrefsStore.getInstance().putBoolean("screen_shot_switch", false);
                // Ids 3154 and 3155 must match the ids the toolbar notifications are posted with,
                // or they will not be cancelled.
                ToggleNotifications.cancelNotification(this, 3154);
                ToggleNotifications.cancelNotification(this, 3155);
            }
        });

        // ignore list
        ignoreLayout.setOnClickListener(v -> {
            // Taps that ClickDebouncer judges duplicates for this view id are dropped, so a quick
            // double tap opens one screen.
            if(ClickDebouncer.isDuplicate(v.getId())){
                return;
            }
            Intent intent = new Intent(this, IgnoreListActivity.class);
            startActivity(intent);
        });

        // push boost rocket
        notifySwitch.setChecked(PushBoostConfig.isPushBoostNotifyOpen());
        // The same coloring and enabling is repeated in the switch listener below; both branches
        // must stay identical so the row looks the same after the screen is reopened.
        if (PushBoostConfig.isPushBoostNotifyOpen()) {
            boostSizeValue.setTextColor(getResources().getColor(R.color.by));
            boostSizeTitle.setTextColor(getResources().getColor(R.color.c7));
            boostSizeLayout.setEnabled(true);
        } else {
            boostSizeValue.setTextColor(getResources().getColor(R.color.c2));
            boostSizeTitle.setTextColor(getResources().getColor(R.color.c2));
            boostSizeLayout.setEnabled(false);
        }
        notifySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The value is written straight to PrefsStore while the initial state is read from
            // PushBoostConfig, so both must refer to the same stored key.
            PrefsStore.getInstance().putBoolean("push_boost_notify_open", isChecked);
            if (isChecked) {
                boostSizeValue.setTextColor(getResources().getColor(R.color.by));
                boostSizeTitle.setTextColor(getResources().getColor(R.color.c7));
                boostSizeLayout.setEnabled(true);
            } else {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                        .cancel(315412);
                boostSizeValue.setTextColor(getResources().getColor(R.color.c2));
                boostSizeTitle.setTextColor(getResources().getColor(R.color.c2));
                // A disabled layout does not deliver clicks, so the size dialog below can only
                // open while this switch is on.
                boostSizeLayout.setEnabled(false);
            }
        });
        // Defaults to 80 when nothing is stored.
        int bootSize = PrefsStore.getInstance().getInt("boost_notification_size", 80);
        // Only 80, 85 and 90 fill R.string.iv with o3, o4 and o5; 75 and any other value, such as
        // 70, show R.string.iu. A stored 85 therefore shows iv formatted with o4.
        switch (bootSize) {
            case 75:
                boostSizeValue.setText(getResources().getString(R.string.iu));
                break;
            case 80:
                boostSizeValue.setText(getResources().getString(R.string.iv,
                        getResources().getString(R.string.o3)));
                break;
            case 85:
                boostSizeValue.setText(getResources().getString(R.string.iv,
                        getResources().getString(R.string.o4)));
                break;
            case 90:
                boostSizeValue.setText(getResources().getString(R.string.iv,
                        getResources().getString(R.string.o5)));
                break;
            default:
                boostSizeValue.setText(getResources().getString(R.string.iu));
                break;
        }
        boostSizeLayout.setOnClickListener(v -> {
            if(ClickDebouncer.isDuplicate(v.getId())){
                return;
            }

            // A new dialog is built on each accepted tap.
            BoostNotificationSizeDialog boostSizeDialog = new BoostNotificationSizeDialog(this);
            boostSizeDialog.sizeSelectListener = new BoostNotificationSizeDialog.SizeSelectListener() {
                @Override
                public void onSizeSelected(String sizeText) {
                    // The callback only updates the label; this screen never writes
                    // boost_notification_size itself.
                    boostSizeValue.setText(sizeText);
                }
            };

            boostSizeDialog.setCanceledOnTouchOutside(true);
            boostSizeDialog.show();
        });
    }

    
}
