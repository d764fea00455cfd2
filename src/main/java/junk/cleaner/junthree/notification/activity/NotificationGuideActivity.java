/*
 * Guides the user to grant notification-listener access, then opens NotificationListActivity.
 * Pressing and releasing the guide text plays two animations. When the release animation ends, the
 * activity either turns on the cleaner switch and moves on if access is already granted, or opens
 * the system listener settings and sets awaitingSettings. onResume checks that flag once on
 * return, and if access was granted it turns on the switch, calls
 * ActivityUtils.ensureCollectorRunning and moves on, unless the launching intent carried "from"
 * equal to "menu_notification".
 */
package junk.cleaner.junthree.notification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.notification.JunkOk8Yanjun;

import unnamed.ActivityUtils;
import unnamed.BaseActivity;
import unnamed.ClickDebouncer;
import unnamed.ErrorLogger2;
import unnamed.PrefsStore;

public class NotificationGuideActivity extends BaseActivity {
  private Handler handler = new Handler();
  TextView guideView;
  Animation animation;
  /**
   * Set only when the settings screen is opened, so onResume acts once after that return and not
   * on an ordinary resume.
   */
  boolean awaitingSettings;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.aw);
    this.setStatusBarColor(this.getResources().getColor(R.color.ag));

    guideView = (TextView) this.findViewById(R.id.mi);
    guideView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Down and up load separate animations, and the action runs at the end of the up
        // animation, so that animation plays fully first.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          animation = AnimationUtils.loadAnimation(NotificationGuideActivity.this, R.anim.m);
          guideView.startAnimation(animation);
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
          animation = AnimationUtils.loadAnimation(NotificationGuideActivity.this, R.anim.n);
          animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
              // Taps that ClickDebouncer judges duplicates for this view id do nothing.
              if (!ClickDebouncer.isDuplicate(guideView.getId())) {
                if (JunkOk8Yanjun.isListenerEnabled(getApplicationContext())) {
                  PrefsStore.getInstance().putBoolean("notification_cleaner_switch_key", true);
                  startActivity(new Intent(getApplicationContext(), NotificationListActivity.class));
                  NotificationGuideActivity.this.finish();
                } else {
                  // Checked again in onResume after returning from the settings screen
                  awaitingSettings = true;
                  Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  try {
                    startActivity(intent);
                  } catch (Exception e) {
                    try {
                      ErrorLogger2.report(e);
                    } catch (Exception ignored) {
                    }
                  }
                }
              }
            }
          });
          guideView.startAnimation(animation);
        }

        if (event.getAction() == MotionEvent.ACTION_CANCEL) {

        }

        // Returning true consumes the gesture, which is what lets this listener receive the later
        // UP event.
        return true;
      }
    });
  }

  @Override
  protected void onDestroy() {
    super. onDestroy();
    if (handler != null) {
      // Drops any pending callbacks so none run after the activity is destroyed.
      handler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    if (this.awaitingSettings) {
      // Reset before the check, so a later resume does not repeat it.
      this.awaitingSettings = false;
      if (JunkOk8Yanjun.isListenerEnabled(getApplicationContext())) {
        // When started with from=menu_notification, the flag is cleared but the activity stays
        // open and the switch is not turned on.
        if (this.getIntent() == null || !"menu_notification".equals(this.getIntent().getStringExtra("from"))) {
          PrefsStore.getInstance().putBoolean("notification_cleaner_switch_key", true);
          ActivityUtils.ensureCollectorRunning(this);
          startActivity(new Intent(getApplicationContext(), NotificationListActivity.class));
          NotificationGuideActivity.this.finish();
        }
      }
    }
  }
}
