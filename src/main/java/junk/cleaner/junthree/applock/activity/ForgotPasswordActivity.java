/*
 * Lets the user reach pattern creation again by typing text that exactly matches the stored
 * "applock_email" preference. Empty input and a wrong value show the same toast, and a match opens
 * CreatePwdActivity and closes this screen. Each onResume sets an icon as the background and, just
 * before the next draw, replaces it with a blurred, scaled copy sized to the layout.
 */
package junk.cleaner.junthree.applock.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import junk.cleaner.junthree.R;

import unnamed.BaseActivity;
import unnamed.BlurUtils;
import unnamed.DrawableBitmaps;
import unnamed.PrefsStore;

public class ForgotPasswordActivity extends BaseActivity {
    private TextView submitButton;
    private LinearLayout backgroundLayout, contentLayout, bottomLayout;
    /**
     * Counts wrong entries; it is reset to 0 in onCreate.
     */
    int failedAttempts = 0;
    AppCompatEditText emailInput;

    /**
     * Finishing here means Back from the new screen does not return to this form.
     */
    public final void openCreatePwd() {
        startActivity(new Intent(this, CreatePwdActivity.class));
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a5);
        failedAttempts = 0;
        backgroundLayout = (LinearLayout) findViewById(R.id.g8);
        contentLayout = (LinearLayout) findViewById(R.id.g_);
        bottomLayout = (LinearLayout) findViewById(R.id.iv);
        emailInput = (AppCompatEditText) findViewById(R.id.ga);
        submitButton = (TextView) findViewById(R.id.gb);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(emailInput.getText().toString())) {
                    Toast.makeText(ForgotPasswordActivity.this, getResources().getString(R.string.cf), Toast.LENGTH_LONG).show();
                } else if (emailInput.getText().toString().equals(PrefsStore.getInstance().getString("applock_email", ""))) {
                    openCreatePwd();
                } else {
                    failedAttempts++;
                    Toast.makeText(ForgotPasswordActivity.this, getResources().getString(R.string.cf), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same drawable is passed to the pre-draw step, which scales it to the layout.
        final Drawable icon = getResources().getDrawable(R.mipmap.a);
        backgroundLayout.setBackgroundDrawable(icon);
        // Runs once, at the first draw after this call, when the layout has its size for scaling.
        backgroundLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first stops the blur from being rebuilt on every later
                // frame.
                backgroundLayout.getViewTreeObserver().removeOnPreDrawListener(this);

                backgroundLayout.buildDrawingCache();

                new DrawableBitmaps();
                final Bitmap scaledIcon = DrawableBitmaps.createScaledIcon(icon, backgroundLayout);
                Bitmap b_bitmap = BlurUtils.blur(scaledIcon);
                BlurUtils.apply(ForgotPasswordActivity.this, b_bitmap, backgroundLayout);
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Exceptions thrown while saving state are caught and dropped, so they do not escape this
        // callback.
        try {
            super.onSaveInstanceState(outState);
        } catch (Exception ignored) {
        }
    }
}
