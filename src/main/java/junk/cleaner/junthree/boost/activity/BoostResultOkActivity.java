/*
 * Plays the end-of-boost result screen as timed stages. After 300 ms the check-mark clip view
 * fills while the status text fades in. When that ends, the clip view shrinks and moves up, the
 * status fades out and the background view expands. 400 ms later the result panel and hint slide
 * and fade in. Each started AnimatorSet is added to animators, and onDestroy drops the handler's
 * pending runnables. When the "rate_is_open" preference is true, a native ad is requested for the
 * result panel, with fallbacks on failure.
 */
package junk.cleaner.junthree.boost.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.accessibility.BigYanjundd;
import junk.cleaner.junthree.base.view.ResultView3;
import junk.cleaner.junthree.boost.view.OkClipView;
import junk.cleaner.junthree.boost.view.ResultBackGroundView;

import unnamed.AdCallback;
import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.DensityUtils;
import unnamed.PrefsStore;

public class BoostResultOkActivity extends BaseActivity {
    FrameLayout container;
    TextView hintView;
    TextView statusView;
    OkClipView okClipView;
    ResultView3 resultView;
    ResultBackGroundView backgroundView;
    /**
     * Every delayed stage is posted on this one handler so onDestroy can remove them all at once.
     */
    Handler handler;

    private TextView subtitleView;
    private TextView titleView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BigYanjundd.deepCleanStop = true;
        setContentView(R.layout.ac);
        setStatusBarColor(getResources().getColor(R.color.jx));
        handler = new Handler();
        resultView = findViewById(R.id.g4);
        titleView = findViewById(R.id.hr);
        backgroundView = findViewById(R.id.g1);
        hintView = findViewById(R.id.g2);
        subtitleView = findViewById(R.id.h_);
        statusView = findViewById(R.id.hb);
        okClipView = findViewById(R.id.ha);
        container = findViewById(R.id.f8);

