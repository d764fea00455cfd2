/*
 * Shows the cooled result screen in chained stages. After 300 ms a snow circle fills over 1300 ms
 * while the detail text fades in. 500 ms after the fill ends, the circle shrinks and moves up, the
 * detail text fades out and a background sweep starts. 400 ms after that, the result panel with
 * the message text slides and fades in. Each stage starts from the snow animator's end listener or
 * from runnables on the shared main-thread Handler, and every set is added to the inherited
 * animators collection. An intent extra can change the detail and message texts, and a preference
 * flag turns on ad loading that fills the panel.
 */
package junk.cleaner.junthree.cooler.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.view.ResultView3;
import junk.cleaner.junthree.boost.view.ResultBackGroundView;
import junk.cleaner.junthree.cooler.view.ClipCircleForSnowView;

import unnamed.AdCallback;
import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.DensityUtils;
import unnamed.PrefsStore;

public class CoolerResultOkActivity extends BaseActivity{

    /**
     * Created in onCreate on the UI thread; the delayed stages are posted to it so onDestroy can
     * cancel the ones still pending.
     */
    Handler handler;
    ResultView3 resultView;
    /**
     * Animated through downPercent for the fill, then moved and scaled; it is also registered with
     * the panel as its OK view.
     */
    ClipCircleForSnowView snowCircle;
    private TextView subtitleText;
    ResultBackGroundView backgroundView;
    TextView messageText;
    private TextView summaryText;
    TextView detailText;
    /**
     * Its height, read when the move stage runs, sets how far the snow circle travels up.
     */
    FrameLayout contentLayout;

