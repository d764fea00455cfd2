/*
 * Shows the running processes found by a background scan and lets the user end the checked ones,
 * with radar, gear and fan animations playing while the scan runs. launch skips this screen when
 * the last cooling was under five minutes ago. onCreate starts the scan, whose items gather in a
 * local list deduplicated by process name. When the scan completes or fails, showProcessList sorts
 * that list into processList, which backs the adapter. It then either leaves for the empty-result
 * screen or fades the list in. Releasing the action button kills the checked processes, records
 * the time and clears the list; the item animator's finish callback is what opens
 * CoolerResultActivity.
 */
package junk.cleaner.junthree.cooler.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.mopub.nativeads.MoPubRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.boost.bean.AppProcessInfo;
import junk.cleaner.junthree.boost.view.GearBoostView;
import junk.cleaner.junthree.cooler.view.ScanView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import unnamed.BaseActivity;
import unnamed.ClickDebouncer;
import unnamed.DensityUtils;
import unnamed.ErrorLogger2;
import unnamed.RecyclerItemAnimator;
import unnamed.LastItemSpacingDecoration;
import unnamed.MemoryUtils;
import unnamed.PrefsStore;
import unnamed.ProcessAdapter;
import unnamed.ProcessScanner2;

public class CoolerListActivity extends BaseActivity {

    RecyclerView recyclerView;
    ProcessAdapter processAdapter;
    private ScanView scanView;
    MoPubRecyclerAdapter mopubAdapter;

    LinearLayout contentLayout;
    TextView actionText;
    private TextView statusText;
    private GearBoostView gearView;
    ImageView fanLeftView;
    ImageView fanRightView;
    /**
     * Subscription to the process scan, held so onDestroy can dispose it and stop scan callbacks
     * from reaching this activity's views after it is gone.
     */
    private Disposable scanTask;

    /**
     * Holds whichever press or release animation was most recently loaded for actionText; each
     * touch event replaces it.
     */
    Animation touchAnimation;

    /**
     * Rows shown by the list, sorted by descending importance. It is cleared and refilled in place
     * rather than reassigned, so the instance passed to ProcessAdapter stays the one being
     * changed, and every change is paired with a matching notify call.
     */
    List<AppProcessInfo> processList = new ArrayList<>();