        // Overridable hook that fills the result panel and subtitle before the panel is wired to
        // its views below.
        showDetails(resultView, subtitleView);
        resultView.setDynamicView(new View[]{hintView});
        resultView.setOKView(okClipView);
        resultView.setMarginTop(180);
        resultView.setMarginTopEnd(48);
        resultView.setRbv_main(backgroundView);
        // With the "noList" extra true, the status and hint both show the same string instead of
        // their layout text.
        if (getIntent().getBooleanExtra("noList", false)) {
            statusView.setText(getResources().getString(R.string.h1));
            hintView.setText(getResources().getString(R.string.h1));
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // ObjectAnimator calls setNowPercent(int) on OkClipView by reflection, stepping 0
                // to 300 over 1500 ms; "Alpha" likewise drives setAlpha.
                final ObjectAnimator objectAnimatorFl = ObjectAnimator.ofInt(okClipView, "nowPercent", 0, 300);
                final ObjectAnimator objectAnimatorSv = ObjectAnimator.ofFloat(statusView, "Alpha", 0f, 1f);
                objectAnimatorFl.setDuration(1500);
                objectAnimatorSv.setDuration(500);
                final AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(objectAnimatorSv, objectAnimatorFl);
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // Both views are made visible only when the set begins, not during the 300
                        // ms wait.
                        okClipView.setVisibility(View.VISIBLE);
                        statusView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                        final ObjectAnimator statusViewAnimation = ObjectAnimator.ofFloat(statusView, "Alpha", 1f, 0f);

                        // Moves the check mark up by half the container height minus 87dp:
                        // container 1200 px with 87dp = 174 px gives -(600 - 174) = -426 px.
                        final ObjectAnimator clipViewTranslationAnimation = ObjectAnimator.ofFloat(okClipView, "TranslationY", 0, -(container.getHeight() / 2 - DensityUtils.dpToPx(87)));
                        final ObjectAnimator okViewSizeAnimationX = ObjectAnimator.ofFloat(okClipView, "ScaleX", 1, 0.3f);
                        final ObjectAnimator okViewSizeAnimationY = ObjectAnimator.ofFloat(okClipView, "ScaleY", 1, 0.3f);
                        clipViewTranslationAnimation.setDuration(200);
                        okViewSizeAnimationX.setDuration(200);
                        okViewSizeAnimationY.setDuration(200);
                        statusViewAnimation.setDuration(300);
                        // Drives setPercent(int) on the background view from 0 to 130 over 500 ms.
                        final ObjectAnimator backGroundViewShow = ObjectAnimator.ofInt(backgroundView, "percent", 0, 130);
                        backGroundViewShow.setDuration(500);
                        backGroundViewShow.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                backgroundView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        final AnimatorSet animatorSet1 = new AnimatorSet();
                        // Durations of 200, 300 and 500 ms run together, so this set lasts 500 ms.
                        animatorSet1.playTogether(clipViewTranslationAnimation, okViewSizeAnimationX, okViewSizeAnimationY, statusViewAnimation, backGroundViewShow);
                        animatorSet1.start();
                        // Added to animators, presumably for cancelling later.
                        animators.add(animatorSet1);
                        // Posted 400 ms after the second set starts, not after it ends, so the
                        // last stage overlaps that set's final 100 ms.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Top margin animates from 190dp down to 180dp; the casts truncate
                                // the pixel values to int.
                                final ValueAnimator resultViewMarginHeight = ValueAnimator.ofInt((int) DensityUtils.dpToPx(190), (int) DensityUtils.dpToPx(180));
                                resultViewMarginHeight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        int value = (Integer) animation.getAnimatedValue();
                                        // This cast requires resultView's layout params to be
                                        // FrameLayout.LayoutParams, otherwise it throws
                                        // ClassCastException.
                                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) resultView.getLayoutParams();
                                        layoutParams.topMargin = value;
                                        resultView.setLayoutParams(layoutParams);
                                    }
                                });
                                final ObjectAnimator hintViewShow = ObjectAnimator.ofFloat(hintView, "TranslationY", DensityUtils.dpToPx(10), 0);
                                // resultViewShow and hintViewAlpha get no setDuration, so they run
                                // for ValueAnimator's default 300 ms.
                                final ObjectAnimator resultViewShow = ObjectAnimator.ofFloat(resultView, "Alpha", 0.5f, 1f);
                                final ObjectAnimator hintViewAlpha = ObjectAnimator.ofFloat(hintView, "Alpha", 0.5f, 1f);
                                resultViewMarginHeight.setDuration(300);
                                hintViewShow.setDuration(300);
                                final AnimatorSet animatorSet2 = new AnimatorSet();
                                animatorSet2.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                        hintView.setVisibility(View.VISIBLE);
                                        resultView.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                });
                                animatorSet2.playTogether(hintViewShow, resultViewMarginHeight, resultViewShow, hintViewAlpha);
                                animatorSet2.start();
                                animators.add(animatorSet2);
                            }
                        }, 400);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                animatorSet.start();
                animators.add(animatorSet);

            }
        }, 300);
        // Ads are requested only when "rate_is_open" is stored true; it defaults to false.
        if (PrefsStore.getInstance().getBoolean("rate_is_open", false)) {
            adCallback = new AdCallback() {
                @Override
                public void onNativeAdLoaded(View view) {
                    // A loaded ad view is placed into the result panel.
                    resultView.showContent(view);
                }

                @Override
                public void onNativeAdFailed(String s) {
                    // A failure reported as "du" calls loadDuNativeAd and one reported as "admob"
                    // calls loadAdmobBanner; any other string requests nothing. adCallbacks is
                    // read when the failure fires, by which time it is assigned.
                    if (s.equals("du")) {
                        AdManager.loadDuNativeAd(adCallbacks, 148732);
                    }
                    if (s.equals("admob")) {
                        AdManager.loadAdmobBanner(adCallbacks, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                    }
                }
            };
            // A single-entry map keyed by the placement id, passed to every AdManager load call.
            adCallbacks = new HashMap<>(1);
            adCallbacks.put("YOUR_PLACEMENT_ID", adCallback);
            AdManager.loadFacebookNative(adCallbacks, "YOUR_PLACEMENT_ID");
        }

    }

    /**
     * The result panel's device-info gauges (showBatteryResult), as on the boost result, and the
     * subtitle; BatteryResultOkActivity shows the eight battery rows (showJunkDetails) instead.
     */
    protected void showDetails(ResultView3 resultView, TextView subtitleView) {
        resultView.showBatteryResult();
        subtitleView.setText(getResources().getString(R.string.dl));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resultView != null) {
            // Clears the panel's children, including any ad view shown in it.
            resultView.removeAllViews();
        }

        if (handler != null) {
            // A null token removes every pending runnable, so delayed stages never run after
            // destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
