/*
 * Has the user draw an unlock pattern twice and saves it only when both drawings encode to the
 * same string. A pattern of fewer than 4 cells is rejected without moving to the next step, and a
 * mismatch on the second drawing starts over from the first. On a match it stores the encoded
 * pattern, turns the lock on, clears "is_lock", shows a success dialog and finishes when that
 * dialog is closed. After each drawing, resetPatternTask clears the grid 500 ms later.
 */
package junk.cleaner.junthree.applock.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.applock.view.PatternView;

import unnamed.BaseActivity;
import unnamed.PatternEncoder;
import unnamed.PrefsStore;
import unnamed.SuccessDialog;

public class CreatePwdActivity extends BaseActivity {
    private TextView confirmButton;
    PatternView patternView;
    TextView hintText;
    /**
     * Encoded first drawing, kept in memory only until the second drawing is checked.
     */
    String firstPattern;
    /**
     * True while the next valid drawing is the first of the two.
     */
    boolean isFirstInput = true;

    final Runnable resetPatternTask = new Runnable() {
        @Override
        public void run() {
            patternView.clearPattern();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag);
        setStatusBarColor(getResources().getColor(R.color.jx));
        hintText = (TextView) findViewById(R.id.iw);
        patternView = (PatternView) findViewById(R.id.ix);
        confirmButton = (TextView) findViewById(R.id.gb);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        patternView.setOnPatternListener(new PatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                // Cancels a pending clear so it cannot wipe a pattern the user has just started
                // drawing.
                patternView.removeCallbacks(resetPatternTask);
                patternView.setDisplayMode(PatternView.DisplayMode.Correct);
            }

            @Override
            public void onPatternDetected(List<PatternView.Cell> pattern) {
                // A 3-cell pattern is marked wrong here and leaves the step unchanged.
                if (pattern.size() < 4) {
                    patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
                    hintText.setText(getResources().getString(R.string.cv));
                } else if (isFirstInput) {
                    firstPattern = PatternEncoder.encode(pattern, 3);
                    isFirstInput = false;
                    hintText.setText(getResources().getString(R.string.cb));
                } else if (PatternEncoder.encode(pattern, 3).equals(firstPattern)) {
                    isFirstInput = false;
                    PrefsStore.getInstance().putString("applock_ped", PatternEncoder.encode(pattern, 3));
                    PrefsStore.getInstance().putBoolean("app_lock_state", true);
                    // With "is_lock" false, the main screen shows the lock switch instead of the
                    // press button.
                    PrefsStore.getInstance().putBoolean("is_lock", false);
                    final CreatePwdActivity activity = CreatePwdActivity.this;
                    final SuccessDialog dialog = new SuccessDialog(activity);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            activity.patternView.clearPattern();
                            // Finishing returns to the caller; ApplockMainActivity then handles
                            // the result, because it started this screen for a result.
                            activity.finish();
                        }
                    });
                } else {
                    // A mismatch discards the first drawing, so both drawings must be entered
                    // again.
                    firstPattern = "";
                    isFirstInput = true;
                    hintText.setText(getResources().getString(R.string.cr));
                }
                // Every outcome schedules one clear 500 ms later; removing first keeps only one
                // pending.
                patternView.removeCallbacks(resetPatternTask);
                patternView.postDelayed(resetPatternTask, 500);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            patternView.removeCallbacks(resetPatternTask);
        } catch (Exception ignored) {
        }
    }
}