    /**
     * Chooses a screen from the stored last_cool_time. If under 5 minutes (300000 ms) have passed,
     * it opens the already-cooled result screen. For example, a cooling 200000 ms ago qualifies.
     * Otherwise it opens this list with no transition animation.
     */
    public static void launch(Activity activity) {
        long lastTime = PrefsStore.getInstance().getLong("last_cool_time");
        // The bound is inclusive: exactly 300000 ms since the last cooling still goes to the
        // result screen.
        if (System.currentTimeMillis() - lastTime <= 1000 * 60 * 5) {
            Intent i = new Intent(activity, CoolerResultOkActivity.class);
            activity.startActivity(i);
        } else {
            Intent intent = new Intent(activity, CoolerListActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ae);
        setStatusBarColor(getResources().getColor(R.color.gs));

        recyclerView = (RecyclerView) findViewById(R.id.is);
        scanView = (ScanView) findViewById(R.id.ip);
        gearView = (GearBoostView) findViewById(R.id.gn);
        contentLayout = (LinearLayout) findViewById(R.id.ir);
        actionText = (TextView) findViewById(R.id.it);
        statusText = (TextView) findViewById(R.id.iq);
        fanLeftView = (ImageView) findViewById(R.id.go);
        fanRightView = (ImageView) findViewById(R.id.gp);
        // The radar sweep runs until showProcessList calls stopScan.
        scanView.startScanAnim();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The finish callback opens the cooled result screen and closes this one. The removal
        // announced after the kill step is what sets item animations running here.
        RecyclerItemAnimator animator = new RecyclerItemAnimator(new RecyclerItemAnimator.AnimationCallback() {
            @Override
            public void onAnimationsFinished() {
                Intent intent = new Intent(CoolerListActivity.this, CoolerResultActivity.class);
                startActivity(intent);
                finish();
            }
        });
        recyclerView.setItemAnimator(animator);

        processAdapter = new ProcessAdapter(processList, this);

        recyclerView.addItemDecoration(new LastItemSpacingDecoration());
        recyclerView.setAdapter(processAdapter);

        // Handles raw touches instead of a click listener so the press and release animations can
        // run. The real action waits for the release animation to end. Returning true consumes
        // every event, so no click listener on this view would fire.
        actionText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchAnimation = AnimationUtils.loadAnimation(CoolerListActivity.this, R.anim.m);
                    actionText.startAnimation(touchAnimation);
                }
                // Only ACTION_UP does work; a cancelled gesture (ACTION_CANCEL) leaves the view in
                // its pressed animation state and kills nothing.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    touchAnimation = AnimationUtils.loadAnimation(CoolerListActivity.this, R.anim.n);
                    touchAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // ClickDebouncer is keyed by the view id; when it reports a duplicate,
                            // the rest of this handler is skipped, including the time stamp and
                            // the kill loop.
                            if (ClickDebouncer.isDuplicate(actionText.getId()))
                                return;
                            // Stored before killing so that launch's five-minute window starts
                            // now, even if a kill below throws.
                            PrefsStore.getInstance().putLong("last_cool_time",
                                    System.currentTimeMillis());
                            try {
                                // Only rows the user left checked are killed. An exception from
                                // any kill stops the loop there and is logged; a failure of the
                                // logger itself is swallowed, so the slide-out and list clearing
                                // below still run.
                                if (processList != null && processList.size() != 0) {
                                    for (AppProcessInfo info : processList) {
                                        if (info.checked)
                                            MemoryUtils.killBackgroundProcess(info.processName);
                                    }
                                }
                            } catch (Exception e) {
                                try {
                                    ErrorLogger2.logException(e);
                                } catch (Exception e1) {
                                    /* ignore */
                                }
                            }
                            // Slides the action button down by 100dp over 500 ms, out of view,
                            // once the kills are issued.
                            ObjectAnimator actionTextAnimator = ObjectAnimator.ofFloat
                                    (actionText, "TranslationY", 0, DensityUtils.dpToPx(100));
                            actionTextAnimator.setDuration(500);
                            actionTextAnimator.start();
                            animators.add(actionTextAnimator);

                            // The size is captured before clearing because notifyItemRangeRemoved
                            // needs the count of removed rows. Reading it after clear would give 0
                            // and no removal animation would be announced.
                            int realSize = processList.size();
                            processList.clear();
                            processAdapter.notifyItemRangeRemoved(0, realSize);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    actionText.startAnimation(touchAnimation);
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                }

