/*
 * Plays an animated cleaning sequence and then reveals a result card. Every step is started from
 * onCreate and chained by timers and animation callbacks. onCreate binds the views, loads five
 * frame bitmaps, fills the path list through setupViews and builds the fly-in offset table, then
 * slides the two side icons in. When that slide ends, startCleanAnimations runs the file-name
 * ticker, the size counter, the frame cycle, the gear and ring motions, and finally the
 * hide-and-reveal sequence. One Handler queues every delayed step and two Rx subscriptions drive
 * the ticking text and icons; onDestroy disposes both and cancels the handler's callbacks. When
 * the "rate_is_open" preference is true, a native ad is requested, with fallbacks, and placed in
 * the result view.
 */
package junk.cleaner.junthree.junk.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableString;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.view.ResultView3;
import junk.cleaner.junthree.boost.view.OkCircleView;
import junk.cleaner.junthree.boost.view.ResultBackGroundView;
import junk.cleaner.junthree.junk.view.GearView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import unnamed.AdCallback;
import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.BitmapLoader;
import unnamed.SizeFormatter;
import unnamed.DensityUtils;
import unnamed.DisposableUtils;
import unnamed.FormattedSize;
import unnamed.HandlerUtils;
import unnamed.IoScheduler;
import unnamed.PrefsStore;
import unnamed.Slope;
import unnamed.TextSpans;

/**
 * Fields are assigned in onCreate or setupViews before any scheduled step reads them. Callbacks
 * read them without locks because Rx delivery is moved to the main thread and the Handler is
 * created on it.
 */
public class JunkResultActivity extends BaseActivity {
    ImageView leftIcon;
    ImageView rightIcon;
    ImageView animFrame;
    ImageView glowView;
    GearView gearView;
    ResultBackGroundView backgroundView;
    OkCircleView okCircle;
    TextView titleText;
    TextView fileNameText;
    TextView countText;
    ResultView3 resultView;
    /**
     * Start scales for the fly-in icons; each flight shrinks its icon from the chosen entry down
     * to 0.6. Filled in onCreate.
     */
    float[] scales = new float[5];
    /**
     * Index of the frame now shown by the frame cycle, so the bitmap is swapped only when val % 5
     * changes. It starts at 0, matching the first bitmap setupViews puts into animFrame.
     */
    int frameIndex = 0;
    /**
     * Start offsets in pixels for the fly-in icons. An icon starts translated by a Slope's dx and
     * dy, moves back to 0, and is rotated by that Slope's angle.
     */
    ArrayList<Slope> positions = new ArrayList<>();
    /**
     * Paths written one by one into fileNameText. setupViews replaces this list with the intent
     * extra and then pads or trims it toward 65 entries. Its final size sets both the ticker
     * length and the counter duration.
     */
    ArrayList<String> filePaths = new ArrayList<>();
    /**
     * Five bitmaps cycled in animFrame, loaded in onCreate from "aaa/ccc1.db" through
     * "aaa/ccc5.db" before setupViews runs.
     */
    Bitmap[] frames = new Bitmap[5];
    /**
     * The six fly-in views in index order, so tick % 6 selects one directly. The exit sequence
     * hides all six at once.
     */
    ImageView[] flyIcons = new ImageView[6];
    /**
     * Two rings rocked by chained RotateAnimations around pivots far to each side; each ring is
     * set GONE after its fourth step.
     */
    ImageView rotatingRingA, rotatingRingB;
    private ImageView flyIcon2, flyIcon1, flyIcon3, flyIcon4, flyIcon5, flyIcon6;
    LinearLayout contentLayout;
    private FrameLayout contentFrame;
    /**
     * Ticker writing one path into fileNameText every 100 ms. It stays null until the side-icon
     * slide ends.
     */
    Disposable cleanSubscription;
    /**
     * Six-tick subscription that launches the fly-in icons. It stays null until the step posted
     * 1000 ms after onCreate runs.
     */
    Disposable iconSubscription;
    /**
     * Created in setupViews on the main thread. Every delayed step is posted here, so they share
     * one queue and can be cancelled together.
     */
    Handler handler;
    /**
     * Cleaned size in bytes from the "saveTotalSize" extra, 0 when absent. It feeds both the title
     * text and the megabyte counter.
     */
    long totalSize;

    // Breadth-first walk of external storage, adding file paths until more than targetCount were added.
    private void collectFilePaths(int targetCount) {
        // Only the primary external storage directory is walked; a missing root leaves filePaths
        // unchanged.
        File root = Environment.getExternalStorageDirectory();
        if (!root.exists()) return;
        LinkedList<File> queue = new LinkedList<>();
        if (root.isDirectory()) {
            File[] children = root.listFiles();
            // listFiles returns null when the directory can't be listed, and then nothing is
            // added.
            if (children == null) return;
            // count is shared by the top-level loop and the queue loop, so the limit spans both.
            // The check is count > targetCount: for targetCount 5 the method returns right after
            // adding the sixth path.
            int count = 0;
            for (File child : children) {
                if (child.isDirectory()) {
                    queue.add(child);
                } else {
                    filePaths.add(child.getAbsolutePath());
                    count++;
                    if (count > targetCount) return;
                }
            }
            while (!queue.isEmpty()) {
                File dir = queue.removeFirst();
                // A queued entry is checked again when it is taken off the queue, and skipped if
                // it is no longer a directory.
                if (!dir.isDirectory()) continue;
                File[] files = dir.listFiles();
                // An unreadable subdirectory is skipped rather than ending the walk, so later
                // directories still contribute paths.
                if (files == null) continue;
                for (File f : files) {
                    if (f.isDirectory()) {
                        queue.add(f);
                    } else {
                        filePaths.add(f.getAbsolutePath());
                        count++;
                        if (count > targetCount) return;
                    }
                }
            }
        }
    }

