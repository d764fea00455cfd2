/*
 * Plays a multi-stage celebration animation after a memory boost, then reveals a result panel
 * showing the megabytes freed and the percentage, and may fill that panel with a native ad.
 * onCreate reads the two numbers from the launching intent, looks up and styles every view, and
 * writes the result texts before anything moves. The stages form one chain: each starts either
 * from a Handler delay or from a start or end callback of the previous animator, so the overall
 * timing depends on both the posted delays and the animator durations. Every animator that is
 * started is added to the inherited animators list. onDestroy empties the Handler so that stages
 * still waiting in its queue never run after the screen is gone.
 */
package junk.cleaner.junthree.boost.activity;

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

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.view.ResultView3;
import junk.cleaner.junthree.boost.view.BackGround_Bottom_View;
import junk.cleaner.junthree.boost.view.BackGround_Left_View;
import junk.cleaner.junthree.boost.view.CircularRibbonView;
import junk.cleaner.junthree.boost.view.DotView;
import junk.cleaner.junthree.boost.view.OkCircleView;
import junk.cleaner.junthree.boost.view.ResultBackGroundView;
import junk.cleaner.junthree.boost.view.Rhambus2View;
import junk.cleaner.junthree.boost.view.RhambusView;
import junk.cleaner.junthree.boost.view.RightDotView;
import junk.cleaner.junthree.boost.view.RocketAppearView;
import junk.cleaner.junthree.boost.view.RocketLineView;
import junk.cleaner.junthree.boost.view.ThreeLineView;

import unnamed.AdCallback;
import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.DensityUtils;
import unnamed.PrefsStore;
import unnamed.SystemInfoUtils;
import unnamed.TextSpans;

/**
 * Result screen shown after a boost; all animation state lives in view fields plus the shared
 * Handler, and the stages reach those fields from nested anonymous listeners and runnables.
 */
public class BoostResultActivity extends BaseActivity {

