/*
 * Shows the outcome of a notification clean. It reads cleanNum from the launching intent, shows it
 * highlighted in two text views, and plays a chain of animations. After 300ms the clip view's
 * nowPercent goes from 0 to 300 while the subtitle fades in. When that ends, the clip moves up and
 * shrinks, the subtitle fades out and the background's percent grows to 130. 400ms later the
 * result view and message slide and fade in. When the "rate_is_open" preference is true, an ad
 * request runs alongside and a loaded view is shown inside resultView. onDestroy drops pending
 * handler posts and clears resultView's children.
 */
package junk.cleaner.junthree.notification.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.view.ResultView3;
import junk.cleaner.junthree.boost.view.OkClipView;
import junk.cleaner.junthree.boost.view.ResultBackGroundView;

import unnamed.AdCallback;
import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.DensityUtils;
import unnamed.PrefsStore;
import unnamed.TextSpans;

public class NotificationOkActivity extends BaseActivity {
    OkClipView clipView;
    FrameLayout container;
    Handler handler;
    ResultView3 resultView;
    TextView messageText;
    TextView subtitleText;
    ResultBackGroundView backgroundView;
    private boolean animationStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ax);
        setStatusBarColor(getResources().getColor(R.color.jx));
        handler = new Handler();
        resultView = (ResultView3) findViewById(R.id.g4);
        backgroundView = (ResultBackGroundView) findViewById(R.id.g1);
        messageText = (TextView) findViewById(R.id.g2);
        subtitleText = (TextView) findViewById(R.id.hb);
        clipView = (OkClipView) findViewById(R.id.ha);
        container = (FrameLayout) findViewById(R.id.f8);
        // Defaults to 0 when the extra is absent, so the text then reads "0" followed by the
        // label.
        int cleanNum = getIntent().getIntExtra("cleanNum", 0);
        String originStr = cleanNum + " " + getResources().getString(R.string.hc);
        String targetStr = String.valueOf(cleanNum);
        // The count string is passed as the part of originStr to highlight, and the same spannable
        // is set on both text views.
        SpannableString message = TextSpans.highlightText(originStr, targetStr,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        messageText.setText(message);
        subtitleText.setText(message);

        /*
         * 需要动态计算位置的view
         */
        resultView.setDynamicView(new View[]{
                messageText
        });
        resultView.setOKView(clipView);
        resultView.setMarginTop(180);
        resultView.setMarginTopEnd(48);
        resultView.setRbv_main(backgroundView);
        // 设置广告
        if (PrefsStore.getInstance().getBoolean("rate_is_open", false)) {
            adCallback = new AdCallback() {
                @Override
                public void onNativeAdLoaded(View view) {
                    resultView.showContent(view);
                }

                // Falls back by placement name: "du" asks for a Du native ad and "admob" for an
                // AdMob banner, both reusing the same callback map; any other name ends the
                // attempt.
                @Override
                public void onNativeAdFailed(String placement) {
                    if (placement.equals("du")) {
                        AdManager.loadDuNativeAd(adCallbacks, 148737);
                    }
                    if (placement.equals("admob")) {
                        AdManager.loadAdmobBanner(adCallbacks, "YOUR_ADMOB_AD_UNIT_ID");
                    }
                }
            };
            adCallbacks = new HashMap<>(1);
            adCallbacks.put("YOUR_FAN_PLACEMENT_ID", adCallback);
            AdManager.loadFacebookNative(adCallbacks, "YOUR_FAN_PLACEMENT_ID");
        }

        // 延时300ms
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The set ends when the longer 1500ms progress animation ends, while the 500ms
                // fade-in finishes well before that.
                final ObjectAnimator progressAnimator = ObjectAnimator.ofInt(clipView,
                        "nowPercent", 0, 300);
                ObjectAnimator subtitleAlphaAnimator = ObjectAnimator.ofFloat(subtitleText,
                        "Alpha", 0, 1);
                progressAnimator.setDuration(1500);
                subtitleAlphaAnimator.setDuration(500);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(subtitleAlphaAnimator, progressAnimator);
                set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Both views are made visible only as the set starts, not at the 300ms
                        // post.
                        clipView.setVisibility(View.VISIBLE);
                        subtitleText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // 淡出副标题
                        ObjectAnimator subtitleAlphaAnimator = ObjectAnimator.ofFloat(subtitleText,
                                "Alpha", 1, 0);
                        // 上移并缩小
                        float ty = -(container.getHeight() / 2 - DensityUtils.dpToPx(87));
                        ObjectAnimator clip_moveY = ObjectAnimator.ofFloat(clipView,
                                "TranslationY", 0, ty);
                        ObjectAnimator clip_scaleX = ObjectAnimator.ofFloat(clipView,
                                "ScaleX", 1, 0.3F);
                        ObjectAnimator clip_scaleY = ObjectAnimator.ofFloat(clipView,
                                "ScaleY", 1, 0.3F);
                        clip_moveY.setDuration(200);
                        clip_scaleX.setDuration(200);
                        clip_scaleY.setDuration(200);
                        subtitleAlphaAnimator.setDuration(300);
                        // 显示背景
                        ObjectAnimator resultBackAnimator = ObjectAnimator.ofInt(backgroundView,
                                "percent", 0, 130);
                        resultBackAnimator.setDuration(500);
                        resultBackAnimator.addListener(new Animator.AnimatorListener() {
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
                        // All five animations start together; the set lasts 500ms because of the
                        // background animation.
                        AnimatorSet set = new AnimatorSet();
                        set.playTogether(clip_moveY, clip_scaleX,
                                clip_scaleY, subtitleAlphaAnimator, resultBackAnimator);
                        set.start();
                        animators.add(set);

                        // 延时显示结果文本和结果视图
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // Each frame writes the animated value into resultView's top
                                // margin, moving it from 190dp to 180dp over 300ms.
                                ValueAnimator animator = ValueAnimator.ofInt((int) DensityUtils.dpToPx(190), (int) DensityUtils.dpToPx(180));
                                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        int value = (int) animation.getAnimatedValue();
                                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) resultView.getLayoutParams();
                                        params.topMargin = value;
                                        resultView.setLayoutParams(params);
                                    }
                                });
                                ObjectAnimator yAnimator = ObjectAnimator.ofFloat(messageText, "TranslationY", DensityUtils.dpToPx(10), 0);
                                // These two fades have no duration set, so they use
                                // ValueAnimator's default duration.
                                ObjectAnimator av_play = ObjectAnimator.ofFloat(resultView, "Alpha", 0.5F, 1);
                                ObjectAnimator tv_play = ObjectAnimator.ofFloat(messageText, "Alpha", 0.5F, 1);
                                animator.setDuration(300);
                                yAnimator.setDuration(300);
                                AnimatorSet set = new AnimatorSet();
                                set.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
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
                                set.playTogether(yAnimator, animator, av_play, tv_play);
                                set.start();
                                animators.add(set);
                            }
                        }, 400);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                set.start();
                animators.add(set);
            }
        }, 300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resultView != null)
            resultView.removeAllViews();
        if (handler != null) {
            // Passing null removes every pending runnable, so the delayed animation stages do not
            // run against views after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