    /**
     * Sets the starting bitmaps, creates the handler, fills filePaths and writes the title.
     * onCreate calls it after frames is loaded and before any delayed step is posted, because
     * those steps need handler and the final filePaths.
     */
    private void setupViews() {
        // The two side icons and the first cycle frame are loaded from assets through
        // BitmapLoader.
        leftIcon.setImageBitmap(BitmapLoader.loadAssetBitmap(this, "aaa/bb1.xml"));
        rightIcon.setImageBitmap(BitmapLoader.loadAssetBitmap(this, "aaa/bb2.xml"));
        animFrame.setImageBitmap(BitmapLoader.loadAssetBitmap(this, "aaa/ccc1.db"));

        // new Handler() binds to the calling thread's looper, here the main thread, so posted
        // runnables may touch views.
        handler = new Handler();
        // The field is replaced by the intent's list, so the top-up below appends to the list that
        // came with the intent.
        filePaths = getIntent().getStringArrayListExtra("cleanStrs");
        // Pad case: 60 incoming paths asks collectFilePaths for 5 more, which returns after adding
        // the sixth, giving 66. If storage yields fewer files, the list just stays shorter than
        // 65.
        if (filePaths.size() < 65) {
            collectFilePaths(65 - filePaths.size());
        } else {
            // Trim case: removing index 65 repeatedly drops the tail one entry at a time as later
            // items shift down. For example, 70 paths gives excess 5, and five removals leave
            // indices 0 to 64, exactly 65 entries.
            int excess = filePaths.size() - 65;
            int startIdx = 65;
            for (int j = startIdx; j < startIdx + excess; j++) {
                filePaths.remove(startIdx);
            }
        }

        totalSize = getIntent().getLongExtra("saveTotalSize", 0L);
        // SizeFormatter splits totalSize into a value and a unit. Both go into string g7, the
        // value with a leading space, and are passed again as the two texts
        // TextSpans.highlightTwoTexts receives along with 15.
        FormattedSize size = SizeFormatter.formatSize(getApplicationContext(), totalSize);
        SpannableString spannable = TextSpans.highlightTwoTexts(
                getResources().getString(R.string.g7, " " + size.value, size.unit),
                "" + size.value, size.unit, 15);
        titleText.setText(spannable);
    }