    /**
     * Megabytes freed, read from the "releasedMemory" intent extra. It defaults to 0 when the
     * extra is absent, in which case the memory line reads the label followed by " 0MB".
     */
    private int releasedMemory;
    /**
     * Percentage read from the "releasedPercent" extra, defaulting to 0. It is both shown in the
     * percent line and used as the upper bound of the on-screen counter, so a value of 0 makes the
     * counter sit at 0 for its whole 1400 ms.
     */
    int releasedPercent;
    /**
     * In stage one the rocket lines move apart: the left one by (-52dp, -25dp) and the right one
     * by (+56.5dp, +19.5dp). Both shrink to 85% width and 95% height.
     */
    RocketLineView rocketLineRight;
    RocketLineView rocketLineLeft;
    /**
     * Blinked in 60 ms steps just before the three lines are drawn, and hidden again when the exit
     * set starts.
     */
    ImageView flashImage;
    /**
     * The left dot drifts up-left in stage one. The right dot slides in from an offset, and both
     * fade out near the end.
     */
    DotView dotLeft;
    RightDotView dotRight;
    /**
     * Grows, shifts 145dp left and skews. It fades out together with the dots once the lines have
     * left.
     */
    BackGround_Left_View backgroundLeft;
    /**
     * Expands from a squashed start, tilts -10 degrees in stage two, and collapses to zero scale
     * during the exit.
     */
    BackGround_Bottom_View backgroundBottom;
    /**
     * Four ribbons rotate by animating "startAngle" for 3500 ms. The first, second and fourth get
     * an explicit stroke, padding and sweep in onCreate, while the third is used as the view
     * itself sets it up.
     */
    CircularRibbonView circularRibbon1;
    CircularRibbonView circularRibbon2;
    CircularRibbonView circularRibbon3;
    CircularRibbonView circularRibbon4;
    /**
     * Driven through "nowPercent" from 1 to 0 and later through "scalePercent" and
     * "scalePercent2". Its start schedules the rhombus timeline, and its end begins the exit
     * sequence.
     */
    RocketAppearView rocketAppear;
    /**
     * Three lines drawn by animating "percent" from 0 to 1, one after another. Each becomes
     * visible only as its own animator starts, and all three are later shot 700dp upward.
     */
    ThreeLineView threeLine1;
    ThreeLineView threeLine2;
    ThreeLineView threeLine3;
    /**
     * Made visible together with rocketAppear, then shrunk to zero on both axes while the rocket
     * flies off.
     */
    ImageView finalImage;
    /**
     * Five views that first spread downward in 20dp steps and then fall off the bottom of the
     * screen.
     */
    RhambusView rhombus1;
    RhambusView rhombus2;
    RhambusView rhombus3;
    RhambusView rhombus4;
    RhambusView rhombus5;
    /**
     * Five views that slide in from beyond the right edge to staggered offsets and later slide out
     * to the left.
     */
    Rhambus2View rhombus2Upper1;
    Rhambus2View rhombus2Upper2;
    Rhambus2View rhombus2Lower3;
    Rhambus2View rhombus2Lower2;
    Rhambus2View rhombus2Lower1;
    /**
     * Grown through an int "percent" from 0 to 130 before the result panel slides in. It is also
     * handed to resultPanel in onCreate.
     */
    ResultBackGroundView resultBackground;
    /**
     * okCircle and the two result texts are given to resultPanel as its dynamic views. In the
     * final stage they rise 10dp and fade in from half opacity.
     */
    OkCircleView okCircle;
    TextView releasedMemoryText;
    TextView releasedPercentText;
    /**
     * Hosts the result content and, when an ad loads, the ad view. Its top margin is animated
     * directly through its layout params.
     */
    ResultView3 resultPanel;
    /**
     * Counts from 0 up to releasedPercent. Once counting ends, this view fades out together with
     * the suffix and label views below it.
     */
    TextView counterText;
    TextView counterSuffixText;
    TextView counterLabelText;
    /**
     * Created while field initializers run on the activity's main thread, so it is bound to the
     * main Looper and every Runnable posted to it runs on the UI thread, where touching views is
     * allowed. onDestroy clears its queue.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below with the matching view class; a missing
        // id gives null and a later NullPointerException, and a different class gives a
        // ClassCastException at the cast.
        setContentView(R.layout.ab);

        // Both extras are read once here, before any view is filled or any animation is scheduled,
        // so later changes to the intent have no effect.
        releasedMemory = getIntent().getIntExtra("releasedMemory", 0);
        releasedPercent = getIntent().getIntExtra("releasedPercent", 0);

        // The base activity applies the colour resource to the status bar before the views are
        // fetched.
        setStatusBarColor(getResources().getColor(R.color.jx));

        rocketLineRight = (RocketLineView) findViewById(R.id.i3);
        rocketLineLeft = (RocketLineView) findViewById(R.id.i1);
        flashImage = (ImageView) findViewById(R.id.i9);
        dotLeft = (DotView) findViewById(R.id.hz);
        dotRight = (RightDotView) findViewById(R.id.i0);
        backgroundLeft = (BackGround_Left_View) findViewById(R.id.hy);
        backgroundBottom = (BackGround_Bottom_View) findViewById(R.id.i8);

        // The first two ribbons are styled alike: stroke 3, padding 50, sweep 120. They differ
        // only in their rotation keyframes later on.
        circularRibbon1 = (CircularRibbonView) findViewById(R.id.i5);
        circularRibbon1.setStrokeWidth(3);
        circularRibbon1.setPaddingWidth(50);
        circularRibbon1.setSweepAngle(120);
        circularRibbon2 = (CircularRibbonView) findViewById(R.id.i7);
        circularRibbon2.setStrokeWidth(3);
        circularRibbon2.setPaddingWidth(50);
        circularRibbon2.setSweepAngle(120);
        // The third ribbon receives no stroke, padding or sweep calls here; only its rotation and
        // fade are driven from this class.
        circularRibbon3 = (CircularRibbonView) findViewById(R.id.i6);
        circularRibbon4 = (CircularRibbonView) findViewById(R.id.i4);
        // The fourth ribbon is thicker, with stroke 20 and a shorter 45-degree sweep, but uses the
        // same padding of 50.
        circularRibbon4.setStrokeWidth(20);
        circularRibbon4.setPaddingWidth(50);
        circularRibbon4.setSweepAngle(45);

        rocketAppear = (RocketAppearView) findViewById(R.id.i2);
        threeLine1 = (ThreeLineView) findViewById(R.id.i_);
        threeLine2 = (ThreeLineView) findViewById(R.id.ia);
        threeLine3 = (ThreeLineView) findViewById(R.id.ib);
        finalImage = (ImageView) findViewById(R.id.g0);

        // The ids are assigned in order from top to bottom, and the index numbers in the field
        // names match the downward offsets used later (rhombus2 is 20dp, rhombus5 is 80dp).
        rhombus1 = (RhambusView) findViewById(R.id.ic);
        rhombus2 = (RhambusView) findViewById(R.id.id);
        rhombus3 = (RhambusView) findViewById(R.id.ie);
        rhombus4 = (RhambusView) findViewById(R.id.if_);
        rhombus5 = (RhambusView) findViewById(R.id.ig);
        rhombus2Upper1 = (Rhambus2View) findViewById(R.id.ih);
        rhombus2Upper2 = (Rhambus2View) findViewById(R.id.ii);
        rhombus2Lower1 = (Rhambus2View) findViewById(R.id.ij);
        rhombus2Lower2 = (Rhambus2View) findViewById(R.id.ik);
        rhombus2Lower3 = (Rhambus2View) findViewById(R.id.il);

        // The inner colours are set once here. Some colours are shared across the two groups:
        // rhombus1 and rhombus2Lower1 both use kv, and rhombus2 and rhombus2Upper1 both use kx.
        rhombus1.setInnerColor(getResources().getColor(R.color.kv));
        rhombus2.setInnerColor(getResources().getColor(R.color.kx));
        rhombus3.setInnerColor(getResources().getColor(R.color.l0));
        rhombus4.setInnerColor(getResources().getColor(R.color.l3));
        rhombus5.setInnerColor(getResources().getColor(R.color.l4));

        rhombus2Lower3.setInnerColor(getResources().getColor(R.color.ks));
        rhombus2Lower2.setInnerColor(getResources().getColor(R.color.kt));
        rhombus2Lower1.setInnerColor(getResources().getColor(R.color.kv));
        rhombus2Upper2.setInnerColor(getResources().getColor(R.color.kw));
        rhombus2Upper1.setInnerColor(getResources().getColor(R.color.kx));

        // These views stay hidden until the last stage. They are fetched now so that the panel can
        // be wired to them before any animation touches them.
        resultBackground = (ResultBackGroundView) findViewById(R.id.g1);
        okCircle = (OkCircleView) findViewById(R.id.fz);
        releasedMemoryText = (TextView) findViewById(R.id.g2);
        releasedPercentText = (TextView) findViewById(R.id.g3);
        resultPanel = (ResultView3) findViewById(R.id.g4);

        counterText = (TextView) findViewById(R.id.hr);
        counterSuffixText = (TextView) findViewById(R.id.im);
        counterLabelText = (TextView) findViewById(R.id.in);

        // The panel is configured before anything animates: it is given its mode, the three views
        // it treats as dynamic, its top margins and the background view it works with.
        resultPanel.showBatteryResult();
        // The array order is released memory text, released percent text, then okCircle. The same
        // three views are the ones raised and faded in the final stage.
        View[] views = {releasedMemoryText, releasedPercentText, okCircle};
        resultPanel.setDynamicView(views);
        resultPanel.setMarginTop(180);
        resultPanel.setMarginTopEnd(48);
        resultPanel.setRbv_main(resultBackground);

        // The memory text is the label, a space, the number and "MB", with only the number string
        // passed as the part to highlight. For example, 256 yields "<label> 256MB" with "256"
        // highlighted.
        SpannableString memorySpannableString = TextSpans.highlightText(getResources().getString(R.string.dk) +
                " " + releasedMemory + "MB", "" + releasedMemory, 17);
        releasedMemoryText.setText(memorySpannableString);
        // The percent line is built the same way with a "%" suffix. For example, 42 yields
        // "<label> 42%" with "42" highlighted.
        SpannableString percentSpannableString = TextSpans.highlightText(getResources().getString(R.string.dh) +
                " " + releasedPercent + "%", "" + releasedPercent, 17);
        releasedPercentText.setText(percentSpannableString);

        // Stage one runs 500 ms after onCreate. Every later stage hangs off this Runnable, so if
        // the Handler is cleared before it fires, no animation runs at all.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // rocket lines, dots and backgrounds move into place while the ribbons rotate
                ObjectAnimator translationXLeft = ObjectAnimator.ofFloat(rocketLineLeft, "TranslationX", 0f,
                        -DensityUtils.dpToPx(52));
                ObjectAnimator translationYLeft = ObjectAnimator.ofFloat(rocketLineLeft, "TranslationY", 0f,
                        -DensityUtils.dpToPx(25));
                // The left line shrinks to 85% width and 95% height and fades to 70% opacity while
                // it moves up-left.
                ObjectAnimator scaleXLeft = ObjectAnimator.ofFloat(rocketLineLeft, "ScaleX", 1, 0.85f);
                ObjectAnimator scaleYLeft = ObjectAnimator.ofFloat(rocketLineLeft, "ScaleY", 1, 0.95f);
                ObjectAnimator alphaLeft = ObjectAnimator.ofFloat(rocketLineLeft, "Alpha", 1f, 0.7f);

                // The right line mirrors the left one, moving 56.5dp right and 19.5dp down. It
                // scales the same way but keeps full opacity in this stage.
                ObjectAnimator translationXRight = ObjectAnimator.ofFloat(rocketLineRight, "TranslationX", 0f,
                        DensityUtils.dpToPx(56.5f));
                ObjectAnimator translationYRight = ObjectAnimator.ofFloat(rocketLineRight, "TranslationY", 0f,
                        DensityUtils.dpToPx(19.5f));
                ObjectAnimator scaleXRight = ObjectAnimator.ofFloat(rocketLineRight, "ScaleX", 1, 0.85f);
                ObjectAnimator scaleYRight = ObjectAnimator.ofFloat(rocketLineRight, "ScaleY", 1, 0.95f);

                // The left dot moves 120dp left and 30dp up. The right dot does the reverse: at
                // the start of the stage it jumps to 150dp right and 30dp down, then returns to
                // its layout position, so it appears to fly in.
                ObjectAnimator dotToLeftx = ObjectAnimator.ofFloat(dotLeft, "TranslationX", 0f,
                        -DensityUtils.dpToPx(120));
                ObjectAnimator dotToLefty = ObjectAnimator.ofFloat(dotLeft, "TranslationY", 0f,
                        -DensityUtils.dpToPx(30));
                ObjectAnimator dotToRightx = ObjectAnimator.ofFloat(dotRight, "TranslationX",
                        DensityUtils.dpToPx(150), 0f);
                ObjectAnimator dotToRighty = ObjectAnimator.ofFloat(dotRight, "TranslationY",
                        DensityUtils.dpToPx(30), 0f);

                // backgroundLeft grows by 11% and slides 145dp left. Its TranslationY runs from 0
                // to -0dp, so it stays at the same height.
                ObjectAnimator bgLeftScalex = ObjectAnimator.ofFloat(backgroundLeft, "ScaleX", 1, 1.11f);
                ObjectAnimator bgLeftScaley = ObjectAnimator.ofFloat(backgroundLeft, "ScaleY", 1, 1.11f);
                ObjectAnimator bgTranslationXLeft = ObjectAnimator.ofFloat(backgroundLeft, "TranslationX", 0,
                        -DensityUtils.dpToPx(145));
                ObjectAnimator bgTranslationYLeft = ObjectAnimator.ofFloat(backgroundLeft, "TranslationY", 0,
                        -DensityUtils.dpToPx(0));

                // backgroundBottom expands from 50% width and 10% height to full size. Together
                // with scaleYLeft and scaleYRight, it gets no setDuration call, so it runs at the
                // ValueAnimator default of 300 ms instead of the 1000 ms used by the others.
                ObjectAnimator bgScaleBottomy = ObjectAnimator.ofFloat(backgroundBottom, "ScaleY", 0.1f, 1f);
                ObjectAnimator bgScaleBottomx = ObjectAnimator.ofFloat(backgroundBottom, "ScaleX", 0.5f, 1f);

                translationXLeft.setDuration(1000);
                translationYLeft.setDuration(1000);
                alphaLeft.setDuration(1000);
                translationXRight.setDuration(1000);
                translationYRight.setDuration(1000);
                dotToLeftx.setDuration(1000);
                dotToLefty.setDuration(1000);
                dotToRightx.setDuration(1000);
                dotToRighty.setDuration(1000);
                bgTranslationXLeft.setDuration(1000);
                bgTranslationYLeft.setDuration(1000);
                scaleXLeft.setDuration(1000);
                scaleXRight.setDuration(1000);
                bgLeftScalex.setDuration(1000);
                bgLeftScaley.setDuration(1000);

                // With three values, each keyframe sits evenly in time. Ribbon 1 goes from -120 to
                // -360 in the first 1750 ms, then back to -180. Ribbon 2 turns forward 420 degrees
                // (180 to 600), then back 180. Ribbon 3 goes back 560 degrees, then forward 130.
                // Ribbon 4 goes forward 280, then back 175. Each needs a setStartAngle(float)
                // setter.
                ObjectAnimator ribbon1Rotate = ObjectAnimator.ofFloat(circularRibbon1, "startAngle", -120, -360, -180);
                ObjectAnimator ribbon2Rotate = ObjectAnimator.ofFloat(circularRibbon2, "startAngle", 180, 600, 420);
                ObjectAnimator ribbon3Rotate = ObjectAnimator.ofFloat(circularRibbon3, "startAngle", 240, -320, -190);
                ObjectAnimator ribbon4Rotate = ObjectAnimator.ofFloat(circularRibbon4, "startAngle", 60, 340, 165);
                ribbon1Rotate.setDuration(3500);
                ribbon2Rotate.setDuration(3500);
                ribbon3Rotate.setDuration(3500);
                ribbon4Rotate.setDuration(3500);

                // All 23 animators start together. The set lasts 3500 ms because of the ribbons,
                // but the next stage does not wait for it: it is posted on a 500 ms timer, so the
                // ribbons keep turning through the following stages.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(translationXLeft, translationYLeft, alphaLeft, translationXRight, translationYRight,
                        dotToLeftx, dotToLefty, bgTranslationXLeft, bgTranslationYLeft, scaleXLeft, scaleXRight, bgLeftScalex,
                        bgLeftScaley, ribbon1Rotate, dotToRightx, dotToRighty, scaleYLeft, scaleYRight, ribbon2Rotate, ribbon3Rotate,
                        ribbon4Rotate, bgScaleBottomx, bgScaleBottomy);
                animatorSet.start();
                animators.add(animatorSet);


                // Stage two fires 500 ms after stage one starts, while the 1000 ms moves are still
                // only half done, so the skew begins mid-motion.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // dots, backgroundLeft and lines start to skew
                        ObjectAnimator rotateX = ObjectAnimator.ofFloat(rocketLineLeft, "skewY", 0f, -0.19f);
                        ObjectAnimator rotateXRight = ObjectAnimator.ofFloat(rocketLineRight, "skewY", 0f, -0.19f);
                        ObjectAnimator rotateDotX = ObjectAnimator.ofFloat(dotLeft, "skewY", 0f, -0.18f);
                        ObjectAnimator rotateX3 = ObjectAnimator.ofFloat(dotRight, "skewY", 0f, 0.5f);
                        ObjectAnimator rotateX2 = ObjectAnimator.ofFloat(backgroundLeft, "skewY", 0f, -0.18f);
                        // backgroundBottom is the only view here that rotates instead of skewing,
                        // tilting 10 degrees counter-clockwise.
                        ObjectAnimator rotate = ObjectAnimator.ofFloat(backgroundBottom, "Rotation", 0f, -10f);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(rotateX, rotateXRight, rotateDotX, rotateX2, rotateX3, rotate);
                        // Only the end of this set matters: the counter, the flash sequence and
                        // the rocket stage all start from onAnimationEnd.
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // The counter starts when the skew set ends, about 1 s after stage
                                // one began. It runs from 0 to releasedPercent over 1400 ms; for
                                // 42 that averages 3 per 100 ms, although the default
                                // accelerate-decelerate interpolator makes it slower at both ends.
                                ValueAnimator counterAnimator = ValueAnimator.ofInt(0, releasedPercent);
                                counterAnimator.setDuration(1400);
                                counterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                        // ofInt produces boxed Integer values, so the cast unboxes
                                        // each frame's value before it is written as text.
                                        int v = (int) valueAnimator.getAnimatedValue();
                                        counterText.setText(String.valueOf(v));
                                    }
                                });
                                // When counting finishes, the number, suffix and label fade out
                                // together.
                                counterAnimator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        // The three fades run 200 ms each from full to zero
                                        // opacity. The views stay laid out, only invisible, so the
                                        // space they take does not change.
                                        ObjectAnimator counterTextAnim = ObjectAnimator.ofFloat(counterText, "Alpha",
                                                1f, 0f);
                                        ObjectAnimator counterTextSuffixAnim = ObjectAnimator.ofFloat(counterSuffixText,
                                                "Alpha", 1f, 0f);
                                        ObjectAnimator counterTextLabelAnim = ObjectAnimator.ofFloat(counterLabelText,
                                                "Alpha", 1, 0f);
                                        counterTextAnim.setDuration(200);
                                        counterTextLabelAnim.setDuration(200);
                                        counterTextSuffixAnim.setDuration(200);
                                        AnimatorSet alphaSet = new AnimatorSet();
                                        alphaSet.playTogether(counterTextAnim, counterTextSuffixAnim, counterTextLabelAnim);
                                        alphaSet.start();
                                        animators.add(alphaSet);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                });
                                // The counter is started before the flash timers are posted, so
                                // counting and blinking overlap.
                                counterAnimator.start();
                                animators.add(counterAnimator);
                                // The flash delays below all count from this moment, not from each
                                // other. The image is visible at 0 ms, gone at 60, visible at 120,
                                // gone at 180, and visible again at 240 ms, when stage four
                                // begins.
                                flashImage.setVisibility(View.VISIBLE);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        flashImage.setVisibility(View.GONE);
                                    }
                                }, 60);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        flashImage.setVisibility(View.VISIBLE);
                                    }
                                }, 120);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        flashImage.setVisibility(View.GONE);
                                    }
                                }, 180);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //lines, rocketAppear and image appear
                                        flashImage.setVisibility(View.VISIBLE);
                                        // Each line's "percent" goes from 0 to 1 in 300 ms, which
                                        // is assumed to draw it progressively; the views need a
                                        // setPercent(float) setter.
                                        ObjectAnimator line1Anim = ObjectAnimator.ofFloat(threeLine1, "percent", 0f, 1f);
                                        line1Anim.setDuration(300);
                                        ObjectAnimator line2Anim = ObjectAnimator.ofFloat(threeLine2, "percent", 0f, 1f);
                                        line2Anim.setDuration(300);
                                        ObjectAnimator line3Anim = ObjectAnimator.ofFloat(threeLine3, "percent", 0f, 1f);
                                        line3Anim.setDuration(300);
                                        // The lines are made visible only in their own
                                        // onAnimationStart, so a line that has not yet started
                                        // stays hidden rather than showing at percent 0 or 1.
                                        line1Anim.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {
                                                threeLine1.setVisibility(View.VISIBLE);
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
                                        line2Anim.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {
                                                threeLine2.setVisibility(View.VISIBLE);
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
                                        line3Anim.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {
                                                threeLine3.setVisibility(View.VISIBLE);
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
                                        // rocketAppear's "nowPercent" runs from 1 down to 0 over
                                        // 1000 ms. Its start listener schedules the whole rhombus
                                        // timeline, and its end listener begins the exit, so those
                                        // two callbacks divide the stage.
                                        ObjectAnimator rocketAppearAnim = ObjectAnimator.ofFloat(rocketAppear, "nowPercent", 1f, 0f);
                                        rocketAppearAnim.setDuration(1000);
                                        rocketAppearAnim.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {
                                                // rocketAppear and finalImage appear at the same
                                                // instant, when the rocket animation begins.
                                                rocketAppear.setVisibility(View.VISIBLE);
                                                finalImage.setVisibility(View.VISIBLE);
                                                // The rhombus timers below count from rocketAppear's
                                                // start: the downward spread at 100 ms, the slide-in
                                                // at 200, the fall at 800 and the slide-out at 900.
                                                // With 400 ms durations the spread ends at 500 and
                                                // the slide-in at 600, before the exits begin.
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        //rhambus translate
                                                        ObjectAnimator rhombus1Aim = ObjectAnimator.ofFloat(rhombus1, "TranslationY", 0f, 0f);
                                                        ObjectAnimator rhombus2Aim = ObjectAnimator.ofFloat(rhombus2, "TranslationY", 0f,
                                                                DensityUtils.dpToPx(20));
                                                        ObjectAnimator rhombus3Aim = ObjectAnimator.ofFloat(rhombus3, "TranslationY", 0f,
                                                                DensityUtils.dpToPx(40));
                                                        ObjectAnimator rhombus4Aim = ObjectAnimator.ofFloat(rhombus4, "TranslationY", 0f,
                                                                DensityUtils.dpToPx(60));
                                                        ObjectAnimator rhombus5Aim = ObjectAnimator.ofFloat(rhombus5, "TranslationY", 0f,
                                                                DensityUtils.dpToPx(80));
                                                        AnimatorSet animatorSetAim = new AnimatorSet();
                                                        // The five views are made visible only when their
                                                        // set starts, 100 ms into the rocket stage.
                                                        animatorSetAim.addListener(new Animator.AnimatorListener() {
                                                            @Override
                                                            public void onAnimationStart(Animator animator) {
                                                                rhombus1.setVisibility(View.VISIBLE);
                                                                rhombus2.setVisibility(View.VISIBLE);
                                                                rhombus3.setVisibility(View.VISIBLE);
                                                                rhombus4.setVisibility(View.VISIBLE);
                                                                rhombus5.setVisibility(View.VISIBLE);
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
                                                        animatorSetAim.playTogether(rhombus1Aim, rhombus2Aim, rhombus3Aim, rhombus4Aim,
                                                                rhombus5Aim);
                                                        // The set duration is applied to all five children,
                                                        // so every step of the spread takes 400 ms.
                                                        animatorSetAim.setDuration(400);
                                                        animatorSetAim.start();
                                                        animators.add(animatorSetAim);
                                                    }
                                                }, 100);

                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // rhambus2 translate
                                                        ObjectAnimator rhombus1Aim = ObjectAnimator.ofFloat(rhombus2Upper1, "TranslationX",
                                                                SystemInfoUtils.getScreenWidth(BoostResultActivity.this) / 2 + DensityUtils.dpToPx(220), 0f);
                                                        ObjectAnimator rhombus2Aim = ObjectAnimator.ofFloat(rhombus2Upper2, "TranslationX",
                                                                SystemInfoUtils.getScreenWidth(BoostResultActivity.this) / 2 + DensityUtils.dpToPx(220),
                                                                DensityUtils.dpToPx(20));
                                                        ObjectAnimator rhombus3Aim = ObjectAnimator.ofFloat(rhombus2Lower1, "TranslationX",
                                                                SystemInfoUtils.getScreenWidth(BoostResultActivity.this) / 2 + DensityUtils.dpToPx(220),
                                                                DensityUtils.dpToPx(40));
                                                        ObjectAnimator rhombus4Aim = ObjectAnimator.ofFloat(rhombus2Lower2, "TranslationX",
                                                                SystemInfoUtils.getScreenWidth(BoostResultActivity.this) / 2 + DensityUtils.dpToPx(220),
                                                                DensityUtils.dpToPx(60));
                                                        ObjectAnimator rhombus5Aim = ObjectAnimator.ofFloat(rhombus2Lower3, "TranslationX",
                                                                SystemInfoUtils.getScreenWidth(BoostResultActivity.this) / 2 + DensityUtils.dpToPx(220),
                                                                DensityUtils.dpToPx(80));
                                                        AnimatorSet animatorSetAim = new AnimatorSet();
                                                        // The views are made visible as the slide-in starts,
                                                        // by which time their start values have already
                                                        // placed them off screen.
                                                        animatorSetAim.addListener(new Animator.AnimatorListener() {
                                                            @Override
                                                            public void onAnimationStart(Animator animator) {
                                                                rhombus2Upper1.setVisibility(View.VISIBLE);
                                                                rhombus2Upper2.setVisibility(View.VISIBLE);
                                                                rhombus2Lower1.setVisibility(View.VISIBLE);
                                                                rhombus2Lower2.setVisibility(View.VISIBLE);
                                                                rhombus2Lower3.setVisibility(View.VISIBLE);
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
                                                        animatorSetAim.playTogether(rhombus1Aim, rhombus2Aim, rhombus3Aim, rhombus4Aim,
                                                                rhombus5Aim);
                                                        animatorSetAim.setDuration(400);
                                                        animatorSetAim.start();
                                                        animators.add(animatorSetAim);
                                                    }
                                                }, 200);

                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // rhambus fall down
                                                        ObjectAnimator rhombus1Aim = ObjectAnimator.ofFloat(rhombus1, "TranslationY", 0f,
                                                                DensityUtils.dpToPx(500));
                                                        ObjectAnimator rhombus2Aim = ObjectAnimator.ofFloat(rhombus2, "TranslationY",
                                                                DensityUtils.dpToPx(20),
                                                                SystemInfoUtils.getScreenHeight(BoostResultActivity.this) / 2 + DensityUtils.dpToPx(80));
                                                        ObjectAnimator rhombus3Aim = ObjectAnimator.ofFloat(rhombus3, "TranslationY",
                                                                DensityUtils.dpToPx(40),
                                                                SystemInfoUtils.getScreenHeight(BoostResultActivity.this) / 2 + DensityUtils.dpToPx(180));
                                                        ObjectAnimator rhombus4Aim = ObjectAnimator.ofFloat(rhombus4, "TranslationY",
                                                                DensityUtils.dpToPx(60),
                                                                SystemInfoUtils.getScreenHeight(BoostResultActivity.this) / 2 + DensityUtils.dpToPx(280));
                                                        ObjectAnimator rhombus5Aim = ObjectAnimator.ofFloat(rhombus5, "TranslationY",
                                                                DensityUtils.dpToPx(80),
                                                                SystemInfoUtils.getScreenHeight(BoostResultActivity.this) / 2 + DensityUtils.dpToPx(380));
                                                        AnimatorSet animatorSetAim = new AnimatorSet();
                                                        animatorSetAim.playTogether(rhombus1Aim, rhombus2Aim, rhombus3Aim, rhombus4Aim, rhombus5Aim);
                                                        // All five falls take 600 ms and start together; the
                                                        // larger targets further down make the lower views
                                                        // move faster.
                                                        animatorSetAim.setDuration(600);
                                                        animatorSetAim.start();
                                                        animators.add(animatorSetAim);
                                                    }
                                                }, 800);

                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // rhambus 2 slide out to the left
                                                        ObjectAnimator rhombus1Aim = ObjectAnimator.ofFloat(rhombus2Upper1, "TranslationX", 0f,
                                                                -SystemInfoUtils.getScreenHeight(BoostResultActivity.this) / 2 - DensityUtils.dpToPx(100));
                                                        ObjectAnimator rhombus2Aim = ObjectAnimator.ofFloat(rhombus2Upper2, "TranslationX",
                                                                DensityUtils.dpToPx(20),
                                                                -SystemInfoUtils.getScreenHeight(BoostResultActivity.this) / 2 - DensityUtils.dpToPx(150));
                                                        ObjectAnimator rhombus3Aim = ObjectAnimator.ofFloat(rhombus2Lower1, "TranslationX",
                                                                DensityUtils.dpToPx(40),
                                                                -SystemInfoUtils.getScreenHeight(BoostResultActivity.this) / 2 - DensityUtils.dpToPx(200));
                                                        ObjectAnimator rhombus4Aim = ObjectAnimator.ofFloat(rhombus2Lower2, "TranslationX",
                                                                DensityUtils.dpToPx(60),
                                                                -SystemInfoUtils.getScreenHeight(BoostResultActivity.this) / 2 - DensityUtils.dpToPx(250));
                                                        ObjectAnimator rhombus5Aim = ObjectAnimator.ofFloat(rhombus2Lower3, "TranslationX",
                                                                DensityUtils.dpToPx(80),
                                                                -SystemInfoUtils.getScreenHeight(BoostResultActivity.this) / 2 - DensityUtils.dpToPx(300));
                                                        AnimatorSet animatorSetAim = new AnimatorSet();
                                                        animatorSetAim.playTogether(rhombus1Aim, rhombus2Aim, rhombus3Aim, rhombus4Aim, rhombus5Aim);
                                                        animatorSetAim.setDuration(600);
                                                        animatorSetAim.start();
                                                        animators.add(animatorSetAim);
                                                    }
                                                }, 900);

                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {
                                                // the three lines leave and the rocket lines fade out
                                                ObjectAnimator leaveLine1 = ObjectAnimator.ofFloat(threeLine1, "TranslationY", 0f,
                                                        -DensityUtils.dpToPx(700));
                                                ObjectAnimator leaveLine2 = ObjectAnimator.ofFloat(threeLine2, "TranslationY", 0f,
                                                        -DensityUtils.dpToPx(700));
                                                ObjectAnimator leaveLine3 = ObjectAnimator.ofFloat(threeLine3, "TranslationY", 0f,
                                                        -DensityUtils.dpToPx(700));
                                                leaveLine1.setDuration(100);
                                                leaveLine2.setDuration(100);
                                                leaveLine3.setDuration(100);

                                                // The right rocket line fades from 1 to 0. The left
                                                // one is animated from 0 to 0, which sets it fully
                                                // transparent at once instead of fading it from the
                                                // 0.7 left by stage one.
                                                ObjectAnimator lineRightMarginLeftAnim = ObjectAnimator.ofFloat(rocketLineRight,
                                                        "Alpha", 1f, 0f);
                                                ObjectAnimator lineLeftMarginLeftAnim = ObjectAnimator.ofFloat(rocketLineLeft,
                                                        "Alpha", 0f, 0f);
                                                // The set combines both calls on the same builder.
                                                // Both alphas start together with leaveLine1,
                                                // leaveLine2 follows leaveLine1, and leaveLine3
                                                // follows leaveLine2, so the lines leave one after
                                                // another while the rocket lines disappear.
                                                AnimatorSet animatorSetA = new AnimatorSet();
                                                animatorSetA.setDuration(300);
                                                animatorSetA.playTogether(lineRightMarginLeftAnim, lineLeftMarginLeftAnim, leaveLine1);
                                                animatorSetA.playSequentially(leaveLine1, leaveLine2, leaveLine3);
                                                animatorSetA.addListener(new Animator.AnimatorListener() {
                                                    @Override
                                                    public void onAnimationStart(Animator animator) {
                                                        // The flash image, last made visible when the lines
                                                        // started drawing, is hidden as soon as the exit
                                                        // begins.
                                                        flashImage.setVisibility(View.GONE);
                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animator animator) {
                                                        // Despite the names, these animate scale:
                                                        // backgroundBottom collapses to zero on both axes
                                                        // over 500 ms.
                                                        ObjectAnimator bgTranslationYLeft = ObjectAnimator.ofFloat(backgroundBottom, "ScaleY", 1,
                                                                0);
                                                        ObjectAnimator bgTranslationXLeft = ObjectAnimator.ofFloat(backgroundBottom, "ScaleX", 1,
                                                                0);
                                                        bgTranslationYLeft.setDuration(500);
                                                        bgTranslationXLeft.setDuration(500);
                                                        // The dots and backgroundLeft fade out over 600 ms,
                                                        // the longest part of this set. The four ribbons
                                                        // fade over 300 ms, so they vanish while still
                                                        // rotating.
                                                        ObjectAnimator dotRightAlpha = ObjectAnimator.ofFloat(dotRight, "Alpha", 1f, 0f);
                                                        ObjectAnimator dotLeftAlpha = ObjectAnimator.ofFloat(dotLeft, "Alpha", 1f, 0f);
                                                        ObjectAnimator bgLeftAlpha = ObjectAnimator.ofFloat(backgroundLeft, "Alpha", 1f, 0f);
                                                        dotRightAlpha.setDuration(600);
                                                        dotLeftAlpha.setDuration(600);
                                                        bgLeftAlpha.setDuration(600);
                                                        ObjectAnimator line1Alpha = ObjectAnimator.ofFloat(circularRibbon1, "Alpha", 1f, 0f);
                                                        ObjectAnimator line2Alpha = ObjectAnimator.ofFloat(circularRibbon2, "Alpha", 1f, 0f);
                                                        ObjectAnimator line3Alpha = ObjectAnimator.ofFloat(circularRibbon3, "Alpha", 1f, 0f);
                                                        ObjectAnimator line4Alpha = ObjectAnimator.ofFloat(circularRibbon4, "Alpha", 1f, 0f);
                                                        // The rocket's "scalePercent" runs from 0 to 1 in
                                                        // 300 ms. Its end, not the end of the whole set,
                                                        // starts the flight, so the flight begins while the
                                                        // 500 and 600 ms fades are still running.
                                                        ObjectAnimator scaleAnim = ObjectAnimator.ofFloat(rocketAppear, "scalePercent", 0f, 1f);
                                                        line1Alpha.setDuration(300);
                                                        line2Alpha.setDuration(300);
                                                        line3Alpha.setDuration(300);
                                                        line4Alpha.setDuration(300);
                                                        scaleAnim.setDuration(300);
                                                        scaleAnim.addListener(new Animator.AnimatorListener() {
                                                            @Override
                                                            public void onAnimationStart(Animator animator) {

                                                            }

                                                            @Override
                                                            public void onAnimationEnd(Animator animator) {
                                                                // The rocket flies 600dp upward over 300 ms. At the
                                                                // same time, its "scalePercent2" runs from 0 to the
                                                                // pixel value of 300dp, which is 900 at density 3.
                                                                ObjectAnimator translationRocket = ObjectAnimator.ofFloat(rocketAppear, "TranslationY", 0f, -DensityUtils.dpToPx(600));
                                                                translationRocket.setDuration(300);
                                                                ObjectAnimator valRocket = ObjectAnimator.ofFloat(rocketAppear, "scalePercent2",
                                                                        0f, DensityUtils.dpToPx(300));
                                                                valRocket.setDuration(300);
                                                                // finalImage shrinks to nothing on both axes, in
                                                                // step with the rocket's flight.
                                                                ObjectAnimator imageScaleY = ObjectAnimator.ofFloat(finalImage, "ScaleY", 1f, 0f);
                                                                ObjectAnimator imageScaleX = ObjectAnimator.ofFloat(finalImage, "ScaleX", 1f, 0f);
                                                                imageScaleY.setDuration(300);
                                                                imageScaleX.setDuration(300);
                                                                AnimatorSet rocketSet = new AnimatorSet();
                                                                rocketSet.addListener(new Animator.AnimatorListener() {
                                                                    @Override
                                                                    public void onAnimationStart(Animator animator) {

                                                                    }

                                                                    @Override
                                                                    public void onAnimationEnd(Animator animator) {
                                                                        // result background grows, then the result panel slides in
                                                                        ObjectAnimator percentAnim = ObjectAnimator.ofInt(resultBackground, "percent", 0, 130);
                                                                        percentAnim.setDuration(500);
                                                                        percentAnim.addListener(new Animator.AnimatorListener() {
                                                                            @Override
                                                                            public void onAnimationStart(Animator animator) {
                                                                                resultBackground.setVisibility(View.VISIBLE);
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
                                                                        percentAnim.start();
                                                                        animators.add(percentAnim);
                                                                        // The panel enters 400 ms after the background
                                                                        // starts growing, before its 500 ms finish, so the
                                                                        // two motions overlap by 100 ms.
                                                                        handler.postDelayed(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                // The panel's top margin runs from 190dp down to
                                                                                // 180dp, which is 570 to 540 px at density 3. The dp
                                                                                // values are truncated to int before animating.
                                                                                ValueAnimator marginAnim = ValueAnimator.ofInt((int) DensityUtils.dpToPx(190),
                                                                                        (int) DensityUtils.dpToPx(180));
                                                                                marginAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                                                    @Override
                                                                                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                                                        int intValue = (int) valueAnimator.getAnimatedValue();
                                                                                        // The cast requires resultPanel's parent to be a
                                                                                        // FrameLayout. Writing the margin back through
                                                                                        // setLayoutParams on every frame is what triggers
                                                                                        // the relayout that moves the panel.
                                                                                        FrameLayout.LayoutParams layoutParams =
                                                                                                (FrameLayout.LayoutParams) resultPanel.getLayoutParams();
                                                                                        layoutParams.topMargin = intValue;
                                                                                        resultPanel.setLayoutParams(layoutParams);
                                                                                    }
                                                                                });
                                                                                // The three result views rise 10dp into place while
                                                                                // fading from half to full opacity. Only the
                                                                                // translations and the margin get 300 ms explicitly,
                                                                                // but the four alpha animators fall back to the same
                                                                                // 300 ms default, so all eight end together.
                                                                                ObjectAnimator okCircleTranslation = ObjectAnimator.ofFloat(okCircle, "TranslationY",
                                                                                        DensityUtils.dpToPx(10), 0f);
                                                                                ObjectAnimator memoryTextTranslation = ObjectAnimator.ofFloat(releasedMemoryText,
                                                                                        "TranslationY", DensityUtils.dpToPx(10), 0f);
                                                                                ObjectAnimator percentTextTranslation = ObjectAnimator.ofFloat(releasedPercentText,
                                                                                        "TranslationY", DensityUtils.dpToPx(10), 0f);
                                                                                ObjectAnimator panelAlpha = ObjectAnimator.ofFloat(resultPanel, "Alpha", 0.5f, 1f);
                                                                                ObjectAnimator okCircleAlpha = ObjectAnimator.ofFloat(okCircle, "Alpha", 0.5f, 1f);
                                                                                ObjectAnimator memoryTextAlpha = ObjectAnimator.ofFloat(releasedMemoryText, "Alpha",
                                                                                        0.5f, 1f);
                                                                                ObjectAnimator percentTextAlpha = ObjectAnimator.ofFloat(releasedPercentText, "Alpha",
                                                                                        0.5f, 1f);
                                                                                marginAnim.setDuration(300);
                                                                                okCircleTranslation.setDuration(300);
                                                                                memoryTextTranslation.setDuration(300);
                                                                                percentTextTranslation.setDuration(300);
                                                                                AnimatorSet resultSet = new AnimatorSet();
                                                                                resultSet.addListener(new Animator.AnimatorListener() {
                                                                                    @Override
                                                                                    public void onAnimationStart(Animator animator) {
                                                                                        // These views are made visible only as the set
                                                                                        // starts. Since each start value is applied at once,
                                                                                        // they first appear at half opacity and 10dp low.
                                                                                        okCircle.setVisibility(View.VISIBLE);
                                                                                        releasedMemoryText.setVisibility(View.VISIBLE);
                                                                                        releasedPercentText.setVisibility(View.VISIBLE);
                                                                                        resultPanel.setVisibility(View.VISIBLE);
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
                                                                                resultSet.playTogether(memoryTextTranslation, okCircleTranslation, marginAnim,
                                                                                        panelAlpha, okCircleAlpha, memoryTextAlpha, percentTextAlpha,
                                                                                        percentTextTranslation);
                                                                                resultSet.start();
                                                                                animators.add(resultSet);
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
                                                                rocketSet.playTogether(translationRocket, valRocket, imageScaleY, imageScaleX);
                                                                rocketSet.start();
                                                                animators.add(rocketSet);
                                                            }

                                                            @Override
                                                            public void onAnimationCancel(Animator animator) {

                                                            }

                                                            @Override
                                                            public void onAnimationRepeat(Animator animator) {

                                                            }
                                                        });
                                                        AnimatorSet iconAnimatorSet = new AnimatorSet();
                                                        iconAnimatorSet.playTogether(line1Alpha, line2Alpha, line3Alpha, line4Alpha, bgTranslationYLeft,
                                                                bgTranslationXLeft, dotRightAlpha, dotLeftAlpha, bgLeftAlpha, scaleAnim);
                                                        iconAnimatorSet.start();
                                                        animators.add(iconAnimatorSet);

                                                    }

                                                    @Override
                                                    public void onAnimationCancel(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animator animator) {

                                                    }
                                                });
                                                animatorSetA.start();
                                                animators.add(animatorSetA);
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {

                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {

                                            }
                                        });

                                        // The builder links rocketAppearAnim with the first line
                                        // and chains the three lines one after another. The rocket
                                        // therefore runs its 1000 ms alongside the 900 ms of line
                                        // drawing, and its end, not the last line's, triggers the
                                        // exit.
                                        AnimatorSet animatorSet1 = new AnimatorSet();
                                        animatorSet1.playTogether(line1Anim, rocketAppearAnim);
                                        animatorSet1.playSequentially(line1Anim, line2Anim, line3Anim);
                                        animatorSet1.start();
                                        animators.add(animatorSet1);
                                    }
                                }, 240);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        // The 500 ms set duration is applied to all six skew and rotation
                        // animators, none of which set their own.
                        animatorSet.setDuration(500);
                        animatorSet.start();
                        animators.add(animatorSet);

                    }
                }, 500);
            }
        }, 500);

        // The ad request runs only when the "rate_is_open" preference is true, and it runs in
        // parallel with the animation. With the default of false, the panel shows only the
        // results.
        if (PrefsStore.getInstance().getBoolean("rate_is_open", false)) {
            // adCallback and adCallbacks are inherited fields. The callback must exist before the
            // map that holds it is built and passed to the loader.
            adCallback = new AdCallback() {
                @Override
                public void onNativeAdLoaded(View view) {
                    // A loaded ad view is handed to the panel, which may arrive before or after
                    // the panel becomes visible in the last stage.
                    resultPanel.showContent(view);

                }

                @Override
                public void onNativeAdFailed(String adType) {
                    // equals is called on adType, so the loader must never report a null type. A
                    // failure reported as "du" loads a Du native ad and one reported as "admob"
                    // loads an AdMob banner, each through the same callback map; any other type is
                    // ignored.
                    if (adType.equals("du")) {
                        AdManager.loadDuNativeAd(adCallbacks, 148732);
                    }
                    if (adType.equals("admob")) {
                        AdManager.loadAdmobBanner(adCallbacks, "YOUR_ADMOB_UNIT_ID");
                    }
                }
            };
            // A one-entry map keyed by the same placement string passed to loadFacebookNative, so
            // the loader can find the callback for its placement. The fallback loaders reuse this
            // map unchanged.
            adCallbacks = new HashMap<>(1);
            adCallbacks.put("YOUR_FB_PLACEMENT_ID", adCallback);
            AdManager.loadFacebookNative(adCallbacks, "YOUR_FB_PLACEMENT_ID");
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs after the superclass's own onDestroy.
        super.onDestroy();
        if (resultPanel != null) {
            // The panel's children, which can include a loaded ad view, are removed so that it no
            // longer holds them.
            resultPanel.removeAllViews();
        }
        if (handler != null) {
            // Passing null removes every pending Runnable and message this Handler posted, so no
            // stage, flash toggle or rhombus timer still in the queue runs on a destroyed screen.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        // Adds nothing to the superclass; the animation is started only from onCreate, not again
        // on resume.
        super.onResume();
    }
}
