/*
 * Shows the cooling-result screen in timed stages. Seven icons fall and a temperature line fills
 * in three steps; then a background sweep hides that scene; then the result panel with the
 * cooled-by count and check circle slides and fades in. Every later stage hangs off the end of the
 * temperature sequence and runs through the shared main-thread Handler with fixed delays:
 * temperature line, then the sweep 300 ms later, then the panel reveal 400 ms after that. Each
 * animator is added to the inherited animators collection. A preference flag turns on ad loading,
 * which fills the panel once an ad arrives.
 */
package junk.cleaner.junthree.cooler.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Random;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.view.ResultView3;
import junk.cleaner.junthree.boost.view.OkCircleView;
import junk.cleaner.junthree.boost.view.ResultBackGroundView;
import junk.cleaner.junthree.cooler.view.TemLine2View;

import unnamed.AdCallback;
import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.BitmapLoader;
import unnamed.DensityUtils;
import unnamed.PrefsStore;
import unnamed.SizeFormatter;
import unnamed.TextSpans;

public class CoolerResultActivity extends BaseActivity {

    /**
     * Created in onCreate on the UI thread; every delayed stage is posted to it, so onDestroy can
     * drop any stage that has not run yet.
     */
    Handler handler;
    private boolean animating = false;
    ImageView icon1;
    ImageView icon2;
    ImageView icon3;
    ImageView icon4;
    ImageView icon5;
    ImageView icon6;
    ImageView icon7;
    ImageView resultImage;
    /**
     * Driven through its nowPercent property, from 0 up to 0.7 in three chained steps.
     */
    TemLine2View temperatureLine;

    OkCircleView okCircle;
    TextView statusText;

