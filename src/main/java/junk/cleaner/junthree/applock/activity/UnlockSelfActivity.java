package junk.cleaner.junthree.applock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.applock.view.PatternView;

import unnamed.BaseActivity;
import unnamed.PatternEncoder;
import unnamed.PrefsStore;

/**
 * Asks for the app-lock pattern. Opened from the tools tile (lock_from_lock_main_activity) it
 * leads on to the app-lock screen; opened for a locked app it lets that app through by
 * remembering it under "last_load_package_name".
 */
public class UnlockSelfActivity extends BaseActivity {
    public static final String LOCK_FROM_MAIN = "lock_from_lock_main_activity";
    public static final String LOCK_FROM_OTHER_APP = "lock_from_other_app";

    PatternView patternView;
    TextView hintText;
    String packageName;
    String lockFrom;

    final Runnable resetPatternTask = new Runnable() {
        @Override
        public void run() {
            patternView.clearPattern();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_self);
        setStatusBarColor(getResources().getColor(R.color.jx));
        packageName = getIntent().getStringExtra("lock_package_name");
        lockFrom = getIntent().getStringExtra("lock_from");
        hintText = (TextView) findViewById(R.id.unlock_hint);
        patternView = (PatternView) findViewById(R.id.unlock_pattern);
        findViewById(R.id.unlock_forgot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UnlockSelfActivity.this, ForgotPasswordActivity.class));
            }
        });
        patternView.setOnPatternListener(new PatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                patternView.removeCallbacks(resetPatternTask);
                patternView.setDisplayMode(PatternView.DisplayMode.Correct);
            }

            @Override
            public void onPatternDetected(List<PatternView.Cell> pattern) {
                if (PatternEncoder.encode(pattern, 3).equals(PrefsStore.getInstance().getString("applock_ped", ""))) {
                    if (LOCK_FROM_MAIN.equals(lockFrom)) {
                        startActivity(new Intent(UnlockSelfActivity.this, ApplockMainActivity.class));
                    } else {
                        PrefsStore.getInstance().putString("last_load_package_name", packageName);
                    }
                    finish();
                    return;
                }
                patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                hintText.setText(getResources().getString(R.string.unlock_wrong));
                patternView.removeCallbacks(resetPatternTask);
                patternView.postDelayed(resetPatternTask, 500);
            }
        });
    }

    /**
     * Back from a locked app's unlock screen goes to the home screen, not into the locked app.
     */
    @Override
    public void onBackPressed() {
        if (!LOCK_FROM_MAIN.equals(lockFrom)) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        patternView.removeCallbacks(resetPatternTask);
    }
}