                return true;
            }
        });

        // Accumulator shared by the four scan callbacks. It is final so the anonymous classes can
        // capture it.
        final ArrayList<AppProcessInfo> list = new ArrayList<>();
        scanTask = new ProcessScanner2().observeProcesses(
                new Consumer<AppProcessInfo>() {
                    @Override
                    public void accept(AppProcessInfo appProcessInfo) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).processName.equals(appProcessInfo.processName)) {
                                return;
                            }
                        }
                        list.add(appProcessInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showProcessList(list);
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        showProcessList(list);
                    }
                }, new Publisher<AppProcessInfo>() {
                    @Override
                    public void subscribe(Subscriber<? super AppProcessInfo> emitter) {
                        showProcessList(list);
                    }
                });

        // The left fan swings around a pivot 5.69 view widths to its right, through four chained
        // stages. The stages are 0→50° (1 s), 50→-60° (1 s), -60→10° (2 s) and 10→20° (1.5 s).
        // Each stage starts at the angle where the previous one ended, so there is no jump, and
        // the view is hidden after 5.5 s in total.
        fanLeftView.setVisibility(View.VISIBLE);
        final RotateAnimation fanLeftAnimation = new RotateAnimation(0f, 50f,
                Animation.RELATIVE_TO_SELF, 5.69f, Animation.RELATIVE_TO_SELF, 0.5f);
        fanLeftAnimation.setDuration(1000);
        fanLeftAnimation.setInterpolator(new LinearInterpolator());
        fanLeftAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each stage builds a fresh RotateAnimation in the previous one's end callback;
                // the inner variables shadow the outer ones of the same name.
                final RotateAnimation fanLeftAnimation = new RotateAnimation(50f, -60f,
                        Animation.RELATIVE_TO_SELF, 5.69f, Animation.RELATIVE_TO_SELF, 0.5f);
                fanLeftAnimation.setInterpolator(new LinearInterpolator());
                fanLeftAnimation.setDuration(1000);
                fanLeftAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        final RotateAnimation fanLeftAnimation = new RotateAnimation(-60f, 10f,
                                Animation.RELATIVE_TO_SELF, 5.69f, Animation.RELATIVE_TO_SELF, 0.5f);
                        fanLeftAnimation.setDuration(2000);
                        fanLeftAnimation.setInterpolator(new LinearInterpolator());
                        fanLeftAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                final RotateAnimation fanLeftAnimation = new RotateAnimation(10f, 20f,
                                        Animation.RELATIVE_TO_SELF, 5.69f, Animation.RELATIVE_TO_SELF, 0.5f);
                                fanLeftAnimation.setDuration(1500);
                                fanLeftAnimation.setInterpolator(new LinearInterpolator());
                                fanLeftAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Hiding the fan after the last stage keeps it from
                                        // snapping back to 0°, since no fill-after is set on these
                                        // animations.
                                        fanLeftView.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                                fanLeftView.startAnimation(fanLeftAnimation);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        fanLeftView.startAnimation(fanLeftAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                fanLeftView.startAnimation(fanLeftAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        fanLeftView.startAnimation(fanLeftAnimation);


        // Mirror of the left fan. The pivot is 5.69 widths to its left, and the stages are 0→10°,
        // 10→-20°, -20→40° and 40→-45°. Durations match the left fan's (1, 1, 2 and 1.5 s), so
        // both fans disappear together after 5.5 s.
        fanRightView.setVisibility(View.VISIBLE);
        final RotateAnimation fanRightAnimation = new RotateAnimation(0f, 10f,
                Animation.RELATIVE_TO_SELF, -5.69f, Animation.RELATIVE_TO_SELF, 0.5f);
        fanRightAnimation.setDuration(1000);
        fanRightAnimation.setInterpolator(new LinearInterpolator());
        fanRightAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                final RotateAnimation fanRightAnimation = new RotateAnimation(10f, -20f,
                        Animation.RELATIVE_TO_SELF, -5.69f, Animation.RELATIVE_TO_SELF, 0.5f);
                fanRightAnimation.setInterpolator(new LinearInterpolator());
                fanRightAnimation.setDuration(1000);
                fanRightAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        final RotateAnimation fanRightAnimation = new RotateAnimation(-20f, 40f,
                                Animation.RELATIVE_TO_SELF, -5.69f, Animation.RELATIVE_TO_SELF, 0.5f);
                        fanRightAnimation.setDuration(2000);
                        fanRightAnimation.setInterpolator(new LinearInterpolator());
                        fanRightAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                final RotateAnimation fanRightAnimation = new RotateAnimation
                                        (40f, -45f, Animation.RELATIVE_TO_SELF, -5.69f,
                                                Animation.RELATIVE_TO_SELF, 0.5f);
                                fanRightAnimation.setDuration(1500);
                                fanRightAnimation.setInterpolator(new LinearInterpolator());
                                fanRightAnimation.setAnimationListener(new Animation
                                        .AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        fanRightView.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                                fanRightView.startAnimation(fanRightAnimation);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        fanRightView.startAnimation(fanRightAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                fanRightView.startAnimation(fanRightAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        fanRightView.startAnimation(fanRightAnimation);

        // Drives the gear view's percentNow property through its setPercentNow setter, from 0 to 7
        // over 7000 ms linearly, which is one unit per second.
        ObjectAnimator percentAnimator = ObjectAnimator.ofFloat(gearView, "percentNow", 0, 7);
        percentAnimator.setInterpolator(new LinearInterpolator());
        percentAnimator.setDuration(7000);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(percentAnimator);
        animatorSet2.start();
        // Registered in animators alongside the other animators this class starts.
        animators.add(animatorSet2);

        // Slides the action button out when scrolling down and back in when scrolling up.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Per-listener scroll state. The two distances accumulate only while the direction
            // stays the same. buttonHidden and buttonShowable make each threshold trigger at most
            // once until the opposite direction triggers.
            int upScrollDistance = 0;
            int downScrollDistance = 0;
            boolean buttonHidden = false;
            ObjectAnimator hideAnimator;
            ObjectAnimator showAnimator;
            boolean buttonShowable = true;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Positive dy means the content moves up (the user scrolls down). A dy of 0 takes
                // the else branch and resets downScrollDistance.
                if (dy > 0) {
                    downScrollDistance += dy;
                    upScrollDistance = 0;
                    // For example, dy values 12, 12, 12 reach 36 on the third event and hide the
                    // button. Any upward event in between resets the count to 0.
                    if (downScrollDistance > 30 && buttonShowable) {
                        buttonHidden = true;
                        buttonShowable = false;
                        // The hide animator is created once and then restarted. A running show
                        // animation is cancelled first so the two never drive translationY at the
                        // same time.
                        if (hideAnimator == null) {
                            if (showAnimator != null && showAnimator.isRunning()) {
                                showAnimator.cancel();
                            }
                            hideAnimator = ObjectAnimator.ofFloat(actionText,
                                    "TranslationY", 0, DensityUtils.dpToPx(100));
                            hideAnimator.setDuration(300);
                            hideAnimator.start();
                            animators.add(hideAnimator);
                        } else if (!hideAnimator.isRunning()) {
                            if (showAnimator != null && showAnimator.isRunning()) {
                                showAnimator.cancel();
                            }
                            hideAnimator.start();
                            animators.add(hideAnimator);
                        }
                    }
                } else {
                    // Upward dy is negative, so this sum falls below -30 after about 30 pixels of
                    // upward scrolling; the button is shown only if it was hidden.
                    upScrollDistance += dy;
                    downScrollDistance = 0;
                    if (upScrollDistance < -30 && buttonHidden) {
                        buttonHidden = false;
                        buttonShowable = true;
                        // Mirrors the hide path: the show animator is built lazily, slides from
                        // 100dp back to 0 over 300 ms, and cancels a running hide first.
                        if (showAnimator == null) {
                            if (hideAnimator != null && hideAnimator.isRunning()) {
                                hideAnimator.cancel();
                            }
                            showAnimator = ObjectAnimator.ofFloat(actionText,
                                    "TranslationY", DensityUtils.dpToPx(100), 0);
                            showAnimator.setDuration(300);
                            showAnimator.start();
                            animators.add(showAnimator);
                        } else if (!showAnimator.isRunning()) {
                            if (hideAnimator != null && hideAnimator.isRunning()) {
                                hideAnimator.cancel();
                            }
                            showAnimator.start();
                            animators.add(showAnimator);
                        }
                    }
                }
                animators.add(hideAnimator);
                animators.add(showAnimator);
            }

        });
    }

    /**
     * Called from a scan callback with the deduplicated results. It stops the radar, copies the
     * results into processList, sorts by importance with the highest first, and then takes one of
     * two paths. With no results it opens the result screen flagged noList and finishes. Otherwise
     * it announces the inserted rows and runs a 300 ms transition from the scanning view to the
     * list.
     */
    public final void showProcessList(ArrayList<AppProcessInfo> appProcessInfos) {
        scanView.stopScan();
        processList.clear();
        processList.addAll(appProcessInfos);
        Collections.sort(processList, new Comparator<AppProcessInfo>() {
            @Override
            public int compare(AppProcessInfo entity1, AppProcessInfo entity2) {
                // Comparing rather than subtracting avoids int overflow. For example, importance
                // 400 and 100 give -1, so 400 sorts first; equal values keep their scan order
                // because the sort is stable.
                return entity1.importance > entity2.importance ? -1 :
                        entity1.importance == entity2.importance ? 0 : 1;
            }
        });

        if (processList.size() == 0) {
            Intent intent = new Intent(this, CoolerResultOkActivity.class);
            intent.putExtra("noList", true);
            startActivity(intent);
            finish();
        } else {
            // The count comes from the adapter's processes. Insertion is announced from index 0
            // because the list was empty before this call.
            processAdapter.notifyItemRangeInserted(0, processAdapter.processes.size());
            // The gear, both fans, the radar and the status text fade out, while the content and
            // the action button fade in. The content also rises 20dp into place.
            ObjectAnimator gearAlpha = ObjectAnimator.ofFloat(gearView, "Alpha", 1, 0);
            ObjectAnimator fanLeftAlpha = ObjectAnimator.ofFloat(fanLeftView, "Alpha", 1, 0);
            ObjectAnimator radarAlpha = ObjectAnimator.ofFloat(scanView, "Alpha", 1, 0);
            ObjectAnimator fanRightAlpha = ObjectAnimator.ofFloat(fanRightView, "Alpha", 1, 0);
            ObjectAnimator statsAlpha = ObjectAnimator.ofFloat(statusText, "Alpha", 1, 0);
            ObjectAnimator contentAlpha = ObjectAnimator.ofFloat(contentLayout, "Alpha", 0, 1);
            ObjectAnimator actionTextAlpha = ObjectAnimator.ofFloat(actionText, "Alpha", 0, 1);
            ObjectAnimator contentTranslation = ObjectAnimator.ofFloat(contentLayout,
                    "TranslationY", DensityUtils.dpToPx(20), 0);

            // Moves the list up by animating its top margin from 270dp to 175dp. The cast requires
            // the RecyclerView's parent to be a FrameLayout; any other parent would throw
            // ClassCastException on the first frame.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(
                    (int) DensityUtils.dpToPx(270), (int) DensityUtils.dpToPx(175));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int margin = (Integer) animation.getAnimatedValue();
                    FrameLayout.LayoutParams lp = (FrameLayout
                            .LayoutParams) recyclerView.getLayoutParams();
                    lp.topMargin = margin;
                    // Setting the params again is what requests a new layout; changing topMargin
                    // alone would not move the view.
                    recyclerView.setLayoutParams(lp);
                }
            });

            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(gearAlpha, valueAnimator, fanLeftAlpha, radarAlpha,
                    contentAlpha, actionTextAlpha, fanRightAlpha, statsAlpha, contentTranslation);
            // The set's duration overrides each child's, so all nine animators run for 300 ms
            // together.
            animatorSet.setDuration(300);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Made visible as the set starts so their fade-in from alpha 0 is seen.
                    contentLayout.setVisibility(View.VISIBLE);
                    actionText.setVisibility(View.VISIBLE);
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
            animatorSet.start();
            animators.add(animatorSet);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops further scan callbacks, so showProcessList cannot run against a
        // destroyed activity. The isDisposed check skips a subscription that already ended.
        if (scanTask != null && !scanTask.isDisposed())
            scanTask.dispose();
        if (mopubAdapter != null) mopubAdapter.destroy();
     }
}