    ///result
    TextView countText;
    /**
     * Result panel; it is given the count text and check circle as dynamic views, the background
     * view, and any ad view that loads later.
     */
    ResultView3 resultView;
    ResultBackGroundView backgroundView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at);
        handler = new Handler();
        setStatusBarColor(getResources().getColor(R.color.jx));
        icon1 = (ImageView) findViewById(R.id.lo);
        icon2 = (ImageView) findViewById(R.id.lp);
        icon3 = (ImageView) findViewById(R.id.lq);
        icon4 = (ImageView) findViewById(R.id.lr);
        icon5 = (ImageView) findViewById(R.id.ls);
        icon6 = (ImageView) findViewById(R.id.lt);
        icon7 = (ImageView) findViewById(R.id.lu);
        resultImage = (ImageView) findViewById(R.id.lv);
        temperatureLine = (TemLine2View) findViewById(R.id.lw);
        okCircle = (OkCircleView) findViewById(R.id.fz);
        statusText = (TextView) findViewById(R.id.fu);
        countText = (TextView) findViewById(R.id.g3);
        resultView = (ResultView3) findViewById(R.id.g4);
        backgroundView = (ResultBackGroundView) findViewById(R.id.g1);
        // a random cooling amount of 2 or 3 degrees
        int rodomCount = new Random().nextInt(2) + 2;
        // The leading space separates the number from the text before it in the formatted
        // sentence; for example 3 becomes " 3" followed by the unit from SizeFormatter.
        String countString = " " + rodomCount + SizeFormatter.getTemperatureUnit();
        String s = getResources().getString(R.string.fq,countString);
        // The highlight gets only the bare number, for example "3", so it can find those digits
        // inside the formatted sentence.
        SpannableString ss = TextSpans.highlightText(s,
                String.valueOf(rodomCount), 17);

        countText.setText(ss);

        // The count text and check circle are handed to the panel before any animation runs; they
        // become visible only when the reveal set starts.
        resultView.setDynamicView(new View[]{countText, okCircle});
        resultView.setMarginTop(180);
        resultView.setMarginTopEnd(48);
        resultView.setRbv_main(backgroundView);

        // Loaded from assets before the animations start; this image is hidden along with the
        // other first-screen views when the sweep begins.
        resultImage.setImageBitmap(BitmapLoader.loadAssetBitmap(this,"aaa/bieber1.xlsx"));
        // Each icon falls from 100 dp above its laid-out position to 500 dp below it; all seven
        // share the range and run together for 3000 ms, which matches the total length of the
        // temperature steps below.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(icon1, "TranslationY", -DensityUtils.dpToPx(100), DensityUtils.dpToPx(500));
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(icon2, "TranslationY", -DensityUtils.dpToPx(100), DensityUtils.dpToPx(500));
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(icon3, "TranslationY", -DensityUtils.dpToPx(100), DensityUtils.dpToPx(500));
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(icon4, "TranslationY", -DensityUtils.dpToPx(100), DensityUtils.dpToPx(500));
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(icon5, "TranslationY", -DensityUtils.dpToPx(100), DensityUtils.dpToPx(500));
        ObjectAnimator animator6 = ObjectAnimator.ofFloat(icon6, "TranslationY", -DensityUtils.dpToPx(100), DensityUtils.dpToPx(500));
        ObjectAnimator animator7 = ObjectAnimator.ofFloat(icon7, "TranslationY", -DensityUtils.dpToPx(100), DensityUtils.dpToPx(500));
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(animator1, animator2, animator3, animator4, animator5, animator6, animator7);
        animatorSet1.setDuration(3000);
        animatorSet1.start();
        // Like every set started in this class, it is recorded in the inherited animators
        // collection.
        animators.add(animatorSet1);


        // The steps run one after another (800 + 1000 + 1200 = 3000 ms) and stop at 0.7, not 1;
        // each starts where the previous one ended, so the line never jumps.
        ObjectAnimator animatorA1 = ObjectAnimator.ofFloat(temperatureLine, "nowPercent", 0f, 0.2f);
        ObjectAnimator animatorA2 = ObjectAnimator.ofFloat(temperatureLine, "nowPercent", 0.2f, 0.4f);
        ObjectAnimator animatorA3 = ObjectAnimator.ofFloat(temperatureLine, "nowPercent", 0.4f, 0.7f);
        animatorA1.setDuration(800);
        animatorA2.setDuration(1000);
        animatorA3.setDuration(1200);

        AnimatorSet animatorSetTem = new AnimatorSet();
        // Only the end of this sequence matters: it triggers every later stage on the screen.
        animatorSetTem.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // 300 ms after the temperature line finishes, about 3300 ms after onCreate, the
                // background sweep starts.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The background percent runs from 0 to 130 over 500 ms. The first-screen
                        // views are hidden in onAnimationStart, so they vanish exactly as the
                        // sweep begins.
                        ObjectAnimator percentAnim = ObjectAnimator.ofInt(backgroundView, "percent", 0, 130);
                        percentAnim.setDuration(500);
                        percentAnim.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                backgroundView.setVisibility(View.VISIBLE);
                                icon1.setVisibility(View.GONE);
                                icon2.setVisibility(View.GONE);
                                icon3.setVisibility(View.GONE);
                                icon4.setVisibility(View.GONE);
                                icon5.setVisibility(View.GONE);
                                icon6.setVisibility(View.GONE);
                                icon7.setVisibility(View.GONE);
                                resultImage.setVisibility(View.GONE);
                                temperatureLine.setVisibility(View.GONE);
                                statusText.setVisibility(View.GONE);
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
                        percentAnim.start();
                        animators.add(percentAnim);

                        // Posted 400 ms after the sweep starts, so the panel reveal begins about
                        // 3700 ms after onCreate, while the 500 ms sweep is still running.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 透明渐变
                                ValueAnimator animator = ValueAnimator.ofInt((int) DensityUtils.dpToPx(190), (int) DensityUtils.dpToPx(180));
                                // Each frame writes the animated value straight into the panel's
                                // top margin, pulling it up from 190 dp to 180 dp. The cast
                                // requires FrameLayout params on the panel, and reapplying them
                                // makes the layout update.
                                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        int value = (Integer) animation.getAnimatedValue();
                                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) resultView.getLayoutParams();
                                        layoutParams.topMargin = value;
                                        resultView.setLayoutParams(layoutParams);
                                    }
                                });
                                // The check circle and count text rise 10 dp into place while the
                                // panel, circle and text fade from half to full opacity. The alpha
                                // animators set no duration, so they keep the 300 ms ValueAnimator
                                // default and end together with the rest.
                                ObjectAnimator buttonAnimator3 = ObjectAnimator.ofFloat(okCircle, "TranslationY", DensityUtils.dpToPx(10), 0);
                                ObjectAnimator buttonAnimator4 = ObjectAnimator.ofFloat(countText, "TranslationY", DensityUtils.dpToPx(10), 0);
                                ObjectAnimator a4 = ObjectAnimator.ofFloat(resultView, "Alpha", 0.5f, 1f);
                                ObjectAnimator aa51 = ObjectAnimator.ofFloat(okCircle, "Alpha", 0.5f, 1f);
                                ObjectAnimator aa52 = ObjectAnimator.ofFloat(countText, "Alpha", 0.5f, 1f);
                                animator.setDuration(300);
                                buttonAnimator3.setDuration(300);
                                buttonAnimator4.setDuration(300);
                                AnimatorSet animatorSet5 = new AnimatorSet();
                                animatorSet5.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        // These three views become visible only as the reveal set
                                        // starts, so they never show at their final position
                                        // before sliding and fading in.
                                        okCircle.setVisibility(View.VISIBLE);
                                        countText.setVisibility(View.VISIBLE);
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

                                animatorSet5.playTogether(buttonAnimator3, animator, a4, aa51, aa52, buttonAnimator4);
                                animatorSet5.start();
                                animators.add(animatorSet5);

                            }
                        }, 400);

                    }
                }, 300);

            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        // playSequentially makes the end listener above fire once, after the third step, rather
        // than after each step.
        animatorSetTem.playSequentially(animatorA1, animatorA2, animatorA3);
        animatorSetTem.start();
        animators.add(animatorSetTem);
        // ads are only loaded when enabled in the preferences
        if(PrefsStore.getInstance().getBoolean("rate_is_open",false)){
            // The callback goes into the inherited adCallback field and into a one-entry map keyed
            // by the placement string; that same map is passed to the first loader and to both
            // fallbacks.
            adCallback = new AdCallback() {
                @Override
                public void onNativeAdLoaded(View adView) {
                    // The loaded ad view is handed to the panel whenever it arrives, whichever
                    // animation stage is running at that moment.
                    resultView.showContent(adView);
                }

                @Override
                public void onNativeAdFailed(String network) {
                    // The failed network string picks the fallback: one value requests a native ad
                    // with a numeric id, another requests a banner, and any other value makes no
                    // further request.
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
        resultView.showCpuDetails();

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
