/*
 * Shows the animated "done" screen after a junk clean and can load a native ad into the result
 * area. onCreate binds the views, picks the text from the "noList" intent extra, and hands
 * clipView, backgroundView and dynamicText to resultView. If the "rate_is_open" preference is
 * true, it starts an ad load whose callback puts the loaded view into resultView. Three animation
 * stages then run in order on the shared handler: 300 ms after creation, when the first stage
 * ends, and 400 ms after that. onDestroy clears resultView and passes the handler to
 * HandlerUtils.cancelCallbacks.
 */
package junk.cleaner.junthree.junk.activity;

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
import junk.cleaner.junthree.base.view.ResultView3;
import junk.cleaner.junthree.boost.view.OkClipView;
import junk.cleaner.junthree.boost.view.ResultBackGroundView;

import unnamed.AdCallback;
import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.DensityUtils;
import unnamed.HandlerUtils;
import unnamed.PrefsStore;

public class JunkResultOkActivity extends BaseActivity {
    ResultView3 resultView;
    private TextView titleView;
    ResultBackGroundView backgroundView;
    TextView dynamicText;
    TextView fadingText;
    private TextView titleText;
    OkClipView clipView;
    FrameLayout clipContainer;
    /**
     * Shared by all delayed stages so that onDestroy can pass one object to
     * HandlerUtils.cancelCallbacks.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ao);
        setStatusBarColor(getResources().getColor(R.color.jx));
        handler = new Handler();
        resultView = (ResultView3) findViewById(R.id.g4);
        titleView = (TextView) findViewById(R.id.hr);
        backgroundView = (ResultBackGroundView) findViewById(R.id.g1);
        dynamicText = (TextView) findViewById(R.id.g2);
        fadingText = (TextView) findViewById(R.id.hb);
        clipView = (OkClipView) findViewById(R.id.ha);
        clipContainer = (FrameLayout) findViewById(R.id.f8);
        titleText = (TextView) findViewById(R.id.f6);

        titleText.setText(getResources().getString(R.string.g3));
        fadingText.setText(getResources().getString(R.string.g_));
        dynamicText.setText(getResources().getString(R.string.g_));

        // The extra defaults to false when absent, so only an explicit true replaces the default
        // message set just above. Both text views always get the same string.
        boolean noList = getIntent().getBooleanExtra("noList",false);
        if (noList) {
            fadingText.setText(getResources().getString(R.string.h1));
            dynamicText.setText(getResources().getString(R.string.h1));
        }

        // resultView is given its moving text, its OK view and its background before any animation
        // starts, so every stage below works on views it already holds.
        resultView.showMainCards();
        resultView.setDynamicView(new View[]{dynamicText});
        resultView.setOKView(clipView);
        resultView.setMarginTop(180);
        resultView.setMarginTopEnd(48);
        resultView.setRbv_main(backgroundView);

        // The ad load runs only when this preference is true. With the default false, the screen
        // shows only the animations.
        if(PrefsStore.getInstance().getBoolean("rate_is_open",false)) {
            adCallback = new AdCallback() {
                @Override
                public final void onNativeAdLoaded(final View adView) {
                    JunkResultOkActivity.this.resultView.showContent(adView);
                }

                @Override
                public final void onNativeAdFailed(final String resultCode) {
                    // The failure code picks the next loader, and it gets the same callback map.
                    // The map's only key is the first placement string, so a fallback load is
                    // handed that entry. Any other code ends the chain with no ad.
                    if (resultCode.equals("du")) AdManager.loadDuNativeAd(JunkResultOkActivity.this.adCallbacks, 0);
                    if (resultCode.equals("admob"))AdManager.loadAdmobBanner(JunkResultOkActivity.this.adCallbacks,"ca-app-pub-0000000000000000/0000000000");
                }
            };
            // Sized for one entry. The key put here is the same string passed to the first load
            // call below.
            adCallbacks = new HashMap<String, AdCallback>(1);
            JunkResultOkActivity.this.adCallbacks.put("YOUR_FACEBOOK_PLACEMENT_ID", adCallback);
            AdManager.loadFacebookNative(JunkResultOkActivity.this.adCallbacks, "YOUR_FACEBOOK_PLACEMENT_ID");
        }
        // Stage one starts 300 ms after onCreate: the clip grows while the tip text fades in.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // nowPercent goes 0→300 over 1500 ms and the tip alpha goes 0→1 over 500 ms.
                // playTogether ends the set when the longer one finishes, so stage two begins
                // about 1500 ms after this set starts.
                final ObjectAnimator okAniScale = ObjectAnimator.ofInt(clipView, "nowPercent", 0, 300);
                final ObjectAnimator tipAnimAlpha = ObjectAnimator.ofFloat(fadingText,"Alpha",0,1f);
                okAniScale.setDuration(1500);
                tipAnimAlpha.setDuration(500);
                AnimatorSet aniSet = new AnimatorSet();
                aniSet.playTogether(tipAnimAlpha, okAniScale);

                aniSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Visibility is turned on when the set starts, so these views show up
                        // together with the first animated frame.
                        clipView.setVisibility(View.VISIBLE);
                        fadingText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Stage two: the tip fades out and the clip moves up and shrinks to 30%,
                        // while the background sweeps in.
                        ObjectAnimator tipAnimAlpha1 = ObjectAnimator.ofFloat(fadingText,"Alpha",1f,0);
                        // Moves the clip up so its centre sits 87 dp below the container top.
                        // Example: a 600 px container with dpToPx(87) = 174 gives a target of
                        // -(300 - 174) = -126 px. The height is read here, after layout, not in
                        // onCreate.
                        ObjectAnimator clipObjectAnimator1 = ObjectAnimator.ofFloat(clipView, "TranslationY", 0
                                , -(clipContainer.getHeight() / 2 - DensityUtils.dpToPx(87)));
                        ObjectAnimator clipObjectAnimator2 = ObjectAnimator.ofFloat(clipView, "ScaleX", 1, 0.3f);
                        ObjectAnimator clipObjectAnimator3 = ObjectAnimator.ofFloat(clipView, "ScaleY", 1, 0.3f);
                        clipObjectAnimator1.setDuration(200);
                        clipObjectAnimator2.setDuration(200);
                        clipObjectAnimator3.setDuration(200);
                        tipAnimAlpha1.setDuration(300);

                        // percent goes 0→130 over 500 ms, longer than the 200–300 ms clip and tip
                        // animations in the same set.
                        ObjectAnimator backgroundAnim = ObjectAnimator.ofInt(backgroundView, "percent", 0, 130);
                        backgroundAnim.setDuration(500);
                        backgroundAnim.addListener(new Animator.AnimatorListener() {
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
                        AnimatorSet aniSet1 = new AnimatorSet();
                        aniSet1.playTogether(clipObjectAnimator1, clipObjectAnimator2, clipObjectAnimator3, tipAnimAlpha1
                                , backgroundAnim);
                        aniSet1.start();
                        // Kept in the animators collection along with the other two sets.
                        animators.add(aniSet1);

                        // Stage three is posted 400 ms after stage two starts, so it overlaps the
                        // last 100 ms of the 500 ms background sweep.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Slides resultView up from 190 dp to 180 dp over 300 ms. Each
                                // frame writes the new topMargin back through setLayoutParams,
                                // because changing the params object alone does not trigger a new
                                // layout. This assumes the parent gives FrameLayout.LayoutParams,
                                // or the cast fails.
                                ValueAnimator va = ValueAnimator.ofInt((int) DensityUtils.dpToPx(190), (int) DensityUtils.dpToPx(180));
                                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        int now = (Integer) animation.getAnimatedValue();
                                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) resultView.getLayoutParams();
                                        lp.topMargin = now;
                                        resultView.setLayoutParams(lp);
                                    }
                                });
                                // The text rises 10 dp into place while both views fade from half
                                // to full opacity. The two alpha animators get no duration of
                                // their own, so they use the animator default.
                                ObjectAnimator textAnimator = ObjectAnimator.ofFloat(dynamicText, "TranslationY",
                                        DensityUtils.dpToPx(10), 0);
                                ObjectAnimator alphaAnimatorResultView = ObjectAnimator.ofFloat(resultView, "Alpha", 0.5f, 1f);
                                ObjectAnimator alphaAnimatorDynamicText = ObjectAnimator.ofFloat(dynamicText, "Alpha", 0.5f, 1f);
                                va.setDuration(300);
                                textAnimator.setDuration(300);
                                AnimatorSet aniSet2 = new AnimatorSet();
                                aniSet2.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        // Both views become visible only when stage three begins,
                                        // at its first frame.
                                        dynamicText.setVisibility(View.VISIBLE);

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
                                aniSet2.playTogether(textAnimator, va, alphaAnimatorResultView, alphaAnimatorDynamicText);
                                aniSet2.start();
                                animators.add(aniSet2);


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
                aniSet.start();
                animators.add(aniSet);
            }
        }, 300);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes resultView's children, which can include the ad view. Then the handler goes to
        // HandlerUtils.cancelCallbacks, because its pending runnables still reference this
        // activity's views.
        if (resultView != null) {
            resultView.removeAllViews();
        }
        HandlerUtils.cancelCallbacks(handler);
    }


}
