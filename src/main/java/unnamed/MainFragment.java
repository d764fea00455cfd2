/*
 * Runs the main screen of a cleaning app: a gauge with a needle and a score arc, a boost button,
 * four feature tiles, a gift button that starts a balloon show, and a card that flips to show a
 * native ad. On creation it picks one of two gauge intros from the last boost time in PrefsStore.
 * After a recent boost the gauge plays a fixed 0 to 100 sweep. Otherwise it shows a score derived
 * from memory use and then arms the boost button by setting boostState to 2. A boost tap kills
 * background processes, plays a frame loop while startProgressPhase steps the gauge through
 * precomputed ranges, and fades the host's tab bar and panel so that initStatsPhase can slide in
 * three rows whose counters run one after another. The shared flag busy blocks tile taps from the
 * boost until the last counter brings the chrome back, and onDestroy clears the handler and
 * disposes the counter subscriptions.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.antivirus.activity.AntiVirusScanActivity;
import junk.cleaner.junthree.base.MyApplication;
import junk.cleaner.junthree.base.tools.AppEventsHelper;
import junk.cleaner.junthree.boost.activity.BoostScanActivity;
import junk.cleaner.junthree.cooler.activity.CoolerListActivity;
import junk.cleaner.junthree.junk.activity.JunkScanSDKActivity;
import junk.cleaner.junthree.main.MainActivity;
import junk.cleaner.junthree.main.BalloonTicker;
import junk.cleaner.junthree.main.view.BalloonRelativeLayout;
import junk.cleaner.junthree.main.view.MainBoostView;
import junk.cleaner.junthree.main.view.MainProgressView;
import junk.cleaner.junthree.main.view.NeedleView;
import junk.cleaner.junthree.main.view.OkClipSmallView;
import junk.cleaner.junthree.main.view.ScoreProgressView;

/**
 * Views are bound in onCreateView and read later from handler callbacks and animator listeners, so
 * all of this state is touched on the main thread once the layout is inflated.
 */
public final class MainFragment extends BaseFragment {
    TextView percentText;
    ScoreProgressView scoreView;
    OkClipSmallView okClipView;
    LinearLayout overlayLayout;
    private FrameLayout topFrame;
    private LinearLayout junkLayout;
    FrameLayout frontFrame;
    FrameLayout backFrame;
    LinearLayout firstRow;
    LinearLayout secondRow;
    LinearLayout thirdRow;
    TextView junkSizeText;
    TextView cacheSizeText;
    TextView ramSizeText;
    MainProgressView junkProgress;
    MainProgressView cacheProgress;
    MainProgressView ramProgress;
    MainBoostView boostView;
    ImageView frameImage;
    NeedleView needleView;
    TextView hintText;
    /**
     * Host context stored in onAttach; the casts below to Activity and MainActivity need the host
     * to be a MainActivity, or they throw ClassCastException.
     */
    Context context;

    /**
     * Gauge state: 4 means a boost happened within the last 30 minutes, 5 means a fresh reading is
     * shown, and 2 means the boost button is armed so the next tap runs a boost.
     */
    int boostState;
    /**
     * Bitmaps for the frame loop shown in frameImage during a boost, filled once in onCreateView
     * and released in onDestroy.
     */
    Bitmap[] frames = new Bitmap[26];
    /**
     * Runs every delayed step of the intros, rows and ad flip; onDestroy removes whatever is still
     * queued on it.
     */
    Handler handler = new Handler();
    /**
     * Index of the frame now shown, kept so the update listener can skip redundant setImageBitmap
     * calls.
     */
    int imageIndex;
    Animation touchAnimation;
    /**
     * Score shown by the fresh-reading intro; it is also the starting point of the ranges a boost
     * sweeps through.
     */
    int boostPercent;
    /**
     * Pending gauge segments for a boost, each an {from, to} pair in percent; startProgressPhase
     * consumes them from the front.
     */
    ArrayList<Integer[]> progressRanges;
    ImageView leftImage;
    ImageView rightImage;
    private TextView titleText;
    private LinearLayout boostLayout;
    private LinearLayout virusLayout;
    private LinearLayout cpuLayout;
    private FrameLayout giftFrame;
    /**
     * True from the start of a boost until the third counter row finishes, so the four tiles
     * ignore taps while the boost animation runs.
     */
    boolean busy = false;
    /**
     * Subscriptions driving the three counters, kept so that onDestroy can dispose any that are
     * still emitting.
     */
    Disposable junkSubscription;
    Disposable cacheSubscription;
    Disposable ramSubscription;

