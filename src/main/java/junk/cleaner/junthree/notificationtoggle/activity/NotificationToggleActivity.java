package junk.cleaner.junthree.notificationtoggle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import junk.cleaner.junthree.R;

import unnamed.BaseActivity;
import unnamed.PrefsStore;
import unnamed.ToggleNotifications;

/**
 * Chooses the buttons of the toggle notification (3155). Each choice is stored under the key
 * ToggleNotifications reads, "screen_shot_number" holds how many are chosen, and the toolbar
 * notifications are posted again (3155 removed when none is chosen) while the toolbar switch is on.
 */
public class NotificationToggleActivity extends BaseActivity {
    static final String[] KEYS = {"junk.cleaner.junthree.notification_wifi", "junk.cleaner.junthree.notification_calendar",
            "junk.cleaner.junthree.notification_clock", "com.good.notification_bluetooth",
            "junk.cleaner.junthree.notification_camera", "junk.cleaner.junthree.notification_data",
            "junk.cleaner.junthree.notification_file", "junk.cleaner.junthree.notification_apps",
            "junk.cleaner.junthree.notification_screenshot", "junk.cleaner.junthree.notification_browser",
            "junk.cleaner.junthree.notification_picture"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_toggle);
        findViewById(R.id.toggle_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout list = (LinearLayout) findViewById(R.id.toggle_list);
        String[] labels = getResources().getStringArray(R.array.notification_toggle_labels);
        for (int i = 0; i < KEYS.length; i++) {
            final String key = KEYS[i];
            CheckBox box = new CheckBox(this);
            box.setText(labels[i]);
            box.setChecked(PrefsStore.getInstance().getBoolean(key, false));
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PrefsStore.getInstance().putBoolean(key, isChecked);
                    update();
                }
            });
            list.addView(box);
        }
    }

    void update() {
        PrefsStore prefs = PrefsStore.getInstance();
        int count = 0;
        for (String key : KEYS) {
            if (prefs.getBoolean(key, false)) {
                count++;
            }
        }
        prefs.putInt("screen_shot_number", count);
        if (count == 0) {
            ToggleNotifications.cancelNotification(this, 3155);
        }
        if (prefs.getBoolean("screen_shot_switch", true)) {
            ToggleNotifications.showToggleNotifications(getApplicationContext());
        }
    }
}