    /**
     * Runs once the side icons have slid in. The ticker, counter and frame cycle start at once,
     * the gear set after 1000 ms and the gear fade-out after 6000 ms. The frame cycle's final
     * value then triggers the exit and the result reveal.
     */
    private void startCleanAnimations() {
        // intervalRange emits 0 through size - 1, the first at once and then one every 100 ms.
        // observeOn moves delivery to the main thread so setText is allowed. With 65 paths the
        // last name appears at about 6400 ms.
        cleanSubscription = Observable.intervalRange(0L, filePaths.size(), 0L, 100L, TimeUnit.MILLISECONDS).subscribeOn(IoScheduler.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object idx) {
                // The emitted value arrives as a Long object; going through String turns it into
                // the int index for filePaths.
                fileNameText.setText(filePaths.get(Integer.parseInt(String.valueOf(idx))));
            }
        });

        // Counts from 0 to the size in whole megabytes, truncated: 52,428,800 bytes / 1024 / 1024
        // = 50. A duration of size × 100 ms (6500 ms for 65 paths) ends near the ticker's last
        // emission, so the number and the file names stop together.
        ValueAnimator countAnim = ValueAnimator.ofInt(0, (int) ((float) totalSize / 1024.0f / 1024.0f));
        countAnim.setDuration(filePaths.size() * 100);
        countAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                countText.setText(String.valueOf(val));
            }
        });
        countAnim.start();

        // Drives the frame cycle from 0 to 404 over 8000 ms with an accelerate-decelerate curve.
        // Frames therefore change slowly at the start and end and fastest in the middle.
        ValueAnimator frameAnim = ValueAnimator.ofInt(0, 404);
        frameAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                // val % 5 selects the frame, so 0 to 404 cycles the five bitmaps about 81 times
                // and ends on index 4. Comparing with frameIndex skips redundant setImageBitmap
                // calls when several updates land on the same index.
                int newIdx = val % 5;
                if (frameIndex != newIdx) {
                    frameIndex = newIdx;
                    switch (frameIndex) {
                        case 0: animFrame.setImageBitmap(frames[0]); break;
                        case 1: animFrame.setImageBitmap(frames[1]); break;
                        case 2: animFrame.setImageBitmap(frames[2]); break;
                        case 3: animFrame.setImageBitmap(frames[3]); break;
                        case 4: animFrame.setImageBitmap(frames[4]); break;
                    }
                }

                // Only the final value 404 schedules the exit. After a 1000 ms pause, the side
                // icons slide 150 dp outward while the frame, the file name and the content layout
                // fade out over 1000 ms.
                if (val == 404) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ObjectAnimator leftSlide = ObjectAnimator.ofFloat(leftIcon, "TranslationX", 0.0f, -DensityUtils.dpToPx(150.0f));
                            ObjectAnimator rightSlide = ObjectAnimator.ofFloat(rightIcon, "TranslationX", 0.0f, DensityUtils.dpToPx(150.0f));
                            ObjectAnimator fadeFrame = ObjectAnimator.ofFloat(animFrame, "Alpha", 1.0f, 0.0f);
                            ObjectAnimator fadeFile = ObjectAnimator.ofFloat(fileNameText, "Alpha", 1.0f, 0.0f);
                            ObjectAnimator fadeContent = ObjectAnimator.ofFloat(contentLayout, "Alpha", 1.0f, 0.0f);

                            AnimatorSet hideSet = new AnimatorSet();
                            hideSet.playTogether(leftSlide, rightSlide, fadeFrame, fadeFile, fadeContent);
                            hideSet.setDuration(1000L);
                            hideSet.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    // The fly-in icons are hidden as the exit begins, so none stay
                                    // on screen behind the result.
                                    for (int k = 0; k < flyIcons.length; k++) {
                                        flyIcons[k].setVisibility(View.GONE);
                                    }
                                }
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // ObjectAnimator drives the background's "percent" property
                                    // through its setter from 0 to 130 over 500 ms. The view is
                                    // made visible only when this animation starts.
                                    ObjectAnimator bgPercent = ObjectAnimator.ofInt(backgroundView, "percent", 0, 130);
                                    bgPercent.setDuration(500L);
                                    bgPercent.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator a) {
                                            backgroundView.setVisibility(View.VISIBLE);
                                        }
                                        @Override public void onAnimationEnd(Animator a) {}
                                        @Override public void onAnimationCancel(Animator a) {}
                                        @Override public void onAnimationRepeat(Animator a) {}
                                    });
                                    bgPercent.start();
                                    animators.add(bgPercent);

                                    // The result elements enter 400 ms after the background starts
                                    // growing. entranceSet sets no duration of its own: three
                                    // children use the 300 ms set below, and the three alpha
                                    // animators keep the ValueAnimator default, also 300 ms.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // resultView's top margin moves from 190 dp to 180 dp,
                                            // converted to pixels. Each update reassigns the
                                            // layout params so the new margin is laid out.
                                            ValueAnimator marginAnim = ValueAnimator.ofInt((int) DensityUtils.dpToPx(190.0f), (int) DensityUtils.dpToPx(180.0f));
                                            marginAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator va) {
                                                    int m = (Integer) va.getAnimatedValue();
                                                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) resultView.getLayoutParams();
                                                    lp.topMargin = m;
                                                    resultView.setLayoutParams(lp);
                                                }
                                            });

                                            // The OK circle and title rise 10 dp into place while
                                            // all three views fade from 0.5 to 1.
                                            ObjectAnimator okTrans = ObjectAnimator.ofFloat(okCircle, "TranslationY", DensityUtils.dpToPx(10.0f), 0.0f);
                                            ObjectAnimator titleTrans = ObjectAnimator.ofFloat(titleText, "TranslationY", DensityUtils.dpToPx(10.0f), 0.0f);
                                            ObjectAnimator resultAlpha = ObjectAnimator.ofFloat(resultView, "Alpha", 0.5f, 1.0f);
                                            ObjectAnimator okAlpha = ObjectAnimator.ofFloat(okCircle, "Alpha", 0.5f, 1.0f);
                                            ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(titleText, "Alpha", 0.5f, 1.0f);

                                            marginAnim.setDuration(300L);
                                            okTrans.setDuration(300L);
                                            titleTrans.setDuration(300L);

                                            AnimatorSet entranceSet = new AnimatorSet();
                                            entranceSet.playTogether(titleTrans, okTrans, marginAnim, resultAlpha, okAlpha, titleAlpha);
                                            entranceSet.addListener(new Animator.AnimatorListener() {
                                                @Override
                                                public void onAnimationStart(Animator a) {
                                                    // The three views are shown only when the entrance
                                                    // starts, so they first appear at half alpha and
                                                    // slightly displaced.
                                                    okCircle.setVisibility(View.VISIBLE);
                                                    titleText.setVisibility(View.VISIBLE);
                                                    resultView.setVisibility(View.VISIBLE);
                                                }
                                                @Override public void onAnimationEnd(Animator a) {}
                                                @Override public void onAnimationCancel(Animator a) {}
                                                @Override public void onAnimationRepeat(Animator a) {}
                                            });
                                            entranceSet.start();
                                            animators.add(entranceSet);
                                        }
                                    }, 400L);
                                }
                                @Override public void onAnimationCancel(Animator a) {}
                                @Override public void onAnimationRepeat(Animator a) {}
                            });
                            hideSet.start();
                            animators.add(hideSet);
                        }
                    }, 1000L);
                }
            }
        });
        // frameAnim reaches 404 at 8000 ms. Adding the 1000 ms pause and the 1000 ms exit, the
        // background starts growing about 10 s after this method begins.
        frameAnim.setDuration(8000L);
        frameAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        frameAnim.start();
        animators.add(frameAnim);

        // One second in, the gear and glow fade in over 600 ms, the glow only to half alpha.
        // Meanwhile the gear's "percentNow" runs linearly from 0 to 7 over 7000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TimeInterpolator interp = new LinearInterpolator();
                ObjectAnimator gearRotate = ObjectAnimator.ofFloat(gearView, "percentNow", 0.0f, 7.0f);
                gearRotate.setInterpolator(interp);
                gearRotate.setDuration(7000L);
                ObjectAnimator gearFadeIn = ObjectAnimator.ofFloat(gearView, "Alpha", 0.0f, 1.0f);
                gearFadeIn.setInterpolator(interp);
                gearFadeIn.setDuration(600L);
                ObjectAnimator glowFadeIn = ObjectAnimator.ofFloat(glowView, "Alpha", 0.0f, 0.5f);
                glowFadeIn.setInterpolator(interp);
                glowFadeIn.setDuration(600L);

                AnimatorSet gearSet = new AnimatorSet();
                gearSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Starting the gear set also shows the glow, gear and frame, and starts
                        // both ring chains.
                        glowView.setVisibility(View.VISIBLE);
                        gearView.setVisibility(View.VISIBLE);
                        animFrame.setVisibility(View.VISIBLE);
                        rotatingRingA.setVisibility(View.VISIBLE);
                        // Pivot type 1 is Animation.RELATIVE_TO_SELF. The pivot sits 6.07 view
                        // widths right of the ring's left edge at half its height, so ring A
                        // swings along a wide arc instead of spinning in place.
                        RotateAnimation rotA1 = new RotateAnimation(0.0f, 50.0f, 1, 6.07f, 1, 0.5f);
                        rotA1.setDuration(1500L);
                        rotA1.setInterpolator(new LinearInterpolator());
                        rotA1.setAnimationListener(new Animation.AnimationListener() {
                            @Override public void onAnimationStart(Animation a) {}
                            @Override
                            public void onAnimationEnd(Animation a) {
                                // Each step starts at the angle the previous one ended on, so the
                                // ring doesn't jump when the next RotateAnimation replaces it.
                                // Ring A goes 0→50, 50→-60, -60→10 and 10→20 over 1500, 1000, 2000
                                // and 1000 ms, 5500 ms in all.
                                RotateAnimation rotA2 = new RotateAnimation(50.0f, -60.0f, 1, 6.07f, 1, 0.5f);
                                rotA2.setInterpolator(new LinearInterpolator());
                                rotA2.setDuration(1000L);
                                rotA2.setAnimationListener(new Animation.AnimationListener() {
                                    @Override public void onAnimationStart(Animation b) {}
                                    @Override
                                    public void onAnimationEnd(Animation b) {
                                        RotateAnimation rotA3 = new RotateAnimation(-60.0f, 10.0f, 1, 6.07f, 1, 0.5f);
                                        rotA3.setDuration(2000L);
                                        rotA3.setInterpolator(new LinearInterpolator());
                                        rotA3.setAnimationListener(new Animation.AnimationListener() {
                                            @Override public void onAnimationStart(Animation c) {}
                                            @Override
                                            public void onAnimationEnd(Animation c) {
                                                RotateAnimation rotA4 = new RotateAnimation(10.0f, 20.0f, 1, 6.07f, 1, 0.5f);
                                                rotA4.setDuration(1000L);
                                                rotA4.setInterpolator(new LinearInterpolator());
                                                rotA4.setAnimationListener(new Animation.AnimationListener() {
                                                    @Override public void onAnimationStart(Animation d) {}
                                                    @Override
                                                    public void onAnimationEnd(Animation d) {
                                                        // A RotateAnimation without fill-after leaves the
                                                        // view at its unrotated spot when it ends, so the
                                                        // ring is removed from layout rather than left
                                                        // there.
                                                        rotatingRingA.setVisibility(View.GONE);
                                                    }
                                                    @Override public void onAnimationRepeat(Animation d) {}
                                                });
                                                rotatingRingA.startAnimation(rotA4);
                                            }
                                            @Override public void onAnimationRepeat(Animation c) {}
                                        });
                                        rotatingRingA.startAnimation(rotA3);
                                    }
                                    @Override public void onAnimationRepeat(Animation b) {}
                                });
                                rotatingRingA.startAnimation(rotA2);
                            }
                            @Override public void onAnimationRepeat(Animation a) {}
                        });
                        rotatingRingA.startAnimation(rotA1);

                        rotatingRingB.setVisibility(View.VISIBLE);
                        // Ring B uses a pivot 6.07 widths to the left (-6.07). It rocks 0→10,
                        // 10→-20, -20→40 and 40→-45 on the same 1500/1000/2000/1000 ms schedule as
                        // ring A, so both rings end together.
                        RotateAnimation rotB1 = new RotateAnimation(0.0f, 10.0f, 1, -6.07f, 1, 0.5f);
                        rotB1.setDuration(1500L);
                        rotB1.setInterpolator(new LinearInterpolator());
                        rotB1.setAnimationListener(new Animation.AnimationListener() {
                            @Override public void onAnimationStart(Animation a) {}
                            @Override
                            public void onAnimationEnd(Animation a) {
                                RotateAnimation rotB2 = new RotateAnimation(10.0f, -20.0f, 1, -6.07f, 1, 0.5f);
                                rotB2.setInterpolator(new LinearInterpolator());
                                rotB2.setDuration(1000L);
                                rotB2.setAnimationListener(new Animation.AnimationListener() {
                                    @Override public void onAnimationStart(Animation b) {}
                                    @Override
                                    public void onAnimationEnd(Animation b) {
                                        RotateAnimation rotB3 = new RotateAnimation(-20.0f, 40.0f, 1, -6.07f, 1, 0.5f);
                                        rotB3.setDuration(2000L);
                                        rotB3.setInterpolator(new LinearInterpolator());
                                        rotB3.setAnimationListener(new Animation.AnimationListener() {
                                            @Override public void onAnimationStart(Animation c) {}
                                            @Override
                                            public void onAnimationEnd(Animation c) {
                                                RotateAnimation rotB4 = new RotateAnimation(40.0f, -45.0f, 1, -6.07f, 1, 0.5f);
                                                rotB4.setDuration(1000L);
                                                rotB4.setInterpolator(new LinearInterpolator());
                                                rotB4.setAnimationListener(new Animation.AnimationListener() {
                                                    @Override public void onAnimationStart(Animation d) {}
                                                    @Override
                                                    public void onAnimationEnd(Animation d) {
                                                        // Hidden after its last step for the same reason as
                                                        // ring A.
                                                        rotatingRingB.setVisibility(View.GONE);
                                                    }
                                                    @Override public void onAnimationRepeat(Animation d) {}
                                                });
                                                rotatingRingB.startAnimation(rotB4);
                                            }
                                            @Override public void onAnimationRepeat(Animation c) {}
                                        });
                                        rotatingRingB.startAnimation(rotB3);
                                    }
                                    @Override public void onAnimationRepeat(Animation b) {}
                                });
                                rotatingRingB.startAnimation(rotB2);
                            }
                            @Override public void onAnimationRepeat(Animation a) {}
                        });
                        rotatingRingB.startAnimation(rotB1);
                    }
                    @Override public void onAnimationEnd(Animator a) {}
                    @Override public void onAnimationCancel(Animator a) {}
                    @Override public void onAnimationRepeat(Animator a) {}
                });
                gearSet.playTogether(gearRotate, gearFadeIn, glowFadeIn);
                gearSet.start();
                animators.add(gearSet);
            }
        }, 1000L);

        // At 6000 ms the gear and glow fade out over 1000 ms. The gear's rotation started at 1000
        // ms and runs until 8000 ms, so it keeps turning, invisible, for its last second.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator gearFadeOut = ObjectAnimator.ofFloat(gearView, "Alpha", 1.0f, 0.0f);
                ObjectAnimator glowFadeOut = ObjectAnimator.ofFloat(glowView, "Alpha", 0.5f, 0.0f);
                AnimatorSet fadeOutSet = new AnimatorSet();
                fadeOutSet.playTogether(gearFadeOut, glowFadeOut);
                fadeOutSet.setDuration(1000L);
                fadeOutSet.start();
                animators.add(fadeOutSet);
            }
        }, 6000L);
    }

    /**
     * Binds views, loads frames, calls setupViews, builds the fly-in tables and posts the fly-in
     * ticker. It then starts the side-icon slide, whose end launches startCleanAnimations, and
     * finally may request an ad and configures resultView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap);
        setStatusBarColor(getResources().getColor(R.color.jx));

        rotatingRingA = (ImageView) findViewById(R.id.go);
        rotatingRingB = (ImageView) findViewById(R.id.gp);
        contentFrame = (FrameLayout) findViewById(R.id.f8);
        contentLayout = (LinearLayout) findViewById(R.id.kh);
        animFrame = (ImageView) findViewById(R.id.kd);
        leftIcon = (ImageView) findViewById(R.id.ke);
        rightIcon = (ImageView) findViewById(R.id.kf);
        glowView = (ImageView) findViewById(R.id.kb);
        gearView = (GearView) findViewById(R.id.kc);
        backgroundView = (ResultBackGroundView) findViewById(R.id.g1);
        okCircle = (OkCircleView) findViewById(R.id.fz);
        titleText = (TextView) findViewById(R.id.g2);
        fileNameText = (TextView) findViewById(R.id.kg);
        countText = (TextView) findViewById(R.id.ki);
        resultView = (ResultView3) findViewById(R.id.g4);
        flyIcon1 = (ImageView) findViewById(R.id.k6);
        flyIcon2 = (ImageView) findViewById(R.id.k7);
        flyIcon3 = (ImageView) findViewById(R.id.k8);
        flyIcon4 = (ImageView) findViewById(R.id.k9);
        flyIcon5 = (ImageView) findViewById(R.id.k_);
        flyIcon6 = (ImageView) findViewById(R.id.ka);

        // Array order matches the tick-modulo cases, so flyIcon1 is flown by case 0 and flyIcon6
        // by case 5.
        flyIcons[0] = flyIcon1;
        flyIcons[1] = flyIcon2;
        flyIcons[2] = flyIcon3;
        flyIcons[3] = flyIcon4;
        flyIcons[4] = flyIcon5;
        flyIcons[5] = flyIcon6;

        // Frames must exist before the frame cycle reads them; index k loads "ccc" + (k + 1), so
        // frames[0] is the same asset setupViews shows first.
        for (int k = 0; k < 5; k++) {
            frames[k] = BitmapLoader.loadAssetBitmap(this, "aaa/ccc" + (k + 1) + ".db");
        }

        setupViews();

        scales[0] = 1.2f;
        scales[1] = 1.1f;
        scales[2] = 1.1f;
        scales[3] = 1.1f;
        scales[4] = 1.1f;

        // Seven groups of four offsets, 28 in all. Each group repeats one dx/dy magnitude with the
        // four sign combinations, so icons can arrive from every corner. dpToPx makes the
        // distances scale with screen density.
        positions.add(new Slope(DensityUtils.dpToPx(200.0f), DensityUtils.dpToPx(350.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(-200.0f), DensityUtils.dpToPx(350.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(-200.0f), DensityUtils.dpToPx(-350.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(200.0f), DensityUtils.dpToPx(-350.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(100.0f), DensityUtils.dpToPx(350.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(-100.0f), DensityUtils.dpToPx(350.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(-100.0f), DensityUtils.dpToPx(-350.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(100.0f), DensityUtils.dpToPx(-350.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(80.0f), DensityUtils.dpToPx(350.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(-80.0f), DensityUtils.dpToPx(350.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(-80.0f), DensityUtils.dpToPx(-350.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(80.0f), DensityUtils.dpToPx(-350.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(100.0f), DensityUtils.dpToPx(300.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(-100.0f), DensityUtils.dpToPx(300.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(-100.0f), DensityUtils.dpToPx(-300.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(100.0f), DensityUtils.dpToPx(-300.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(120.0f), DensityUtils.dpToPx(300.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(-120.0f), DensityUtils.dpToPx(300.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(-120.0f), DensityUtils.dpToPx(-300.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(120.0f), DensityUtils.dpToPx(-300.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(200.0f), DensityUtils.dpToPx(250.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(-200.0f), DensityUtils.dpToPx(250.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(-200.0f), DensityUtils.dpToPx(-250.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(200.0f), DensityUtils.dpToPx(-250.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(250.0f), DensityUtils.dpToPx(250.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(-250.0f), DensityUtils.dpToPx(250.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(-250.0f), DensityUtils.dpToPx(-250.0f)));
        positions.add(new Slope(DensityUtils.dpToPx(250.0f), DensityUtils.dpToPx(-250.0f)));

        // The fly-in ticker starts 1000 ms after onCreate, about when the side-icon slide
        // finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // intervalRange(1, 6, 100, 100) emits 1 through 6, the first after 100 ms and then
                // one every 100 ms, so the six launches span about 0.6 s.
                iconSubscription = Observable.intervalRange(1L, 6L, 100L, 100L,
                        TimeUnit.MILLISECONDS).take(10L).subscribeOn(IoScheduler.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                    @Override
                    public void accept(Object tick) {
                        // tick % 6 maps ticks 1 to 5 to icons 1 to 5 and tick 6 to icon 0, so each
                        // icon flies once and icon 0 goes last.
                        long index = (Long) tick % 6;
                        int posIdx;
                        // Each tick flies one of the six icons in from a random start position.
                        switch ((int) index) {
                            case 0:
                                final ImageView iv0 = flyIcons[0];
                                Random r0 = new Random();
                                // nextInt(size) gives 0 to 27, and a positive draw is stepped down
                                // by one, so posIdx always lands inside positions.
                                int selected0 = r0.nextInt(positions.size());
                                posIdx = selected0 == 0 ? 0 : selected0 - 1;
                                final Slope s0 = positions.get(posIdx);
                                // The start scale index comes from nextInt(4), giving 0 to 3.
                                int scaleIdx0 = r0.nextInt(4);
                                // The icon is turned to the slope's angle before moving. It then
                                // travels from (dx, dy) back to its layout spot while shrinking to
                                // 0.6 over 400 ms, and becomes visible only when its set starts.
                                iv0.setRotation(s0.getAngleDegrees());
                                ObjectAnimator tx0 = ObjectAnimator.ofFloat(iv0, "TranslationX", s0.dx, 0.0f);
                                ObjectAnimator ty0 = ObjectAnimator.ofFloat(iv0, "TranslationY", s0.dy, 0.0f);
                                ObjectAnimator sx0 = ObjectAnimator.ofFloat(iv0, "ScaleX", scales[scaleIdx0], 0.6f);
                                ObjectAnimator sy0 = ObjectAnimator.ofFloat(iv0, "ScaleY", scales[scaleIdx0], 0.6f);
                                AnimatorSet set0 = new AnimatorSet();
                                set0.playTogether(tx0, ty0, sx0, sy0);
                                set0.addListener(new Animator.AnimatorListener() {
                                    @Override public void onAnimationStart(Animator a) { iv0.setVisibility(View.VISIBLE); }
                                    @Override public void onAnimationEnd(Animator a) {}
                                    @Override public void onAnimationCancel(Animator a) {}
                                    @Override public void onAnimationRepeat(Animator a) {}
                                });
                                set0.setDuration(400L);
                                set0.start();
                                animators.add(set0);
                                break;
                            // Cases 1 to 5 repeat case 0 for their own icon, each with a fresh
                            // Random and an independent position and scale.
                            case 1:
                                final ImageView iv1 = flyIcons[1];
                                Random r1 = new Random();
                                int selected1 = r1.nextInt(positions.size());
                                posIdx = selected1 == 0 ? 0 : selected1 - 1;
                                final Slope s1 = positions.get(posIdx);
                                int scaleIdx1 = r1.nextInt(4);
                                iv1.setRotation(s1.getAngleDegrees());
                                ObjectAnimator tx1 = ObjectAnimator.ofFloat(iv1, "TranslationX", s1.dx, 0.0f);
                                ObjectAnimator ty1 = ObjectAnimator.ofFloat(iv1, "TranslationY", s1.dy, 0.0f);
                                ObjectAnimator sx1 = ObjectAnimator.ofFloat(iv1, "ScaleX", scales[scaleIdx1], 0.6f);
                                ObjectAnimator sy1 = ObjectAnimator.ofFloat(iv1, "ScaleY", scales[scaleIdx1], 0.6f);
                                AnimatorSet set1 = new AnimatorSet();
                                set1.playTogether(tx1, ty1, sx1, sy1);
                                set1.addListener(new Animator.AnimatorListener() {
                                    @Override public void onAnimationStart(Animator a) { iv1.setVisibility(View.VISIBLE); }
                                    @Override public void onAnimationEnd(Animator a) {}
                                    @Override public void onAnimationCancel(Animator a) {}
                                    @Override public void onAnimationRepeat(Animator a) {}
                                });
                                set1.setDuration(400L);
                                set1.start();
                                animators.add(set1);
                                break;
                            case 2:
                                final ImageView iv2 = flyIcons[2];
                                Random r2 = new Random();
                                int selected2 = r2.nextInt(positions.size());
                                posIdx = selected2 == 0 ? 0 : selected2 - 1;
                                final Slope s2 = positions.get(posIdx);
                                int scaleIdx2 = r2.nextInt(4);
                                iv2.setRotation(s2.getAngleDegrees());
                                ObjectAnimator tx2 = ObjectAnimator.ofFloat(iv2, "TranslationX", s2.dx, 0.0f);
                                ObjectAnimator ty2 = ObjectAnimator.ofFloat(iv2, "TranslationY", s2.dy, 0.0f);
                                ObjectAnimator sx2 = ObjectAnimator.ofFloat(iv2, "ScaleX", scales[scaleIdx2], 0.6f);
                                ObjectAnimator sy2 = ObjectAnimator.ofFloat(iv2, "ScaleY", scales[scaleIdx2], 0.6f);
                                AnimatorSet set2 = new AnimatorSet();
                                set2.playTogether(tx2, ty2, sx2, sy2);
                                set2.addListener(new Animator.AnimatorListener() {
                                    @Override public void onAnimationStart(Animator a) { iv2.setVisibility(View.VISIBLE); }
                                    @Override public void onAnimationEnd(Animator a) {}
                                    @Override public void onAnimationCancel(Animator a) {}
                                    @Override public void onAnimationRepeat(Animator a) {}
                                });
                                set2.setDuration(400L);
                                set2.start();
                                animators.add(set2);
                                break;
                            case 3:
                                final ImageView iv3 = flyIcons[3];
                                Random r3 = new Random();
                                int selected3 = r3.nextInt(positions.size());
                                posIdx = selected3 == 0 ? 0 : selected3 - 1;
                                final Slope s3 = positions.get(posIdx);
                                int scaleIdx3 = r3.nextInt(4);
                                iv3.setRotation(s3.getAngleDegrees());
                                ObjectAnimator tx3 = ObjectAnimator.ofFloat(iv3, "TranslationX", s3.dx, 0.0f);
                                ObjectAnimator ty3 = ObjectAnimator.ofFloat(iv3, "TranslationY", s3.dy, 0.0f);
                                ObjectAnimator sx3 = ObjectAnimator.ofFloat(iv3, "ScaleX", scales[scaleIdx3], 0.6f);
                                ObjectAnimator sy3 = ObjectAnimator.ofFloat(iv3, "ScaleY", scales[scaleIdx3], 0.6f);
                                AnimatorSet set3 = new AnimatorSet();
                                set3.playTogether(tx3, ty3, sx3, sy3);
                                set3.addListener(new Animator.AnimatorListener() {
                                    @Override public void onAnimationStart(Animator a) { iv3.setVisibility(View.VISIBLE); }
                                    @Override public void onAnimationEnd(Animator a) {}
                                    @Override public void onAnimationCancel(Animator a) {}
                                    @Override public void onAnimationRepeat(Animator a) {}
                                });
                                set3.setDuration(400L);
                                set3.start();
                                animators.add(set3);
                                break;
                            case 4:
                                final ImageView iv4 = flyIcons[4];
                                Random r4 = new Random();
                                int selected4 = r4.nextInt(positions.size());
                                posIdx = selected4 == 0 ? 0 : selected4 - 1;
                                final Slope s4 = positions.get(posIdx);
                                int scaleIdx4 = r4.nextInt(4);
                                iv4.setRotation(s4.getAngleDegrees());
                                ObjectAnimator tx4 = ObjectAnimator.ofFloat(iv4, "TranslationX", s4.dx, 0.0f);
                                ObjectAnimator ty4 = ObjectAnimator.ofFloat(iv4, "TranslationY", s4.dy, 0.0f);
                                ObjectAnimator sx4 = ObjectAnimator.ofFloat(iv4, "ScaleX", scales[scaleIdx4], 0.6f);
                                ObjectAnimator sy4 = ObjectAnimator.ofFloat(iv4, "ScaleY", scales[scaleIdx4], 0.6f);
                                AnimatorSet set4 = new AnimatorSet();
                                set4.playTogether(tx4, ty4, sx4, sy4);
                                set4.addListener(new Animator.AnimatorListener() {
                                    @Override public void onAnimationStart(Animator a) { iv4.setVisibility(View.VISIBLE); }
                                    @Override public void onAnimationEnd(Animator a) {}
                                    @Override public void onAnimationCancel(Animator a) {}
                                    @Override public void onAnimationRepeat(Animator a) {}
                                });
                                set4.setDuration(400L);
                                set4.start();
                                animators.add(set4);
                                break;
                            case 5:
                                final ImageView iv5 = flyIcons[5];
                                Random r5 = new Random();
                                int selected5 = r5.nextInt(positions.size());
                                posIdx = selected5 == 0 ? 0 : selected5 - 1;
                                final Slope s5 = positions.get(posIdx);
                                int scaleIdx5 = r5.nextInt(4);
                                iv5.setRotation(s5.getAngleDegrees());
                                ObjectAnimator tx5 = ObjectAnimator.ofFloat(iv5, "TranslationX", s5.dx, 0.0f);
                                ObjectAnimator ty5 = ObjectAnimator.ofFloat(iv5, "TranslationY", s5.dy, 0.0f);
                                ObjectAnimator sx5 = ObjectAnimator.ofFloat(iv5, "ScaleX", scales[scaleIdx5], 0.6f);
                                ObjectAnimator sy5 = ObjectAnimator.ofFloat(iv5, "ScaleY", scales[scaleIdx5], 0.6f);
                                AnimatorSet set5 = new AnimatorSet();
                                set5.playTogether(tx5, ty5, sx5, sy5);
                                set5.addListener(new Animator.AnimatorListener() {
                                    @Override public void onAnimationStart(Animator a) { iv5.setVisibility(View.VISIBLE); }
                                    @Override public void onAnimationEnd(Animator a) {}
                                    @Override public void onAnimationCancel(Animator a) {}
                                    @Override public void onAnimationRepeat(Animator a) {}
                                });
                                set5.setDuration(400L);
                                set5.start();
                                animators.add(set5);
                                break;
                        }
                    }
                });
            }
        }, 1000L);

        // Opening motion: the side icons slide in from 100 dp outside over 1000 ms. The end
        // callback launches the rest of the sequence, so startCleanAnimations runs about 1 s after
        // onCreate.
        ObjectAnimator leftSlideIn = ObjectAnimator.ofFloat(leftIcon, "TranslationX", -DensityUtils.dpToPx(100.0f), 0.0f);
        ObjectAnimator rightSlideIn = ObjectAnimator.ofFloat(rightIcon, "TranslationX", DensityUtils.dpToPx(100.0f), 0.0f);
        AnimatorSet cleanAnimSet = new AnimatorSet();
        cleanAnimSet.playTogether(leftSlideIn, rightSlideIn);
        cleanAnimSet.setDuration(1000L);
        cleanAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The side icons and frame are shown as the slide starts, so they appear already
                // offset.
                leftIcon.setVisibility(View.VISIBLE);
                rightIcon.setVisibility(View.VISIBLE);
                animFrame.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                startCleanAnimations();
            }
            @Override public void onAnimationCancel(Animator animation) {}
            @Override public void onAnimationRepeat(Animator animation) {}
        });
        cleanAnimSet.start();
        animators.add(cleanAnimSet);

        // Ads are requested only when this preference is true. The callback is stored in a
        // one-entry map keyed by the Facebook placement id, and that same map goes to every
        // loader, so fallback loads report back to this callback.
        if (PrefsStore.getInstance().getBoolean("rate_is_open", false)) {
            adCallback = new AdCallback() {
                @Override
                public void onNativeAdFailed(String errorId) {
                    // The failure id picks the fallback: "du" loads a Du native ad with id 148731
                    // and "admob" loads an AdMob banner. Any other id ends the attempt with no ad.
                    if (errorId.equals("du")) {
                        AdManager.loadDuNativeAd(adCallbacks, 148731);
                    }
                    if (errorId.equals("admob")) {
                        AdManager.loadAdmobBanner(adCallbacks, "YOUR_ADMOB_AD_UNIT_ID");
                    }
                }

                @Override
                public void onNativeAdLoaded(View adView) {
                    // Whichever loader succeeds, its view is handed to resultView.
                    resultView.showContent(adView);
                }
            };
            adCallbacks = new HashMap<>(1);
            adCallbacks.put("YOUR_FACEBOOK_PLACEMENT_ID", adCallback);
            AdManager.loadFacebookNative(adCallbacks, "YOUR_FACEBOOK_PLACEMENT_ID");
        }

        // resultView gets its cards, the title and OK circle as dynamic views, margins 180 and 48,
        // and the background view. The 180 is the same number the entrance animation's top margin
        // settles at in dp.
        resultView.showMainCards();
        resultView.setDynamicView(new View[]{titleText, okCircle});
        resultView.setMarginTop(180);
        resultView.setMarginTopEnd(48);
        resultView.setRbv_main(backgroundView);
    }

    @Override
    protected void onDestroy() {
        // The subscriptions are still null if the activity closes before their creating steps ran,
        // and that null is passed to DisposableUtils.dispose as is. The handler is handed to
        // HandlerUtils.cancelCallbacks because it queued every delayed step in the sequence.
        super.onDestroy();
        if (resultView != null) {
            resultView.removeAllViews();
        }
        DisposableUtils.dispose(cleanSubscription);
        DisposableUtils.dispose(iconSubscription);
        HandlerUtils.cancelCallbacks(handler);
    }
}
