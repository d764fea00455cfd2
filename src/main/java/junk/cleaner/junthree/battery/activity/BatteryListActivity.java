/*
 * Shows a battery screen that loads ProcessInfoItem rows from a ProcessScanner in the background,
 * reveals them sorted by percentValue, and hands off to a result screen after the user taps the
 * bottom text. onCreate finds the views and wires the listeners. It then starts the intro
 * animations: two rotating hands, a looping gear percentage and a header and status-bar colour
 * sweep. Finally it subscribes to the scan, whose outcome reaches the main thread through a 20 s
 * timeout and a 2 s delay. The items list is shared by the scan, the adapter and the tap handler.
 * An empty result skips the list and opens BatteryResultOkActivity with noList, and start() routes
 * callers to the result screen when the last run is recent.
 */
package junk.cleaner.junthree.battery.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.BackpressureStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.view.MyLinearLayoutManager;
import junk.cleaner.junthree.boost.view.GearBoostView;
import junk.cleaner.junthree.service.ControlService;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import unnamed.Analytics;
import unnamed.BaseActivity;
import unnamed.BatteryAdapter;
import unnamed.ClickDebouncer;
import unnamed.DensityUtils;
import unnamed.DisposableUtils;
import unnamed.ErrorLogger2;
import unnamed.IoScheduler;
import unnamed.RecyclerItemAnimator;
import unnamed.LastItemSpacingDecoration;
import unnamed.PrefsStore;
import unnamed.ProcessInfoItem;
import unnamed.ProcessScanner;
import unnamed.TextSpans;
import unnamed.TimeEstimator;

public class BatteryListActivity extends BaseActivity
{
    /**
     * Header root whose background is recoloured on every frame of the colour sweep at the end of
     * onCreate.
     */
    FrameLayout headerLayout;
    /**
     * Moved 50 dp up as part of the list reveal.
     */
    LinearLayout infoLayout;
    BatteryAdapter adapter;
    /**
     * Shared list: the adapter is built on this instance, the background scan then replaces the
     * reference with the scanner's result, and each reveal path reassigns adapter.items to the new
     * list on the main thread before notifying inserts.
     */
    ArrayList<ProcessInfoItem> items = new ArrayList<>();
    /**
     * Set from the scanner's totalMemory once a scan returns without throwing.
     */
    int itemCount = 0;
    /**
     * First stop of the header and status-bar colour sweep, read from resources in onCreate before
     * the sweep is built.
     */
    public int accentColor;
    private TextView remainingTimeText;
    RecyclerView recyclerView;
    GearBoostView gearView;
    /**
     * Each hand runs a chained four-step rotation and is hidden when it ends; the reveal also
     * fades both hands and the glow to alpha 0.
     */
    ImageView hand1;
    ImageView hand2;
    ImageView glowView;
    TextView bottomText;
    /**
     * Second and third stops of the colour sweep, after accentColor.
     */
    private int startColor;
    private int endColor;
    /**
     * Scroll accumulators: scrolledDown sums positive dy and scrolledUp sums zero or negative dy,
     * and each branch resets the other, so only the current direction's run counts toward the 30
     * px threshold.
     */
    int scrolledUp;
    int scrolledDown;
    /**
     * The scroll listener always flips showButton and buttonHidden together, so they hold opposite
     * values; showButton starts true, so the first hide is allowed and the first show is not.
     */
    boolean showButton = true;
    boolean buttonHidden;
    /**
     * Each is created on first use and restarted afterwards rather than rebuilt; each one cancels
     * the other if it is running, so a hide and a show do not play at once.
     */
    ObjectAnimator hideAnimator;
    ObjectAnimator showAnimator;
    /**
     * Holds whichever press animation the touch listener loaded last.
     */
    Animation clickAnimation;
    /**
     * Endless gear animation, cancelled first thing in each path that reveals the list.
     */
    ObjectAnimator percentAnimator;
    /**
     * Scanner whose processes and processMap are cleared at the start of every scan.
     */
    ProcessScanner loader;
    /**
     * One twentieth of the remaining-time estimate, passed as the extendTime extra to
     * BatteryResultActivity.
     */
    long extendTime;
    private ValueAnimator theValueAnimator;
    /**
     * Scan subscription, disposed in onDestroy.
     */
    private Disposable loadSubscription;
    private Disposable pollSubscription;

