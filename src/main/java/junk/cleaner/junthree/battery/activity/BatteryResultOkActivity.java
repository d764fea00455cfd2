package junk.cleaner.junthree.battery.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.view.ResultView3;
import junk.cleaner.junthree.boost.view.OkClipView;
import junk.cleaner.junthree.boost.view.ResultBackGroundView;

import unnamed.BaseActivity;
import unnamed.DensityUtils;

/**
 * Battery saver result when there is nothing to hibernate (a run within five minutes, or
 * "noList"): the OK mark fills, shrinks to the top and the battery result panel comes in, as on
 * BoostResultOkActivity, whose layout it shares.
 */
public class BatteryResultOkActivity extends BaseActivity {
    FrameLayout container;
    TextView hintView;
    TextView statusView;
    OkClipView okClipView;
    ResultView3 resultView;
    ResultBackGroundView backgroundView;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac);
        setStatusBarColor(getResources().getColor(R.color.jx));
        handler = new Handler();
        resultView = findViewById(R.id.g4);
        backgroundView = findViewById(R.id.g1);
        hintView = findViewById(R.id.g2);
        statusView = findViewById(R.id.hb);
        okClipView = findViewById(R.id.ha);
        container = findViewById(R.id.f8);
        TextView subtitleView = findViewById(R.id.h_);

        resultView.showJunkDetails();
        resultView.setDynamicView(new View[]{hintView});
        resultView.setOKView(okClipView);
        resultView.setMarginTop(180);
        resultView.setMarginTopEnd(48);
        resultView.setRbv_main(backgroundView);
        subtitleView.setText(getResources().getString(R.string.battery_ok));
        if (getIntent().getBooleanExtra("noList", false)) {
            statusView.setText(getResources().getString(R.string.h1));
            hintView.setText(getResources().getString(R.string.h1));
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator fill = ObjectAnimator.ofInt(okClipView, "nowPercent", 0, 300);
                ObjectAnimator statusIn = ObjectAnimator.ofFloat(statusView, "Alpha", 0f, 1f);
                fill.setDuration(1500);
                statusIn.setDuration(500);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(statusIn, fill);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        okClipView.setVisibility(View.VISIBLE);
                        statusView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        showResult();
                    }
                });
                animatorSet.start();
                animators.add(animatorSet);
            }
        }, 300);
    }

    /**
     * Shrinks the OK mark to the top, reveals the background and slides the result panel in.
     */
    void showResult() {
        ObjectAnimator up = ObjectAnimator.ofFloat(okClipView, "TranslationY", 0,
                -(container.getHeight() / 2 - DensityUtils.dpToPx(87)));
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(okClipView, "ScaleX", 1, 0.3f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(okClipView, "ScaleY", 1, 0.3f);
        ObjectAnimator statusOut = ObjectAnimator.ofFloat(statusView, "Alpha", 1f, 0f);
        ObjectAnimator reveal = ObjectAnimator.ofInt(backgroundView, "percent", 0, 130);
        reveal.setDuration(500);
        reveal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                backgroundView.setVisibility(View.VISIBLE);
            }
        });
        AnimatorSet shrink = new AnimatorSet();
        shrink.setDuration(200);
        shrink.playTogether(up, scaleX, scaleY, statusOut);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(shrink, reveal);
        animatorSet.start();
        animators.add(animatorSet);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ValueAnimator margin = ValueAnimator.ofInt((int) DensityUtils.dpToPx(190), (int) DensityUtils.dpToPx(180));
                margin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) resultView.getLayoutParams();
                        layoutParams.topMargin = (Integer) animation.getAnimatedValue();
                        resultView.setLayoutParams(layoutParams);
                    }
                });
                AnimatorSet panelIn = new AnimatorSet();
                panelIn.setDuration(300);
                panelIn.playTogether(margin,
                        ObjectAnimator.ofFloat(hintView, "TranslationY", DensityUtils.dpToPx(10), 0),
                        ObjectAnimator.ofFloat(resultView, "Alpha", 0.5f, 1f),
                        ObjectAnimator.ofFloat(hintView, "Alpha", 0.5f, 1f));
                panelIn.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        hintView.setVisibility(View.VISIBLE);
                        resultView.setVisibility(View.VISIBLE);
                    }
                });
                panelIn.start();
                animators.add(panelIn);
            }
        }, 400);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resultView != null) {
            resultView.removeAllViews();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