    /**
     * Requests a native ad and installs the callback that flips the front card in once the ad view
     * arrives; it is called only after the needle has faded out.
     */
    public void initAds() {
        adCallback = new AdCallback() {
            @Override
            public void onNativeAdLoaded(View view) {
                try {
                    // Clearing first leaves the ad as the only child, even if this callback runs
                    // more than once.
                    frontFrame.removeAllViews();
                    frontFrame.addView(view);
                    // The flip waits one second after the ad view is attached.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The front card turns in from edge-on (90 degrees) to flat, and it is
                            // made visible only as its rotation starts.
                            ObjectAnimator frontAnim = ObjectAnimator.ofFloat(frontFrame, "RotationY", 90f, 0f);
                            frontAnim.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    frontFrame.setVisibility(View.VISIBLE);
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
                            // The back card turns from flat to edge-on (-90 degrees) and is
                            // removed from layout when done, so the two cards never show flat at
                            // the same time.
                            ObjectAnimator backAnim = ObjectAnimator.ofFloat(backFrame, "RotationY", 0f, -90f);
                            backAnim.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    backFrame.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                            AnimatorSet set = new AnimatorSet();
                            // Back first, then front; setDuration on the set applies to each
                            // child, so each half takes 200 ms and the whole flip takes 400 ms.
                            set.playSequentially(backAnim, frontAnim);
                            set.setDuration(200);
                            set.start();
                            animators.add(set);
                        }
                    }, 1000);
                } catch (Exception e) {
                    // The report call has its own try so that a failure while logging cannot
                    // escape the ad callback.
                    try {
                        ErrorLogger2.report(e);
                    } catch (Exception e1) {
                    }
                }
            }
            @Override
            public void onNativeAdFailed(String placementId) {
                // Only a failure reported as "admob" triggers the fallback load through
                // AdManager.loadDuNativeAd; a failure under any other id is dropped.
                if (placementId.equals("admob")) {
                    AdManager.loadDuNativeAd(adMap, 148733);
                }
            }
        };
        // The map holds one entry, so the callback is found under the same placement id that is
        // passed to loadFacebookNative.
        adMap = new HashMap<>(1);
        adMap.put("YOUR_PLACEMENT_ID", adCallback);
        AdManager.loadFacebookNative(adMap, "YOUR_PLACEMENT_ID");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Boosted within the last 30 minutes
        if (System.currentTimeMillis() - PrefsStore.getInstance().getLong("last_boost_time_main") <= 30 * 60 * 1000) {
            // A boost stored 20 minutes ago gives a difference of 1,200,000 ms, which is under the
            // 1,800,000 ms limit, so the fixed intro is replayed instead of a new reading.
            boostState = 4;
        } else {
            // Anything older than 30 minutes gets the fresh reading, which later arms the boost
            // button.
            boostState = 5;
        }
        View rootView = inflater.inflate(R.layout.cm, container, false);
        // View lookups run only while the fragment is attached to its activity.
        if (isAdded()) {
            topFrame = rootView.findViewById(R.id.qy);
            junkLayout = rootView.findViewById(R.id.rd);
            boostLayout = rootView.findViewById(R.id.rg);
            virusLayout = rootView.findViewById(R.id.rh);
            cpuLayout = rootView.findViewById(R.id.rk);
            overlayLayout = rootView.findViewById(R.id.rb);
            firstRow = rootView.findViewById(R.id.rn);
            secondRow = rootView.findViewById(R.id.rq);
            thirdRow = rootView.findViewById(R.id.rt);
            thirdRow = rootView.findViewById(R.id.rt);
            junkSizeText = rootView.findViewById(R.id.rp);
            cacheSizeText = rootView.findViewById(R.id.rs);
            ramSizeText = rootView.findViewById(R.id.rv);
            junkProgress = rootView.findViewById(R.id.ro);
            cacheProgress = rootView.findViewById(R.id.rr);
            ramProgress = rootView.findViewById(R.id.ru);
            leftImage = rootView.findViewById(R.id.r2);
            rightImage = rootView.findViewById(R.id.r9);
            boostView = rootView.findViewById(R.id.r5);
            frameImage = rootView.findViewById(R.id.r6);
            needleView = rootView.findViewById(R.id.r3);
            percentText = rootView.findViewById(R.id.r4);
            hintText = rootView.findViewById(R.id.r8);
            titleText = rootView.findViewById(R.id.qz);
            scoreView = rootView.findViewById(R.id.r_);
            okClipView = rootView.findViewById(R.id.r7);
            giftFrame = rootView.findViewById(R.id.r0);
            frontFrame = rootView.findViewById(R.id.ra);
            backFrame = rootView.findViewById(R.id.r1);
            titleText.setText(getResources().getString(R.string.app_name).toUpperCase());
        }
        // Loads 26 frames into the frames array; array slot fr gets the asset numbered fr + 1, so
        // the asset numbers run from 1 to 26.
        for (int fr = 0; fr < 26; fr++) {
            frames[fr] = BitmapLoader.loadAssetBitmap(context, "aaa/aaa"+ (fr + 1) +".yx");
        }
        junkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // busy is set during a boost. Tile taps are ignored until it is cleared, as are
                // repeated taps that ClickDebouncer flags for the same view.
                if(!busy && !ClickDebouncer.isDuplicate(v.getId())){
                    AppEventsHelper.INSTANCE.logEvent("main_to_junk");
                    // The junk tile casts context to Activity for the launch call, while the boost
                    // tile below passes the plain context.
                    JunkScanSDKActivity.launch((Activity) context);
                }
            }
        });
        boostLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!busy && !ClickDebouncer.isDuplicate(v.getId())){
                    AppEventsHelper.INSTANCE.logEvent("main_to_boost");
                    BoostScanActivity.launch(context);
                }
            }
        });
        virusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!busy && !ClickDebouncer.isDuplicate(v.getId())){
                    AppEventsHelper.INSTANCE.logEvent("main_to_virus");
                    Intent intent = new Intent(context, AntiVirusScanActivity.class);
                    startActivity(intent);
                }
            }
        });
        cpuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!busy && !ClickDebouncer.isDuplicate(v.getId())){
                    AppEventsHelper.INSTANCE.logEvent("main_to_cpu");
                    CoolerListActivity.launch((Activity) context);
                }
            }
        });
        // The gift button has no busy check, so it still responds during a boost; only duplicate
        // taps are dropped.
        giftFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickDebouncer.isDuplicate(v.getId())) {
                    AppEventsHelper.INSTANCE.logEvent("main_to_gift");
                    MainActivity activity = (MainActivity) context;
                    // A show starts only when the balloon layout is hidden, so tapping during a
                    // running show does nothing.
                    if (activity.balloonLayout.getVisibility() != View.VISIBLE) {
                        // Resets the host's counters and flag before a new show so that
                        // BalloonTicker starts from zero.
                        activity.balloonCount = 0;
                        activity.balloonsStopped = false;
                        activity.balloonLayout.setVisibility(View.VISIBLE);
                        BalloonRelativeLayout balloons = activity.balloonLayout;
                        balloons.removeAllViews();
                        // Pick one of two balloon sets at random
                        if (new Random().nextBoolean()) {
                            balloons.useThreeBalloons = true;
                            balloons.balloonDrawables = new Drawable[3];
                            Drawable drawable = ContextCompat.getDrawable(balloons.context, R.drawable.lb);
                            Drawable drawable1 = ContextCompat.getDrawable(balloons.context, R.drawable.lc);
                            Drawable drawable2 = ContextCompat.getDrawable(balloons.context, R.drawable.la);
                            balloons.balloonDrawables[0] = drawable;
                            balloons.balloonDrawables[1] = drawable1;
                            balloons.balloonDrawables[2] = drawable2;
                        } else {
                            balloons.useThreeBalloons = false;
                            balloons.balloonDrawables = new Drawable[4];
                            Drawable drawable = ContextCompat.getDrawable(balloons.context, R.drawable.l9);
                            Drawable drawable1 = ContextCompat.getDrawable(balloons.context, R.drawable.l_);
                            Drawable drawable2 = ContextCompat.getDrawable(balloons.context, R.drawable.l6);
                            Drawable drawable3 = ContextCompat.getDrawable(balloons.context, R.drawable.l7);
                            balloons.balloonDrawables[0] = drawable;
                            balloons.balloonDrawables[1] = drawable1;
                            balloons.balloonDrawables[2] = drawable2;
                            balloons.balloonDrawables[3] = drawable3;
                        }
                        activity.totalBalloons = 300;
                        // Ticks every 100 ms and stops after totalBalloons ticks, so 300 ticks
                        // make a show of about 30 seconds; each tick is handled by BalloonTicker
                        // on the main thread, and the Disposable is stored on the host.
                        activity.disposable = Flowable.interval(100L, TimeUnit.MILLISECONDS)
                                .subscribeOn(IoScheduler.io()).share().take(activity.totalBalloons)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BalloonTicker(activity));
                    }
                }
            }
        });
        boostView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Press-down plays a shrink-style animation; the release plays a second animation,
                // and the boost logic waits for that one to end.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    touchAnimation = AnimationUtils.loadAnimation(context, R.anim.m);
                    boostView.startAnimation(touchAnimation);
                }
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    // A debounced release still shows the press-down animation but starts no
                    // release animation, so no boost can follow it.
                    if (!ClickDebouncer.isDuplicate(boostView.getId())) {
                        touchAnimation = AnimationUtils.loadAnimation(context, R.anim.n);
                        touchAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Only an armed gauge (state 2) boosts; in states 4 and 5 a tap
                                // just animates the button, and setting 4 here blocks a second
                                // boost on the next tap.
                                if (boostState == 2) {
                                    boostState = 4;
                                    // Saving the time makes the next onCreateView within 30
                                    // minutes choose the fixed intro.
                                    PrefsStore.getInstance().putLong("last_boost_time_main", System.currentTimeMillis());
                                    // Tiles stay blocked from here until the overlay fades back in
                                    // at the end of startRamProgress.
                                    busy = true;
                                    try {
                                        ActivityManager actvityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                                        List<ActivityManager.RunningAppProcessInfo> procList = actvityManager.getRunningAppProcesses();
                                        // getRunningAppProcesses may return null; in that case
                                        // nothing is killed and the boost animation still runs.
                                        if (procList != null) {
                                            for (int i = 0; i < procList.size(); i++) {
                                                ActivityManager.RunningAppProcessInfo process = procList.get(i);
                                                String pkglist[] = process.pkgList;
                                                // Only processes less important than visible ones
                                                if (process.importance > 200)
                                                {
                                                    // Importance values above 200 (IMPORTANCE_VISIBLE),
                                                    // such as service or cached processes, have every
                                                    // package in the process passed to
                                                    // killBackgroundProcesses; any exception is reported
                                                    // and the animation goes on.
                                                    for (String pkgName : pkglist) {
                                                        actvityManager.killBackgroundProcesses(pkgName);
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        try {
                                            ErrorLogger2.report(e);
                                        } catch (Exception e1) {
                                        }
                                    }
                                    progressRanges = new ArrayList<>();
                                    // For a score of 56: b = (int)(44 / 3f) = 14, so the ranges
                                    // are [56,70], [70,84] and [84,100]; the last range always
                                    // ends at 100, which absorbs the rounding.
                                    if (boostPercent <= 70) {
                                        int b = (int)((100 - boostPercent) / 3f);
                                        Integer[] r1 = new Integer[] {boostPercent, boostPercent + b};
                                        Integer[] r2 = new Integer[] {boostPercent + b, boostPercent + b + b};
                                        Integer[] r3 = new Integer[] {boostPercent + b + b, 100};
                                        progressRanges.add(r1);
                                        progressRanges.add(r2);
                                        progressRanges.add(r3);
                                    } else if (boostPercent >= 100 || boostPercent <= 70) {
                                    } else {
                                        // Scores from 71 to 99 get two ranges; for 75: b =
                                        // (int)(25 / 2f) = 12, giving [75,87] and [87,100].
                                        int b = (int)((100 - boostPercent) / 2f);
                                        Integer[] r1 = new Integer[]{boostPercent, boostPercent + b};
                                        Integer[] r2 = new Integer[]{boostPercent + b, 100};
                                        progressRanges.add(r1);
                                        progressRanges.add(r2);
                                    }
                                    // Before the frame loop, the button's circle property runs
                                    // from -0.4 to 1 over 400 ms.
                                    ObjectAnimator nowAnim = ObjectAnimator.ofFloat(boostView, "nowPercentCircle", -0.4f, 1f);
                                    nowAnim.setDuration(400);
                                    // Drives the frame loop: an animated value of 30 shows frame
                                    // 30 % 25 = 5, so the loop cycles through frames 0 to 24.
                                    ValueAnimator animator = ValueAnimator.ofInt(0, 75);
                                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                            int v = (Integer) valueAnimator.getAnimatedValue();
                                            if (imageIndex != v) {
                                                imageIndex = v % 25;
                                                frameImage.setImageBitmap(frames[imageIndex]);
                                            }
                                        }
                                    });
                                    animator.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            // startProgressPhase runs once at the start and again
                                            // on each repeat, giving three calls, one for each
                                            // range the first branch builds.
                                            startProgressPhase();
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // When the loop ends, the check-mark stage starts and
                                            // the frame image is hidden.
                                            initBoostStage3();
                                            frameImage.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {
                                            startProgressPhase();
                                        }
                                    });
                                    // Two REVERSE repeats give three passes (0 to 75, 75 to 0, 0
                                    // to 75) of 2700 ms each, about 8.1 seconds in all.
                                    animator.setRepeatCount(2);
                                    animator.setRepeatMode(ValueAnimator.REVERSE);
                                    animator.setDuration(900 * 3);
                                    AnimatorSet set = new AnimatorSet();
                                    // The circle animation plays first, then the frame loop; the
                                    // set's start listener shows frameImage.
                                    set.playSequentially(nowAnim, animator);
                                    set.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            frameImage.setVisibility(View.VISIBLE);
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
                                    set.start();
                                    animators.add(set);
                                    // Fades the host's tab bar and main panel out together over
                                    // 200 ms, so only the gauge and the rows stay visible during
                                    // the boost.
                                    MainActivity activity = (MainActivity) context;
                                    ObjectAnimator menuAnim = ObjectAnimator.ofFloat(activity.tabBar, "Alpha", 1f, 0f);
                                    ObjectAnimator headerAnim = ObjectAnimator.ofFloat(activity.mainPanel, "Alpha", 1f, 0f);
                                    AnimatorSet tabSet = new AnimatorSet();
                                    tabSet.playTogether(menuAnim, headerAnim);
                                    tabSet.setDuration(200);
                                    tabSet.start();
                                    activity.animators.add(tabSet);
                                    // Fading the overlay out hands the screen to the three stats
                                    // rows, which initStatsPhase starts once this fade ends.
                                    ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(overlayLayout, "Alpha", 1f, 0f);
                                    alphaAnim.setDuration(200);
                                    alphaAnim.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            initStatsPhase();
                                        }
                                    });
                                    alphaAnim.start();
                                    animators.add(alphaAnim);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        boostView.startAnimation(touchAnimation);
                    }
                }
                // Returning true consumes every touch, so the button receives the whole down and
                // up sequence.
                return true;
            }
        });
        // Both intros start half a second after the view is created.
        if (boostState == 4) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initStagePhase();
                }
            }, 500);
        } else if (boostState == 5) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The score is 50 plus a tenth of what MemoryUtils.getMemoryUsagePercent
                    // returns; for a returned 64 it is (int)(50 + 6.4) = 56.
                    boostPercent = (int)(5f * 10f + MemoryUtils.getMemoryUsagePercent(context.getApplicationContext()) / 10f);
                    initStatsPhaseAlt();
                }
            }, 500);
        }
        return rootView;
    }

    /**
     * Resets the three row texts to zero, then slides the rows in one by one; the last row to
     * arrive starts the counter chain.
     */
    private void initStatsPhase() {
        String junkText = MyApplication.getInstance().getResources().getString(R.string.g7, " 0", "MB");
        SpannableString junkSpan = new SpannableString(junkText);
        // The colour span runs from just after the first space to the end; the value is formatted
        // with a leading space so that the number and its unit get the colour, as long as the
        // template puts no space before it.
        junkSpan.setSpan(new ForegroundColorSpan(MyApplication.getInstance().getResources().getColor(R.color.be)),
                junkText.indexOf(" ") + 1, junkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        junkSizeText.setText(junkSpan);
        // The cache text is built by joining ": 0MB" to the label, so the first space is the one
        // after the colon whenever the label has no space of its own.
        String cacheText = MyApplication.getInstance().getResources().getString(R.string.dk) + ": 0MB";
        SpannableString cacheSpan = new SpannableString(cacheText);
        cacheSpan.setSpan(new ForegroundColorSpan(MyApplication.getInstance().getResources().getColor(R.color.be)),
                cacheText.indexOf(" ") + 1, cacheText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cacheSizeText.setText(cacheSpan);
        // The third row shows a value with the unit from SizeFormatter.getTemperatureUnit, using
        // the same colour span rule.
        String ramText = MyApplication.getInstance().getResources().getString(R.string.fq, " 0" + SizeFormatter.getTemperatureUnit());
        SpannableString ramSpan = new SpannableString(ramText);
        ramSpan.setSpan(new ForegroundColorSpan(MyApplication.getInstance().getResources().getColor(R.color.be)),
                ramText.indexOf(" ") + 1, ramText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ramSizeText.setText(ramSpan);
        handler = new Handler();
        // Rows arrive at 400, 700 and 1000 ms; only the third one is marked as last, so the
        // counters start once it has settled.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showRow(firstRow, false);
            }
        }, 400);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showRow(secondRow, false);
            }
        }, 700);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showRow(thirdRow, true);
            }
        }, 1000);
    }

    /**
     * Counts the junk row up while its ring sweeps a full circle in 2 seconds, and starts the
     * cache row when the sweep ends.
     */
    private void startJunkProgress() {
        ObjectAnimator sweepAnim = ObjectAnimator.ofFloat(junkProgress, "sweep", 0f, 360f).setDuration(2000);
        sweepAnim.setInterpolator(new LinearInterpolator());
        sweepAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startCacheProgress();
            }
        });
        sweepAnim.start();
        animators.add(sweepAnim);
        // Picks a count from 50 to 69, since nextInt(20) returns 0 to 19.
        int count = new Random().nextInt(20) + 50;
        // Emits 0 up to count - 1 with no initial delay, with the period set by integer division:
        // a count of 50 gives 40 ms per tick and 69 gives 28 ms, so the last value shown is 49 to
        // 68 MB, about as the ring finishes.
        junkSubscription = Flowable.intervalRange(0L, count, 0L, 2000 / count, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        Long value = (Long) o;
                        String text = MyApplication.getInstance().getResources().getString(R.string.g7, " " + value, "MB");
                        SpannableString span = new SpannableString(text);
                        span.setSpan(new ForegroundColorSpan(MyApplication.getInstance().getResources().getColor(R.color.be)),
                                text.indexOf(" ") + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        junkSizeText.setText(span);
                    }
                });
    }

    /**
     * Same pattern as the junk row, and it hands off to the third row when its sweep ends.
     */
    private void startCacheProgress() {
        ObjectAnimator sweepAnim = ObjectAnimator.ofFloat(cacheProgress, "sweep", 0f, 360f).setDuration(2000);
        sweepAnim.setInterpolator(new LinearInterpolator());
        sweepAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startRamProgress();
            }
        });
        sweepAnim.start();
        animators.add(sweepAnim);
        int count = new Random().nextInt(20) + 50;
        cacheSubscription = Flowable.intervalRange(0L, count, 0L, 2000 / count, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        Long value = (Long) o;
                        String text = MyApplication.getInstance().getResources().getString(R.string.dk) + ": " + value + "MB";
                        SpannableString span = new SpannableString(text);
                        span.setSpan(new ForegroundColorSpan(MyApplication.getInstance().getResources().getColor(R.color.be)),
                                text.indexOf(" ") + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        cacheSizeText.setText(span);
                    }
                });
    }

    /**
     * The third row has no end listener on its sweep; its last emitted value, not the ring,
     * triggers the restore of the screen.
     */
    private void startRamProgress() {
        ObjectAnimator sweepAnim = ObjectAnimator.ofFloat(ramProgress, "sweep", 0f, 360f).setDuration(2000);
        sweepAnim.setInterpolator(new LinearInterpolator());
        sweepAnim.start();
        animators.add(sweepAnim);
        // steps is 2, 3 or 4; steps + 1 values are emitted every 1000 / steps ms, so for 3 the
        // ticks are 333 ms apart and the values 0, 1 and 2 are shown before 3 arrives.
        final int steps = new Random().nextInt(3) + 2;
        ramSubscription = Flowable.intervalRange(0L, steps + 1, 0L, 1000 / steps, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        Long value = (Long) o;
                        // The value equal to steps is never displayed; it schedules the restore
                        // 2.5 seconds later.
                        if (value.longValue() == steps) {
                            // Last step: bring the tabs and the overlay back
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MainActivity activity = (MainActivity) context;
                                    // Fades the tab bar and main panel back in, reversing the
                                    // fade-out done at the start of the boost.
                                    ObjectAnimator menuAnim = ObjectAnimator.ofFloat(activity.tabBar, "Alpha", 0f, 1f);
                                    ObjectAnimator headerAnim = ObjectAnimator.ofFloat(activity.mainPanel, "Alpha", 0f, 1f);
                                    AnimatorSet tabSet = new AnimatorSet();
                                    tabSet.playTogether(menuAnim, headerAnim);
                                    tabSet.setDuration(200);
                                    tabSet.start();
                                    activity.animators.add(tabSet);
                                    ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(overlayLayout, "Alpha", 0f, 1f);
                                    alphaAnim.setDuration(200);
                                    alphaAnim.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            super.onAnimationStart(animation);
                                            // busy clears and the rows hide as the overlay starts
                                            // fading back in, so the tiles accept taps again while
                                            // the fade runs.
                                            busy = false;
                                            firstRow.setVisibility(View.GONE);
                                            secondRow.setVisibility(View.GONE);
                                            thirdRow.setVisibility(View.GONE);
                                        }
                                    });
                                    alphaAnim.start();
                                    animators.add(alphaAnim);
                                }
                            }, 2500);
                        } else {
                            String text = MyApplication.getInstance().getResources().getString(R.string.fq, " " + value + SizeFormatter.getTemperatureUnit());
                            SpannableString span = new SpannableString(text);
                            span.setSpan(new ForegroundColorSpan(MyApplication.getInstance().getResources().getColor(R.color.be)),
                                    text.indexOf(" ") + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ramSizeText.setText(span);
                        }
                    }
                });
    }

    /**
     * Slides a row up into place while it fades in, gives it a small bounce, and starts the junk
     * counter if last is true.
     */
    private void showRow(final View view, final boolean last) {
        // The row starts 150 dp below its resting place and accelerates into position over 700 ms.
        ObjectAnimator slideAnim = ObjectAnimator.ofFloat(view, "TranslationY", DensityUtils.dpToPx(150f), 0f)
                .setDuration(700);
        slideAnim.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "Alpha", 0f, 1f).setDuration(600);
        // The bounce goes 3 dp up, back to rest, 3 dp down, and back again within 400 ms.
        ObjectAnimator shakeAnim = ObjectAnimator.ofFloat(view, "TranslationY",
                0f, -DensityUtils.dpToPx(3f), DensityUtils.dpToPx(0f), DensityUtils.dpToPx(3f), 0f).setDuration(400);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The row becomes visible only when its animation starts, so it does not flash at
                // its resting place before the slide begins.
                view.setVisibility(View.VISIBLE);
            }
        });
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (last) {
                    startJunkProgress();
                }
            }
        });
        // Together these two calls build one graph: the fade runs alongside the slide, and the
        // bounce starts when the slide ends, for about 1.1 seconds in all.
        set.playTogether(fadeAnim, slideAnim);
        set.playSequentially(slideAnim, shakeAnim);
        set.start();
        animators.add(set);
    }

    /**
     * Recent-boost intro: sweeps the arc from 0 to 240 degrees and the needle from -120 to 120 in
     * three easing segments while the number counts to 100, then shows the check mark and finally
     * the ad.
     */
    private void initStagePhase() {
        ObjectAnimator needleAlpha = ObjectAnimator.ofFloat(needleView, "alpha", 0f, 1f);
        ObjectAnimator percentAlpha = ObjectAnimator.ofFloat(percentText, "alpha", 0f, 1f);
        ObjectAnimator boostAlpha = ObjectAnimator.ofFloat(boostView, "alpha", 0f, 1f);
        needleAlpha.setDuration(500);
        percentAlpha.setDuration(500);
        boostAlpha.setDuration(500);
        // Arc segments 0 to 80, 80 to 160 and 160 to 240 are paired with needle segments -120 to
        // -40, -40 to 40 and 40 to 120, lasting 1500, 1000 and 500 ms; that makes 3000 ms,
        // matching the counter.
        ObjectAnimator scoreAnim1 = ObjectAnimator.ofFloat(scoreView, "sweepAngle", 0f, 80f);
        ObjectAnimator needleAnim1 = ObjectAnimator.ofFloat(needleView, "percentNow", -120f, -40f);
        ObjectAnimator scoreAnim2 = ObjectAnimator.ofFloat(scoreView, "sweepAngle", 80f, 160f);
        ObjectAnimator needleAnim2 = ObjectAnimator.ofFloat(needleView, "percentNow", -40f, 40f);
        ObjectAnimator scoreAnim3 = ObjectAnimator.ofFloat(scoreView, "sweepAngle", 160f, 240f);
        ObjectAnimator needleAnim3 = ObjectAnimator.ofFloat(needleView, "percentNow", 40f, 120f);
        ValueAnimator countAnim = ValueAnimator.ofInt(0, 100);
        countAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int v = (Integer) valueAnimator.getAnimatedValue();
                percentText.setText(String.valueOf(v));
            }
        });
        needleAnim1.setDuration(1500);
        needleAnim1.setInterpolator(new AccelerateDecelerateInterpolator());
        scoreAnim1.setDuration(1500);
        scoreAnim1.setInterpolator(new AccelerateDecelerateInterpolator());
        needleAnim2.setDuration(1000);
        needleAnim2.setInterpolator(new AccelerateDecelerateInterpolator());
        scoreAnim2.setDuration(1000);
        scoreAnim2.setInterpolator(new AccelerateDecelerateInterpolator());
        needleAnim3.setDuration(500);
        needleAnim3.setInterpolator(new AccelerateDecelerateInterpolator());
        scoreAnim3.setDuration(500);
        scoreAnim3.setInterpolator(new AccelerateDecelerateInterpolator());
        countAnim.setDuration(3000);
        AnimatorSet set = new AnimatorSet();
        // Each playTogether ties a needle segment to its arc segment, and playSequentially orders
        // the arc segments, so the needle follows the arc step by step while the fades and the
        // counter start with the first segment.
        set.playTogether(scoreAnim3, needleAnim3);
        set.playTogether(scoreAnim2, needleAnim2);
        set.playTogether(scoreAnim1, needleAnim1, countAnim, needleAlpha, percentAlpha, boostAlpha);
        set.playSequentially(scoreAnim1, scoreAnim2, scoreAnim3);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                needleView.setVisibility(View.VISIBLE);
                percentText.setVisibility(View.VISIBLE);
                // The side images and the arc fade in after 500 ms; the check-mark stage starts at
                // 2700 ms, 300 ms before the sweep ends.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showScoreViews();
                    }
                }, 500);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initBoostStage3();
                    }
                }, 2700);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Half a second after the sweep ends, the needle fades out over one second and
                // then initAds runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(needleView, "Alpha", 1f, 0f);
                        fadeAnim.setDuration(1000);
                        fadeAnim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                initAds();
                                super.onAnimationEnd(animation);
                            }
                        });
                        fadeAnim.start();
                        animators.add(fadeAnim);
                    }
                }, 500);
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

    /**
     * Fresh-reading intro: moves the arc, the needle and the number to boostPercent in 2 seconds,
     * then pulses the button and arms it by setting boostState to 2.
     */
    private void initStatsPhaseAlt() {
        ObjectAnimator needleAlpha = ObjectAnimator.ofFloat(needleView, "alpha", 0f, 1f);
        ObjectAnimator percentAlpha = ObjectAnimator.ofFloat(percentText, "alpha", 0f, 1f);
        ObjectAnimator boostAlpha = ObjectAnimator.ofFloat(boostView, "alpha", 0f, 1f);
        needleAlpha.setDuration(500);
        percentAlpha.setDuration(500);
        boostAlpha.setDuration(500);
        // Percent maps to arc angle as p * 240 / 100 and to needle angle as (p - 50) * 120 / 50;
        // for 56 the arc goes from 60 to 134.4 and the needle from -60 to 14.4.
        ObjectAnimator scoreAnim = ObjectAnimator.ofFloat(scoreView, "sweepAngle",
                60f, 240f * boostPercent / 100f);
        ObjectAnimator needleAnim = ObjectAnimator.ofFloat(needleView, "percentNow",
                -60f, 120f * (boostPercent - 50f) / 50f);
        ValueAnimator countAnim = ValueAnimator.ofInt(0, boostPercent);
        countAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int v = (Integer) valueAnimator.getAnimatedValue();
                percentText.setText(String.valueOf(v));
            }
        });
        needleAnim.setDuration(2000);
        // OvershootInterpolator carries the arc and needle past their targets and then back, while
        // the counter uses the default interpolator and ends exactly on boostPercent.
        needleAnim.setInterpolator(new OvershootInterpolator());
        scoreAnim.setDuration(2000);
        scoreAnim.setInterpolator(new OvershootInterpolator());
        countAnim.setDuration(2000);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(needleAnim, scoreAnim, countAnim);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                needleView.setVisibility(View.VISIBLE);
                percentText.setVisibility(View.VISIBLE);
                // The side images and the arc fade in 100 ms after the intro starts.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showScoreViews();
                    }
                }, 100);
                // At 1700 ms the button's circle property runs from 1 to -0.4, and then the button
                // pulses to 1.1 scale twice.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator nowAnim = ObjectAnimator.ofFloat(boostView, "nowPercent", 1f, -0.4f);
                        nowAnim.setDuration(400);
                        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(boostView, "ScaleX",
                                1f, 1.1f, 1f, 1.1f, 1f);
                        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(boostView, "ScaleY",
                                1f, 1.1f, 1f, 1.1f, 1f);
                        scaleXAnim.setDuration(500);
                        scaleYAnim.setDuration(500);
                        AnimatorSet pulseSet = new AnimatorSet();
                        // Combined graph: the scale animations run together, after the 400 ms
                        // circle change, for 900 ms in all before the button is armed.
                        pulseSet.playSequentially(nowAnim, scaleXAnim);
                        pulseSet.playTogether(scaleXAnim, scaleYAnim);
                        pulseSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Ready to boost on the next tap
                                boostState = 2;
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        pulseSet.start();
                        animators.add(pulseSet);
                    }
                }, 1700);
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
        set.start();
        animators.add(set);
    }

    /**
     * Makes the side images and the arc visible and fades them in together over 500 ms; both
     * intros call it.
     */
    private void showScoreViews() {
        ObjectAnimator leftAlpha = ObjectAnimator.ofFloat(leftImage, "alpha", 0f, 1f);
        ObjectAnimator scoreAlpha = ObjectAnimator.ofFloat(scoreView, "alpha", 0f, 1f);
        ObjectAnimator rightAlpha = ObjectAnimator.ofFloat(rightImage, "alpha", 0f, 1f);
        leftAlpha.setDuration(500);
        scoreAlpha.setDuration(500);
        rightAlpha.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(leftAlpha, scoreAlpha, rightAlpha);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                leftImage.setVisibility(View.VISIBLE);
                scoreView.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.VISIBLE);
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
        set.start();
        animators.add(set);
    }

    /**
     * Draws the check mark from 0 to 1 over 500 ms, then runs the button's circle from 1 to -0.4
     * with the default 300 ms duration, then shows the hint.
     */
    private void initBoostStage3() {
        ObjectAnimator clipAnim = ObjectAnimator.ofFloat(okClipView, "nowPercent", 0f, 1f);
        clipAnim.setDuration(500);
        clipAnim.start();
        animators.add(clipAnim);
        ObjectAnimator circleAnim = ObjectAnimator.ofFloat(boostView, "nowPercentCircle", 1f, -0.4f);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(clipAnim, circleAnim);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                okClipView.setVisibility(View.VISIBLE);
                // The button's text is turned off as the check mark appears.
                boostView.setHasText(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showHint();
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

    /**
     * Animates the arc and the needle across the first pending range and removes that range, so
     * the next call picks up the following one.
     */
    private void startProgressPhase() {
        // The same percent-to-angle mapping as the fresh-reading intro; the range [56,70] moves
        // the arc from 134.4 to 168 and the needle from 14.4 to 48.
        ObjectAnimator scoreAnim = ObjectAnimator.ofFloat(scoreView, "sweepAngle",
                progressRanges.get(0)[0] * 240f / 100f,
                progressRanges.get(0)[1] * 240f / 100f);
        ObjectAnimator needleAnim = ObjectAnimator.ofFloat(needleView, "percentNow",
                (progressRanges.get(0)[0] - 50f) * 120f / 50f,
                (progressRanges.get(0)[1] - 50f) * 120f / 50f);
        scoreAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Converts the arc angle back to a percent for the label; 168 degrees shows
                // (int)(168 * 100 / 240) = 70.
                int v = (int) ((Float) valueAnimator.getAnimatedValue() * 100f / 240f);
                percentText.setText(String.valueOf(v));
            }
        });
        AnimatorSet set = new AnimatorSet();
        // setDuration on the set gives both the arc and the needle 1000 ms, which is set before
        // the children are added.
        set.setDuration(1000);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The range is removed as the segment starts; the arc and needle animators have
                // already read its values.
                progressRanges.remove(0);
                // Once the last range is taken, the needle fades out 1.5 seconds later and initAds
                // runs after the fade.
                if (progressRanges.size() == 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(needleView, "Alpha", 1f, 0f);
                            fadeAnim.setDuration(1000);
                            fadeAnim.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    initAds();
                                    super.onAnimationEnd(animation);
                                }
                            });
                            fadeAnim.start();
                            animators.add(fadeAnim);
                        }
                    }, 1500);
                }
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
        set.playTogether(scoreAnim, needleAnim);
        set.start();
        animators.add(set);
    }

    /**
     * Swaps the check mark for the hint: the mark rises 30 dp and fades out while the hint rises
     * 30 dp into place and fades in, over 500 ms.
     */
    private void showHint() {
        ObjectAnimator clipAlpha = ObjectAnimator.ofFloat(okClipView, "Alpha", 1f, 0f);
        ObjectAnimator clipMove = ObjectAnimator.ofFloat(okClipView, "TranslationY", 0f, -DensityUtils.dpToPx(30f));
        ObjectAnimator hintAlpha = ObjectAnimator.ofFloat(hintText, "Alpha", 0f, 1f);
        ObjectAnimator hintMove = ObjectAnimator.ofFloat(hintText, "TranslationY", DensityUtils.dpToPx(30f), 0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(hintAlpha, hintMove, clipAlpha, clipMove);
        set.setDuration(500);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                hintText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the swap, the boost button fades over 600 ms and is then removed from
                // layout.
                ObjectAnimator boostFade = ObjectAnimator.ofFloat(boostView, "Alpha", 1f, 0f);
                boostFade.setDuration(600);
                boostFade.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        boostView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                boostFade.start();
                animators.add(boostFade);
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

    /**
     * Stops all pending work of the screen when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the frame bitmaps.
        frames = null;
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, so no
            // queued intro, row or ad step runs after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        if (frontFrame != null) {
            // Removes the ad view from the front card.
            frontFrame.removeAllViews();
        }
        // Each counter subscription is passed to DisposableUtils.dispose, including any that never
        // started or already finished.
        DisposableUtils.dispose(junkSubscription);
        DisposableUtils.dispose(cacheSubscription);
        DisposableUtils.dispose(ramSubscription);
    }

    /**
     * Adds nothing beyond the base class behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