    /**
     * Builds the screen in a fixed order: views and adapter, listeners, intro animations, the scan
     * subscription, then the colour sweep. The views must be found before any listener or animator
     * refers to them.
     */
    @Override protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        // The status bar starts at colour gs and is overwritten on every frame once the colour
        // sweep begins.
        setContentView(R.layout.a7);
        setStatusBarColor(getResources().getColor(R.color.gs));
        this.infoLayout = ((LinearLayout) findViewById(R.id.gr));
        this.headerLayout = ((FrameLayout) findViewById(R.id.gl));
        this.gearView = ((GearBoostView) findViewById(R.id.gn));
        this.hand1 = ((ImageView) findViewById(R.id.go));
        this.hand2 = ((ImageView) findViewById(R.id.gp));
        this.glowView = ((ImageView) findViewById(R.id.gq));
        this.bottomText = ((TextView) findViewById(R.id.gu));
        this.remainingTimeText = ((TextView) findViewById(R.id.gt));
        this.recyclerView = ((RecyclerView) findViewById(R.id.fv));
        // The adapter receives the initial empty list; the scan later replaces that reference,
        // which is why the reveal code reassigns adapter.items.
        this.adapter = new BatteryAdapter(this, this.items);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new MyLinearLayoutManager(this));

        // When the item animator reports that its animations have finished, the screen opens
        // BatteryResultActivity carrying extendTime and closes itself. The tap handler relies on
        // this by removing every row.
        recyclerView.setItemAnimator(new RecyclerItemAnimator(new RecyclerItemAnimator.AnimationCallback() {
            @Override
            public void onAnimationsFinished() {
                Intent intent = new Intent(BatteryListActivity.this, BatteryResultActivity.class);
                intent.putExtra("extendTime", extendTime);
                startActivity(intent);
                finish();
            }
        }));
        this.recyclerView.addItemDecoration(new LastItemSpacingDecoration());
        // Back control: closes this screen without opening a result.
        findViewById(R.id.gm).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramAnonymousView)
            {
                BatteryListActivity.this.finish();
            }
        });
        // These colours must be read before the sweep at the end of onCreate builds its evaluator
        // from them.
        this.startColor = getResources().getColor(R.color.a0);
        this.endColor = getResources().getColor(R.color.a2);
        this.accentColor = getResources().getColor(R.color.gw);
        this.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener()
        {
            public void onScrollStateChanged(RecyclerView paramAnonymousRecyclerView, int paramAnonymousInt)
            {
                super.onScrollStateChanged(paramAnonymousRecyclerView, paramAnonymousInt);
            }

            public void onScrolled(RecyclerView paramAnonymousRecyclerView, int paramAnonymousInt1, int paramAnonymousInt2)
            {
                super.onScrolled(paramAnonymousRecyclerView, paramAnonymousInt1, paramAnonymousInt2);
                // A positive dy means the content moved toward its end. The run is summed, and
                // once it passes 30 px while the text is shown, the text is pushed down. For
                // example, dy values of 12, 12 and 10 sum to 34, which triggers the hide on the
                // third event.
                if (paramAnonymousInt2 > 0)
                {
                    BatteryListActivity localBatteryListActivity1 = BatteryListActivity.this;
                    localBatteryListActivity1.scrolledDown += paramAnonymousInt2;
                    BatteryListActivity.this.scrolledUp = 0;
                    if ((BatteryListActivity.this.scrolledDown > 30) && (BatteryListActivity.this.showButton))
                    {
                        BatteryListActivity.this.buttonHidden = true;
                        BatteryListActivity.this.showButton = false;
                        if (BatteryListActivity.this.hideAnimator == null) {
                            if ((BatteryListActivity.this.showAnimator != null) && (BatteryListActivity.this.showAnimator.isRunning())) {
                                BatteryListActivity.this.showAnimator.cancel();
                            }
                            // Moves from the resting offset 0 to 100 dp below it over 300 ms.
                            BatteryListActivity.this.hideAnimator = ObjectAnimator.ofFloat(BatteryListActivity.this.bottomText, "TranslationY", new float[] { 0.0F, DensityUtils.dpToPx(100.0F) });
                            BatteryListActivity.this.hideAnimator.setDuration(300L);
                            BatteryListActivity.this.hideAnimator.start();
                            BatteryListActivity.this.animators.add(BatteryListActivity.this.hideAnimator);
                        } else {
                            // A hide already in progress is left alone, even though the flags
                            // above have already been flipped.
                            if (BatteryListActivity.this.hideAnimator.isRunning()) {
                                return;
                            }
                            if ((BatteryListActivity.this.showAnimator != null) && (BatteryListActivity.this.showAnimator.isRunning())) {
                                BatteryListActivity.this.showAnimator.cancel();
                            }
                            BatteryListActivity.this.hideAnimator.start();
                            BatteryListActivity.this.animators.add(BatteryListActivity.this.hideAnimator);
                        }
                    }
                }
                else
                {
                    // Zero or negative dy lands here, so a dy of 0 also clears scrolledDown. The
                    // negative run must fall below -30 px while the text is hidden before the text
                    // slides back from 100 dp to 0.
                    BatteryListActivity localBatteryListActivity2 = BatteryListActivity.this;
                    localBatteryListActivity2.scrolledUp += paramAnonymousInt2;
                    BatteryListActivity.this.scrolledDown = 0;
                    if ((BatteryListActivity.this.scrolledUp < -30) && (BatteryListActivity.this.buttonHidden))
                    {
                        BatteryListActivity.this.buttonHidden = false;
                        BatteryListActivity.this.showButton = true;
                        // Same pattern as the hide: create once, restart later, and skip the
                        // restart while a show is already running.
                        if (BatteryListActivity.this.showAnimator == null)
                        {
                            if ((BatteryListActivity.this.hideAnimator != null) && (BatteryListActivity.this.hideAnimator.isRunning())) {
                                BatteryListActivity.this.hideAnimator.cancel();
                            }
                            BatteryListActivity.this.showAnimator = ObjectAnimator.ofFloat(BatteryListActivity.this.bottomText, "TranslationY", new float[] { DensityUtils.dpToPx(100.0F), 0.0F });
                            BatteryListActivity.this.showAnimator.setDuration(300L);
                            BatteryListActivity.this.showAnimator.start();
                            BatteryListActivity.this.animators.add(BatteryListActivity.this.showAnimator);
                        }
                        else if (!BatteryListActivity.this.showAnimator.isRunning())
                        {
                            if ((BatteryListActivity.this.hideAnimator != null) && (BatteryListActivity.this.hideAnimator.isRunning())) {
                                BatteryListActivity.this.hideAnimator.cancel();
                            }
                            BatteryListActivity.this.showAnimator.start();
                            BatteryListActivity.this.animators.add(BatteryListActivity.this.showAnimator);
                        }
                    }
                }
            }
        });
        // Each RotateAnimation starts in the previous one's onAnimationEnd at the angle where that
        // one stopped. The hand swings 0 to 50, 50 to -60, -60 to 10 and 10 to 20 degrees over 1
        // s, 1 s, 2 s and 1.5 s, 5.5 s in all.
        this.hand1.setVisibility(View.VISIBLE);
        // Pivot type 1 is RELATIVE_TO_SELF, so the pivot sits 5.69 view widths to the right and
        // halfway down, and the hand sweeps around a point outside its own bounds.
        final RotateAnimation var_ratateanimati = new RotateAnimation(0.0F, 50.0F, 1, 5.69F, 1, 0.5F);
        var_ratateanimati.setDuration(1000L);
        var_ratateanimati.setInterpolator(new LinearInterpolator());
        var_ratateanimati.setAnimationListener(new Animation.AnimationListener()
        {
            @Override public void onAnimationEnd(Animation animation)
            {
                RotateAnimation localRotateAnimation2 = new RotateAnimation(50.0F, -60.0F, 1, 5.69F, 1, 0.5F);
                localRotateAnimation2.setInterpolator(new LinearInterpolator());
                localRotateAnimation2.setDuration(1000L);
                localRotateAnimation2.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override public void onAnimationEnd(Animation animationx)
                    {
                        RotateAnimation localRotateAnimation5 = new RotateAnimation(-60.0F, 10.0F, 1, 5.69F, 1, 0.5F);
                        localRotateAnimation5.setDuration(2000L);
                        localRotateAnimation5.setInterpolator(new LinearInterpolator());
                        localRotateAnimation5.setAnimationListener(new Animation.AnimationListener()
                        {
                            @Override public void onAnimationEnd(Animation paramAnonymous3Animation)
                            {
                                RotateAnimation localRotateAnimation = new RotateAnimation(10.0F, 20.0F, 1, 5.69F, 1, 0.5F);
                                localRotateAnimation.setDuration(1500L);
                                localRotateAnimation.setInterpolator(new LinearInterpolator());
                                localRotateAnimation.setAnimationListener(new Animation.AnimationListener()
                                {
                                    @Override public void onAnimationEnd(Animation paramAnonymous2Animation)
                                    {
                                        // Hidden when the fourth step ends, 5.5 s after the first
                                        // began.
                                        BatteryListActivity.this.hand1.setVisibility(View.GONE);
                                    }

                                    public void onAnimationRepeat(Animation paramAnonymous2Animation) {}

                                    public void onAnimationStart(Animation paramAnonymous2Animation) {}
                                });
                                BatteryListActivity.this.hand1.startAnimation(localRotateAnimation);
                            }

                            public void onAnimationRepeat(Animation paramAnonymous3Animation) {}

                            public void onAnimationStart(Animation paramAnonymous3Animation) {}
                        });
                        BatteryListActivity.this.hand1.startAnimation(localRotateAnimation5);
                    }

                    public void onAnimationRepeat(Animation animationx) {}

                    public void onAnimationStart(Animation animationx) {}
                });
                BatteryListActivity.this.hand1.startAnimation(localRotateAnimation2);
            }

            public void onAnimationRepeat(Animation animation) {}

            public void onAnimationStart(Animation animation) {}
        });
        this.hand1.startAnimation(var_ratateanimati);
        this.hand2.setVisibility(View.VISIBLE);

        // Mirror of hand1 with the pivot 5.69 widths to the left: 0 to 10, 10 to -20, -20 to 40
        // and 40 to -45 degrees with the same 1 s, 1 s, 2 s, 1.5 s timings, then hidden.
        RotateAnimation local5 = new RotateAnimation(0.0F, 10.0F, 1, -5.69F, 1, 0.5F);
        local5.setDuration(1000L);
        local5.setInterpolator(new LinearInterpolator());
        local5.setAnimationListener(new Animation.AnimationListener()
        {
            @Override public void onAnimationEnd(Animation animation)
            {
                RotateAnimation localRotateAnimation3 = new RotateAnimation(10.0F, -20.0F, 1, -5.69F, 1, 0.5F);
                localRotateAnimation3.setInterpolator(new LinearInterpolator());
                localRotateAnimation3.setDuration(1000L);
                localRotateAnimation3.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override public void onAnimationEnd(Animation paramAnonymous2Animation)
                    {
                        RotateAnimation localRotateAnimation6 = new RotateAnimation(-20.0F, 40.0F, 1, -5.69F, 1, 0.5F);
                        localRotateAnimation6.setDuration(2000L);
                        localRotateAnimation6.setInterpolator(new LinearInterpolator());
                        localRotateAnimation6.setAnimationListener(new Animation.AnimationListener()
                        {
                            @Override public void onAnimationEnd(Animation paramAnonymous3Animation)
                            {
                                RotateAnimation localRotateAnimation = new RotateAnimation(40.0F, -45.0F, 1, -5.69F, 1, 0.5F);
                                localRotateAnimation.setDuration(1500L);
                                localRotateAnimation.setInterpolator(new LinearInterpolator());
                                localRotateAnimation.setAnimationListener(new Animation.AnimationListener()
                                {
                                    @Override public void onAnimationEnd(Animation paramAnonymous4Animation)
                                    {
                                        BatteryListActivity.this.hand2.setVisibility(View.GONE);
                                    }

                                    public void onAnimationRepeat(Animation paramAnonymous4Animation) {}

                                    public void onAnimationStart(Animation paramAnonymous4Animation) {}
                                });
                                BatteryListActivity.this.hand2.startAnimation(localRotateAnimation);
                            }

                            public void onAnimationRepeat(Animation paramAnonymous3Animation) {}

                            public void onAnimationStart(Animation paramAnonymous3Animation) {}
                        });
                        BatteryListActivity.this.hand2.startAnimation(localRotateAnimation6);
                    }

                    public void onAnimationRepeat(Animation paramAnonymous2Animation) {}

                    public void onAnimationStart(Animation paramAnonymous2Animation) {}
                });
                BatteryListActivity.this.hand2.startAnimation(localRotateAnimation3);
            }

            public void onAnimationRepeat(Animation animation) {}

            public void onAnimationStart(Animation animation) {}
        });
        this.hand2.startAnimation(local5);
        // Drives the gear view's percentNow property from 0 to 3 every 3 s.
        this.percentAnimator = ObjectAnimator.ofFloat(this.gearView, "percentNow", new float[] { 0.0F, 3.0F });
        this.percentAnimator.setInterpolator(new LinearInterpolator());
        this.percentAnimator.setDuration(3000L);
        // A repeat count of -1 is ValueAnimator.INFINITE, so the loop runs until a reveal path
        // cancels it.
        this.percentAnimator.setRepeatCount(-1);

        // Slides the view with id hp up from 100 dp over 500 ms together with the gear loop.
        // Because one child repeats forever, the set as a whole never ends on its own.
        ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat(findViewById(R.id.hp), "TranslationY", new float[] { DensityUtils.dpToPx(100.0F), 0.0F });
        localObjectAnimator.setDuration(500L);
        AnimatorSet localAnimatorSet = new AnimatorSet();
        localAnimatorSet.playTogether(new Animator[] { localObjectAnimator, this.percentAnimator });
        localAnimatorSet.start();
        this.animators.add(localAnimatorSet);
        // Press feedback on the bottom text: ACTION_DOWN plays the press-in animation, and
        // ACTION_UP plays the release animation and acts only after it ends. Returning true
        // consumes every event, so the view gets no click callbacks.
        this.bottomText.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View paramAnonymousView, MotionEvent paramAnonymousMotionEvent)
            {
                if (paramAnonymousMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
                {
                    BatteryListActivity.this.clickAnimation = AnimationUtils.loadAnimation(BatteryListActivity.this, R.anim.m);
                    BatteryListActivity.this.bottomText.startAnimation(BatteryListActivity.this.clickAnimation);
                }
                if (paramAnonymousMotionEvent.getAction() == MotionEvent.ACTION_UP)
                {
                    BatteryListActivity.this.clickAnimation = AnimationUtils.loadAnimation(BatteryListActivity.this, R.anim.n);
                    BatteryListActivity.this.clickAnimation.setAnimationListener(new Animation.AnimationListener()
                    {
                        // Runs after the release animation, so even a quick tap shows its full
                        // animation before anything happens.
                        public void onAnimationEnd(Animation paramAnonymous2Animation)
                        {
                            // ClickDebouncer.isDuplicate is keyed on the text's view id; when it
                            // reports a repeat, nothing is recorded or removed.
                            if (ClickDebouncer.isDuplicate(BatteryListActivity.this.bottomText.getId())) { return;}
                            // start() compares this timestamp against the current time to decide
                            // whether to skip straight to the result screen.
                            PrefsStore.getInstance().putLong("last_battery_time", System.currentTimeMillis());
                            new Analytics().clearCaches();
                            // Pushes the text 100 dp down over 500 ms while the rows are removed.
                            ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat(BatteryListActivity.this.bottomText, "TranslationY", new float[]{0.0F, DensityUtils.dpToPx(100.0F)});
                            localObjectAnimator.setDuration(500L);
                            localObjectAnimator.start();
                            BatteryListActivity.this.animators.add(localObjectAnimator);
                            // The count is read before clear() because the removal notice needs
                            // the old size; for example, 8 rows give notifyItemRangeRemoved(0, 8).
                            int i = BatteryListActivity.this.items.size();
                            BatteryListActivity.this.items.clear();
                            // Removing every row lets the item animator play its removal and then
                            // call onAnimationsFinished, which opens the result screen.
                            BatteryListActivity.this.adapter.notifyItemRangeRemoved(0, i);
                        }

                        public void onAnimationRepeat(Animation paramAnonymous2Animation) {}

                        public void onAnimationStart(Animation paramAnonymous2Animation) {}
                    });
                    BatteryListActivity.this.bottomText.startAnimation(BatteryListActivity.this.clickAnimation);
                }
                paramAnonymousMotionEvent.getAction();

                return true;
            }
        });
        // Created before the subscription below, whose background task clears and reads its
        // collections.
        this.loader = new ProcessScanner();
        // The estimate is built from the battery level held in ControlService.batteryLevel.
        long var_batteryremain = TimeEstimator.estimateDuration(getApplicationContext(), ControlService.batteryLevel);
        // Integer division truncates: an estimate of 6019 gives an extendTime of 300.
        this.extendTime = (var_batteryremain / 20L);
        String var_stringhour = TimeEstimator.formatHours(var_batteryremain);
        String var_stringminute = TimeEstimator.formatMinutes(var_batteryremain);
        // The label reads hours, " H ", minutes, " M"; the hour and minute strings are also passed
        // on their own, with 20, to TextSpans.highlightTwoTexts.
        SpannableString var_spanhour = TextSpans.highlightTwoTexts(var_stringhour + " H " + var_stringminute + " M", var_stringhour,
                var_stringminute, 20);
        this.remainingTimeText.setText(var_spanhour);
        // Scan in the background; the list is shown on completion, on error or after the 20 s timeout
        this.loadSubscription = Flowable.create(new FlowableOnSubscribe<Object>()
         {
            // Runs on the IO scheduler and emits no items, only a terminal signal. The scan swaps
            // in a new list, so the adapter still holds the old reference until a reveal path
            // reassigns it.
            @Override public void subscribe(FlowableEmitter<Object> objectFlowableEmitter)
            {
                try
                {
                    // The screen's list and the scanner's processes and processMap are all emptied
                    // first, so a repeat scan does not mix in earlier results.
                    BatteryListActivity.this.items.clear();
                    BatteryListActivity.this.loader.processes.clear();
                    BatteryListActivity.this.loader.processMap.clear();
                    // The raw cast assumes getProcessList returns an ArrayList of ProcessInfoItem.
                    BatteryListActivity.this.items = ((ArrayList) BatteryListActivity.this.loader.getProcessList(BatteryListActivity.this.getApplicationContext()));
                    BatteryListActivity.this.itemCount = BatteryListActivity.this.loader.totalMemory;
                }
                catch (Exception var_exception)
                {
                    // Logging has its own catch, so a failure while logging still lets the error
                    // be signalled.
                    try
                    {
                        ErrorLogger2.log(var_exception);
                    }
                    catch (Exception var_logexception) {}
                    objectFlowableEmitter.onError(var_exception);
                }
                objectFlowableEmitter.onComplete();
            }
        }, BackpressureStrategy.LATEST).subscribeOn(IoScheduler.io()).timeout(20000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Publisher<Object>()
         {
            // Fallback used when the scan has not ended within 20 s. It is subscribed on the main
            // thread and performs the same reveal as the completion handler, using whatever items
            // holds at that moment.
            @Override public void subscribe(Subscriber<? super Object> paramAnonymousReceiver)
            {
                // Stops the endless gear loop before the reveal starts.
                if (BatteryListActivity.this.percentAnimator != null) {
                    BatteryListActivity.this.percentAnimator.cancel();
                }

                // A non-empty list is sorted and revealed; an empty one sends the user to
                // BatteryResultOkActivity with noList set and closes this screen.
                if (BatteryListActivity.this.items.size() != 0)
                {
                    // Sorts in descending order of percentValue: returning -1 when the first value
                    // is larger puts it first, so 12, 30, 5 sorts to 30, 12, 5. Equal values
                    // compare as 0.
                    Collections.sort(BatteryListActivity.this.items, new Comparator<ProcessInfoItem>()
                    {
                        public int compare(ProcessInfoItem paramAnonymous2ProcessInfoItem1, ProcessInfoItem paramAnonymous2ProcessInfoItem2)
                        {
                            if (paramAnonymous2ProcessInfoItem1.percentValue > paramAnonymous2ProcessInfoItem2.percentValue) {
                                return -1;
                            }
                            if (paramAnonymous2ProcessInfoItem1.percentValue == paramAnonymous2ProcessInfoItem2.percentValue) {
                                return 0;
                            }
                            return 1;
                        }
                    });
                    // Discarding cached view holders before the inserts makes the adapter bind
                    // fresh ones for the new list.
                    BatteryListActivity.this.recyclerView.getRecycledViewPool().clear();
                    BatteryListActivity.this.adapter.items = BatteryListActivity.this.items;
                    // Inserting the whole range from position 0 hands every row to the item
                    // animator as an insertion.
                    BatteryListActivity.this.adapter.notifyItemRangeInserted(0, BatteryListActivity.this.adapter.items.size());
                    // Reveal set, all played together: the bottom text rises from 200 dp, the
                    // gear, both hands and the glow fade to alpha 0, and the info block moves 50
                    // dp up.
                    ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(BatteryListActivity.this.bottomText, "TranslationY", new float[] { DensityUtils.dpToPx(200.0F), 0.0F });
                    ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(BatteryListActivity.this.gearView, "Alpha", new float[] { 1.0F, 0.0F });
                    ObjectAnimator localObjectAnimator3 = ObjectAnimator.ofFloat(BatteryListActivity.this.hand1, "Alpha", new float[] { 1.0F, 0.0F });
                    ObjectAnimator localObjectAnimator4 = ObjectAnimator.ofFloat(BatteryListActivity.this.hand2, "Alpha", new float[] { 1.0F, 0.0F });
                    ObjectAnimator localObjectAnimator5 = ObjectAnimator.ofFloat(BatteryListActivity.this.glowView, "Alpha", new float[] { 1.0F, 0.0F });
                    ObjectAnimator localObjectAnimator6 = ObjectAnimator.ofFloat(BatteryListActivity.this.infoLayout, "TranslationY", new float[] { 0.0F, -DensityUtils.dpToPx(50.0F) });

                    // Animates the list's top margin from 270 dp to 150 dp and writes it back into
                    // the layout params on every frame. The cast requires the RecyclerView's
                    // parent to be a FrameLayout.
                    ValueAnimator localValueAnimator = ValueAnimator.ofInt(new int[] { (int)DensityUtils.dpToPx(270.0F), (int)DensityUtils.dpToPx(150.0F) });
                    localValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                    {
                        public void onAnimationUpdate(ValueAnimator paramAnonymous2ValueAnimator)
                        {
                            int var_mask = ((Integer)paramAnonymous2ValueAnimator.getAnimatedValue()).intValue();

                            FrameLayout.LayoutParams var_location = (FrameLayout.LayoutParams)BatteryListActivity.this.recyclerView.getLayoutParams();

                            var_location.topMargin = var_mask;
                            // Setting the params again is what makes the changed margin trigger a
                            // new layout.
                            BatteryListActivity.this.recyclerView.setLayoutParams(var_location);
                        }
                    });
                    AnimatorSet localAnimatorSet = new AnimatorSet();
                    localAnimatorSet.playTogether(new Animator[] { localObjectAnimator2, localObjectAnimator6, localValueAnimator, localObjectAnimator3, localObjectAnimator4, localObjectAnimator1, localObjectAnimator5 });
                    // A duration set on the AnimatorSet overrides each child's own duration, so
                    // all seven run for 300 ms.
                    localAnimatorSet.setDuration(300L);
                    localAnimatorSet.addListener(new Animator.AnimatorListener()
                    {
                        public void onAnimationCancel(Animator paramAnonymous2Animator) {}

                        public void onAnimationEnd(Animator paramAnonymous2Animator) {}

                        public void onAnimationRepeat(Animator paramAnonymous2Animator) {}

                        // The text becomes visible as the set starts, so it first appears 200 dp
                        // down and slides into place.
                        public void onAnimationStart(Animator paramAnonymous2Animator)
                        {
                            BatteryListActivity.this.bottomText.setVisibility(View.VISIBLE);
                        }
                    });
                    localAnimatorSet.start();
                    BatteryListActivity.this.animators.add(localAnimatorSet);
                }
                else
                {
                    // No rows to show: BatteryResultOkActivity receives noList = true, whereas the
                    // call from start() passes no extra.
                    Intent localIntent = new Intent(BatteryListActivity.this, BatteryResultOkActivity.class);
                    localIntent.putExtra("noList", true);
                    BatteryListActivity.this.startActivity(localIntent);
                    BatteryListActivity.this.finish();
                }
            }
        }).delay(2000L, TimeUnit.MILLISECONDS, IoScheduler.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>()
         {
            // The source never emits an item, so this callback has nothing to do.
            @Override public void accept(Object paramAnonymousObject) {}
        }, new Consumer<Throwable>()
         {
            // Error path: reveals whatever items holds, the same way as on completion. If
            // getProcessList throws, items was already cleared, so this takes the empty branch and
            // opens BatteryResultOkActivity.
            @Override public void accept(Throwable paramAnonymousThrowable)
            {
                if (BatteryListActivity.this.percentAnimator != null) {
                    BatteryListActivity.this.percentAnimator.cancel();
                }
                // Same sort, insert and 300 ms reveal as the timeout fallback.
                if (BatteryListActivity.this.items.size() != 0)
                {
                    Collections.sort(BatteryListActivity.this.items, new Comparator<ProcessInfoItem>()
                    {
                        public int compare(ProcessInfoItem paramAnonymous2ProcessInfoItem1, ProcessInfoItem paramAnonymous2ProcessInfoItem2)
                        {
                            if (paramAnonymous2ProcessInfoItem1.percentValue > paramAnonymous2ProcessInfoItem2.percentValue) {
                                return -1;
                            }
                            if (paramAnonymous2ProcessInfoItem1.percentValue == paramAnonymous2ProcessInfoItem2.percentValue) {
                                return 0;
                            }
                            return 1;
                        }
                    });
                    BatteryListActivity.this.recyclerView.getRecycledViewPool().clear();
                    BatteryListActivity.this.adapter.items = BatteryListActivity.this.items;
                    BatteryListActivity.this.adapter.notifyItemRangeInserted(0, BatteryListActivity.this.adapter.items.size());
                    ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(BatteryListActivity.this.bottomText, "TranslationY", new float[] { DensityUtils.dpToPx(200.0F), 0.0F });
                    ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(BatteryListActivity.this.gearView, "Alpha", new float[] { 1.0F, 0.0F });
                    ObjectAnimator localObjectAnimator3 = ObjectAnimator.ofFloat(BatteryListActivity.this.hand1, "Alpha", new float[] { 1.0F, 0.0F });
                    ObjectAnimator localObjectAnimator4 = ObjectAnimator.ofFloat(BatteryListActivity.this.hand2, "Alpha", new float[] { 1.0F, 0.0F });
                    ObjectAnimator localObjectAnimator5 = ObjectAnimator.ofFloat(BatteryListActivity.this.glowView, "Alpha", new float[] { 1.0F, 0.0F });
                    ObjectAnimator localObjectAnimator6 = ObjectAnimator.ofFloat(BatteryListActivity.this.infoLayout, "TranslationY", new float[] { 0.0F, -DensityUtils.dpToPx(50.0F) });
                    ValueAnimator localValueAnimator = ValueAnimator.ofInt(new int[] { (int)DensityUtils.dpToPx(270.0F), (int)DensityUtils.dpToPx(150.0F) });
                    localValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                    {
                        public void onAnimationUpdate(ValueAnimator paramAnonymous2ValueAnimator)
                        {
                            int var_mask = ((Integer)paramAnonymous2ValueAnimator.getAnimatedValue()).intValue();
                            FrameLayout.LayoutParams var_layoutparams = (FrameLayout.LayoutParams)BatteryListActivity.this.recyclerView.getLayoutParams();
                            var_layoutparams.topMargin = var_mask;
                            BatteryListActivity.this.recyclerView.setLayoutParams(var_layoutparams);
                        }
                    });
                    AnimatorSet localAnimatorSet = new AnimatorSet();
                    localAnimatorSet.playTogether(new Animator[] { localObjectAnimator2, localObjectAnimator6, localValueAnimator, localObjectAnimator3, localObjectAnimator4, localObjectAnimator1, localObjectAnimator5 });
                    localAnimatorSet.setDuration(300L);
                    localAnimatorSet.addListener(new Animator.AnimatorListener()
                    {
                        public void onAnimationCancel(Animator paramAnonymous2Animator) {}

                        public void onAnimationEnd(Animator paramAnonymous2Animator) {}

                        public void onAnimationRepeat(Animator paramAnonymous2Animator) {}

                        public void onAnimationStart(Animator paramAnonymous2Animator)
                        {
                            BatteryListActivity.this.bottomText.setVisibility(View.VISIBLE);
                        }
                    });
                    localAnimatorSet.start();
                    BatteryListActivity.this.animators.add(localAnimatorSet);
                }
                else
                {
                    Intent localIntent = new Intent(BatteryListActivity.this, BatteryResultOkActivity.class);

                    localIntent.putExtra("noList", true);

                    BatteryListActivity.this.startActivity(localIntent);
                    BatteryListActivity.this.finish();
                }
            }
        }, new Action()
         {
            // Completion path, the normal route for scan results. It reaches the main thread 2 s
            // after the scan completes, because of the delay applied after the timeout.
            @Override public void run()
            {
                if (BatteryListActivity.this.percentAnimator != null) {
                    BatteryListActivity.this.percentAnimator.cancel();
                }

                // Same branch as the other two handlers: a sorted reveal when rows exist,
                // otherwise BatteryResultOkActivity with noList.
                if (BatteryListActivity.this.items.size() != 0)
                {
                    Collections.sort(BatteryListActivity.this.items, new Comparator<ProcessInfoItem>()
                    {
                        public int compare(ProcessInfoItem paramAnonymous2ProcessInfoItem1, ProcessInfoItem paramAnonymous2ProcessInfoItem2)
                        {
                            if (paramAnonymous2ProcessInfoItem1.percentValue > paramAnonymous2ProcessInfoItem2.percentValue) {
                                return -1;
                            }
                            if (paramAnonymous2ProcessInfoItem1.percentValue == paramAnonymous2ProcessInfoItem2.percentValue) {
                                return 0;
                            }
                            return 1;
                        }
                    });

                    BatteryListActivity.this.recyclerView.getRecycledViewPool().clear();
                    BatteryListActivity.this.adapter.items = BatteryListActivity.this.items;
                    BatteryListActivity.this.adapter.notifyItemRangeInserted(0, BatteryListActivity.this.adapter.items.size());

                    ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(BatteryListActivity.this.bottomText, "TranslationY", new float[] { DensityUtils.dpToPx(200.0F), 0.0F });
                    ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(BatteryListActivity.this.gearView, "Alpha", new float[] { 1.0F, 0.0F });
                    ObjectAnimator localObjectAnimator3 = ObjectAnimator.ofFloat(BatteryListActivity.this.hand1, "Alpha", new float[] { 1.0F, 0.0F });
                    ObjectAnimator localObjectAnimator4 = ObjectAnimator.ofFloat(BatteryListActivity.this.hand2, "Alpha", new float[] { 1.0F, 0.0F });
                    ObjectAnimator localObjectAnimator5 = ObjectAnimator.ofFloat(BatteryListActivity.this.glowView, "Alpha", new float[] { 1.0F, 0.0F });
                    ObjectAnimator localObjectAnimator6 = ObjectAnimator.ofFloat(BatteryListActivity.this.infoLayout, "TranslationY", new float[] { 0.0F, -DensityUtils.dpToPx(50.0F) });

                    ValueAnimator localValueAnimator = ValueAnimator.ofInt(new int[] { (int)DensityUtils.dpToPx(270.0F), (int)DensityUtils.dpToPx(150.0F) });

                   localValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                    {
                        public void onAnimationUpdate(ValueAnimator paramAnonymous2ValueAnimator)
                        {
                            int var_mask = ((Integer)paramAnonymous2ValueAnimator.getAnimatedValue()).intValue();
                            FrameLayout.LayoutParams var_layoutparams = (FrameLayout.LayoutParams)BatteryListActivity.this.recyclerView.getLayoutParams();
                            var_layoutparams.topMargin = var_mask;
                            BatteryListActivity.this.recyclerView.setLayoutParams(var_layoutparams);
                        }
                    });

                    AnimatorSet localAnimatorSet = new AnimatorSet();

                    localAnimatorSet.playTogether(new Animator[] { localObjectAnimator2, localObjectAnimator6, localValueAnimator, localObjectAnimator3, localObjectAnimator4, localObjectAnimator1, localObjectAnimator5 });

                    localAnimatorSet.setDuration(300L);
                    localAnimatorSet.addListener(new Animator.AnimatorListener() {
                        public void onAnimationCancel(Animator paramAnonymous2Animator) {}

                        public void onAnimationEnd(Animator paramAnonymous2Animator) {}

                        public void onAnimationRepeat(Animator paramAnonymous2Animator) {}

                        public void onAnimationStart(Animator paramAnonymous2Animator)
                        {
                            BatteryListActivity.this.bottomText.setVisibility(View.VISIBLE);
                        }
                    });

                    localAnimatorSet.start();
                    BatteryListActivity.this.animators.add(localAnimatorSet);
                }
                else
                {
                    Intent localIntent = new Intent(BatteryListActivity.this, BatteryResultOkActivity.class);
                    localIntent.putExtra("noList", true);
                    BatteryListActivity.this.startActivity(localIntent);
                    BatteryListActivity.this.finish();
                }
            }
        });
        // Colour sweep: the ArgbEvaluator blends accentColor to startColor to endColor across 3 s,
        // each pair taking half the time, so startColor is reached at 1.5 s.
        int var_accentcolor = this.accentColor;
        int var_startcolor = this.startColor;

        int var_endcolor = this.endColor;

        this.theValueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[] { Integer.valueOf(var_accentcolor),
                Integer.valueOf(var_startcolor), Integer.valueOf(var_endcolor) });
        // A single ColorDrawable, starting at accentColor, is recoloured on every frame and set as
        // the header background, and the same colour goes to the status bar.
        final ColorDrawable var_colordrawable = new ColorDrawable(var_accentcolor);
        this.theValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            public void onAnimationUpdate(ValueAnimator paramAnonymousValueAnimator)
            {
                int var_mask = ((Integer)paramAnonymousValueAnimator.getAnimatedValue()).intValue();
                var_colordrawable.setColor(var_mask);
                BatteryListActivity.this.setStatusBarColor(var_mask);
                BatteryListActivity.this.headerLayout.setBackgroundDrawable(var_colordrawable);
            }
        });
        // No start delay, so the sweep begins alongside onCreate's other intro animations.
        this.theValueAnimator.setStartDelay(0L);
        this.theValueAnimator.setDuration(3000L);
        this.theValueAnimator.start();
        this.animators.add(this.theValueAnimator);
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
        // Disposing the scan subscription stops its handlers from touching views after the
        // activity is destroyed.
        DisposableUtils.dispose(this.loadSubscription);
        DisposableUtils.dispose(this.pollSubscription);
    }

    @Override protected void onResume()
    {
        super.onResume();
    }

    /**
     * Entry point for other screens; chooses between this list and the result screen using the
     * stored last_battery_time.
     */
    public static void start(Activity paramActivity)
    {
        // Within five minutes of the last optimization, go straight to the result screen
        long var_time = System.currentTimeMillis();
        // For example, a run recorded 120000 ms ago gives 120000 < 300000, so the result screen
        // opens; a run recorded 400000 ms ago opens this list.
        boolean var_lastboosttime = var_time - PrefsStore.getInstance().getLong("last_battery_time") < 300000L;
        if (var_lastboosttime)
        {
            paramActivity.startActivity(new Intent(paramActivity, BatteryResultOkActivity.class));
        }
        else
        {
            paramActivity.startActivity(new Intent(paramActivity, BatteryListActivity.class));
            // Suppresses the window transition, and only when this list screen is the one opened.
            paramActivity.overridePendingTransition(0, 0);
        }
    }
}