    private boolean animating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.af);
        setStatusBarColor(getResources().getColor(R.color.jx));
        handler = new Handler();
        resultView = (ResultView3) findViewById(R.id.g4);
        snowCircle = (ClipCircleForSnowView) findViewById(R.id.iu);
        subtitleText = (TextView) findViewById(R.id.hr);
        backgroundView = (ResultBackGroundView) findViewById(R.id.g1);
        messageText = (TextView) findViewById(R.id.g2);
        summaryText = (TextView) findViewById(R.id.h_);
        detailText = (TextView) findViewById(R.id.hb);
        contentLayout = (FrameLayout) findViewById(R.id.f8);
        // The panel is fully set up here (CPU details, dynamic view, OK view, margins and
        // background); the later animations change only its margin, alpha and visibility.
        resultView.showCpuDetails();
        resultView.setDynamicView(new View[] {messageText});
        resultView.setOKView(snowCircle);
        resultView.setMarginTop(180);
        resultView.setMarginTopEnd(48);
        resultView.setRbv_main(backgroundView);
        summaryText.setText(getResources().getString(R.string.e8));




        // With the noList extra set to true, both texts show the same string resource; without the
        // extra, or with false, they keep the text from the layout.
        if (getIntent().getBooleanExtra("noList",false)){
            detailText.setText(getResources().getString(R.string.h1));
            messageText.setText(getResources().getString(R.string.h1));
        }


        // ads are only loaded when enabled in the preferences
        if(PrefsStore.getInstance().getBoolean("rate_is_open",false)){
            // Same ad flow as the other result screen: one callback sits in a one-entry map keyed
            // by the placement string. The map goes to the first loader and to whichever fallback
            // the failed network string selects; an unmatched string makes no further request.
            adCallback = new AdCallback() {
                @Override
                public void onNativeAdLoaded(View adView) {
                    resultView.showContent(adView);
                }

                @Override
                public void onNativeAdFailed(String network) {
                    if(network.equals("du"))
                        AdManager.loadDuNativeAd(adCallbacks,148734);
                    if(network.equals("admob")){
                        AdManager.loadAdmobBanner(adCallbacks,"ca-app-pub-0000000000000000/0000000000");
                    }
                }
            };
            adCallbacks = new HashMap<>(1);
            adCallbacks.put("YOUR_FB_PLACEMENT_ID", adCallback);
            AdManager.loadFacebookNative(adCallbacks,"YOUR_FB_PLACEMENT_ID" );
        }


        // The first stage starts 300 ms after onCreate; every later timing counts from the end of
        // the snow fill, not from this post.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The fill runs at constant speed from 0 to 1 over 1300 ms. Its own end, about
                // 1600 ms after onCreate, starts the next stage; the end of the surrounding set is
                // not used.
                ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(snowCircle,"downPercent", 0,1);
                iconAnimator.setInterpolator( new LinearInterpolator() );
                iconAnimator.setDuration(1300);

                        iconAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // 500 ms after the fill ends, about 2100 ms after onCreate, the
                                // circle moves, the detail text fades out and the sweep starts,
                                // all in one set.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // shrink the snow circle and move it to the top of the content
                                        ObjectAnimator buttonAnimator3 = ObjectAnimator.ofFloat(snowCircle, "TranslationY", 0, -(contentLayout.getHeight()/2-DensityUtils.dpToPx(87)));
                                        ObjectAnimator buttonAnimator4 = ObjectAnimator.ofFloat(snowCircle, "ScaleX", 1, 0.3f);
                                        ObjectAnimator buttonAnimator5 = ObjectAnimator.ofFloat(snowCircle, "ScaleY", 1, 0.3f);
                                        buttonAnimator3.setDuration(200);
                                        buttonAnimator4.setDuration(200);
                                        buttonAnimator5.setDuration(200);

                                        // The detail text fades out over 300 ms; the circle's 200
                                        // ms move and scale finish before it.
                                        ObjectAnimator ok1=ObjectAnimator.ofFloat(detailText,"Alpha",1,0f);
                                        ok1.setDuration(300);

                                        // Sweeps the background percent from 0 to 130 over 500 ms.
                                        // Only the background's visibility changes when the sweep
                                        // starts, so the shrunk snow circle stays on screen.
                                        ObjectAnimator percentAnim = ObjectAnimator.ofInt(backgroundView, "percent", 0, 130);
                                        percentAnim.setDuration(500);
                                        percentAnim.addListener(new ValueAnimator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animation) {
                                                backgroundView.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animation) {

                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animation) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animation) {

                                            }
                                        });

                                        AnimatorSet animatorSet0 = new AnimatorSet();
                                        animatorSet0.playTogether(ok1,percentAnim,buttonAnimator3, buttonAnimator4, buttonAnimator5);
                                        animatorSet0.start();
                                        animators.add(animatorSet0);

                                        // 400 ms after the sweep set starts, about 2500 ms after
                                        // onCreate, the panel reveal begins while the 500 ms sweep
                                        // is still running.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                ValueAnimator animator = ValueAnimator.ofInt((int) DensityUtils.dpToPx(190), (int) DensityUtils.dpToPx(180));
                                                // Each frame sets the panel's top margin from the
                                                // animated value, 190 dp down to 180 dp. The cast
                                                // needs FrameLayout params on the panel, and
                                                // reapplying them updates the layout.
                                                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                    @Override
                                                    public void onAnimationUpdate(ValueAnimator animation) {
                                                        int value = (Integer) animation.getAnimatedValue();
                                                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) resultView.getLayoutParams();
                                                        layoutParams.topMargin = value;
                                                        resultView.setLayoutParams(layoutParams);
                                                    }
                                                });
                                                // The message text rises 10 dp while it and the
                                                // panel fade from 0.5 to 1; the alpha animators keep
                                                // the 300 ms default duration, matching the two
                                                // timed ones.
                                                ObjectAnimator buttonAnimator3 = ObjectAnimator.ofFloat(messageText, "TranslationY", DensityUtils.dpToPx(10), 0);
                                                ObjectAnimator a4 = ObjectAnimator.ofFloat(resultView, "Alpha", 0.5f, 1f);
                                                ObjectAnimator aa51 = ObjectAnimator.ofFloat(messageText, "Alpha", 0.5f, 1f);


                                                animator.setDuration(300);
                                                buttonAnimator3.setDuration(300);
                                                AnimatorSet animatorSet5 = new AnimatorSet();
                                                animatorSet5.addListener(new Animator.AnimatorListener() {
                                                    @Override
                                                    public void onAnimationStart(Animator animation) {
                                                        // The message and panel become visible only as the
                                                        // reveal starts, so they do not appear at their
                                                        // final position early.
                                                        messageText.setVisibility(View.VISIBLE);
                                                        resultView.setVisibility(View.VISIBLE);
                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                    }

                                                    @Override
                                                    public void onAnimationCancel(Animator animation) {
                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animator animation) {
                                                    }
                                                });
                                                animatorSet5.playTogether(buttonAnimator3, animator, a4, aa51);
                                                animatorSet5.start();
                                                animators.add(animatorSet5);
                                            }
                                        }, 400);
                                    }
                                }, 500);
                            }
                        });

                // The detail text fades in over 500 ms alongside the 1300 ms fill; the set's start
                // listener makes both views visible.
                ObjectAnimator ok=ObjectAnimator.ofFloat(detailText,"Alpha",0,1f);
                ok.setDuration(500);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(ok,iconAnimator);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        detailText.setVisibility(View.VISIBLE);
                        snowCircle.setVisibility(View.VISIBLE);
                        super.onAnimationStart(animation);
                    }
                });
                animatorSet.start();
                animators.add(animatorSet);

            }
        }, 300);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resultView != null) {
            resultView.removeAllViews();
        }
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

}
