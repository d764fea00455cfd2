/*
 * Runs a similar-photo scan and lets the user review and delete the grouped results. On a first
 * entry, initViews resets the static result fields and starts the scanner. It then copies
 * ScanState.currentPath into the summary text every 100 ms and appends each group the scanner
 * reports to similarGroups. When the scanner reports that every group is ready, it sets
 * scanFinished, selects everything and swaps the scan layout for the list. Because results live in
 * static fields, a later instance that finds scanFinished set skips scanning and redraws from
 * them. The select-all switch, the clean button's confirm dialog and updateSummary keep selected
 * counts, sizes and button state in step.
 */
package junk.cleaner.junthree.similar.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.bigfile.view.DynamicHeadRecyclerView;

import com.bumptech.glide.Glide;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import unnamed.AdLoader;
import unnamed.BaseActivity2;
import unnamed.ClickDebouncer;
import unnamed.ConfirmDialog;
import unnamed.DensityUtils;
import unnamed.GroupListener;
import unnamed.IoScheduler;
import unnamed.LastItemSpacingDecoration;
import unnamed.PhotoAdapter;
import unnamed.PhotoItem;
import unnamed.ScanState;
import unnamed.ScannerFactory;
import unnamed.SimilarGroup;
import unnamed.SimilarSelection;
import unnamed.StatusBarUtil;
import unnamed.TextSpans;

public class SimilarSDKActivity extends BaseActivity2 {
    /**
     * These fields are static so scan results and selection outlive this activity instance;
     * initViews reads scanFinished to choose between reusing them and starting over.
     */
    public static boolean scanFinished = false;
    /**
     * updateSummary treats totalSize as bytes, dividing it by 1024 twice to show whole megabytes,
     * while selectedSize is shown as a raw number.
     */
    public static long totalSize = 0L, selectedSize = 0L;
    public static int totalCount = 0;
    public static boolean allChecked = false;
    public static List<SimilarGroup> similarGroups = new ArrayList<>();
    public static List<SimilarGroup> pendingGroups = new ArrayList<>();
    /**
     * onGroupReady tallies these as groups arrive, and both are reset to zero before each new
     * scan.
     */
    public static int groupCount = 0;
    public static long groupBytes = 0L;
    /**
     * The scroll listener flips buttonHidden and shouldShowButton together, so each scroll
     * direction animates the button only once per change.
     */
    boolean buttonHidden;
    /**
     * Both animators are created on first use and then restarted, so later hides and shows reuse
     * the same objects.
     */
    ObjectAnimator hideAnimator;
    ObjectAnimator showAnimator;
    DynamicHeadRecyclerView recyclerView;
    LinearLayout scanLayout;
    TextView summaryText;
    public TextView cleanButton;
    /**
     * Set to totalCount on select-all and to zero after unselect-all or a confirmed delete.
     */
    public int selectedCount;
    private LinearLayout headerLayout;
    private TextView sizeText;
    SwitchCompat selectAllSwitch;
    PhotoAdapter adapter;
    private Disposable subscription;
    private AdLoader scanner;
    Animation clickAnimation;
    /**
     * These are running sums of dy for the current scroll direction; a move in one direction
     * resets the other sum to zero.
     */
    int scrollUpDistance;
    int scrollDownDistance;
    boolean shouldShowButton = true;

    @Override
    protected final void initViews() {
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.b2);
        final int color = getResources().getColor(R.color.gs);
        // Any failure to color the status bar is swallowed, so the screen still opens without it.
        try {
            StatusBarUtil.setColor(this, color);
        } catch (Exception unused) {
        }

        cleanButton = (TextView) findViewById(R.id.fw);
        // Returning true consumes every touch, so no ordinary click fires; the release animation's
        // end is what opens the dialog.
        cleanButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                // The press animation starts on down, and the release animation starts on up.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clickAnimation = AnimationUtils.loadAnimation(SimilarSDKActivity.this, R.anim.m);
                    cleanButton.startAnimation(clickAnimation);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    clickAnimation = AnimationUtils.loadAnimation(SimilarSDKActivity.this, R.anim.n);

                    clickAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public final void onAnimationEnd(Animation animation) {
                            // The confirm dialog opens only after the release animation has ended.
                            // Repeated taps on the same view id are dropped by ClickDebouncer.
                            if (!ClickDebouncer.isDuplicate(cleanButton.getId())) {
                                final ConfirmDialog dialog = new ConfirmDialog(SimilarSDKActivity.this);
                                dialog.listener = new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public final void onConfirm() {
                                        // After deletion, the summary, adapter, count and button
                                        // are all reset to the empty-selection state.
                                        SimilarSelection.deleteSelected();
                                        updateSummary();
                                        allChecked = false;
                                        adapter.setGroups(similarGroups);
                                        selectedCount = 0;
                                        cleanButton.setEnabled(false);
                                        cleanButton.setSelected(false);
                                    }
                                };
                                dialog.show();
                            }
                        }

                        @Override
                        public final void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public final void onAnimationStart(Animation animation) {
                        }
                    });
                    cleanButton.startAnimation(clickAnimation);
                }
                event.getAction();
                return true;
            }
        });
        recyclerView = (DynamicHeadRecyclerView) findViewById(R.id.fv);
        setupRecyclerView();
        headerLayout = (LinearLayout) findViewById(R.id.hf);
        recyclerView.setDynamicView(headerLayout);
        scanLayout = (LinearLayout) findViewById(R.id.mr);
        sizeText = (TextView) findViewById(R.id.hg);
        summaryText = (TextView) findViewById(R.id.hi);
        selectAllSwitch = (SwitchCompat) findViewById(R.id.ge);
        // The initial value is applied before the listener is attached, so restoring the saved
        // state does not run selectAll or unselectAll.
        selectAllSwitch.setChecked(allChecked);
        selectAllSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Checking selects every photo and enables the clean button; unchecking clears the
                // selection and disables it.
                if (isChecked) {
                    SimilarSelection.selectAll();
                    updateSummary();
                    adapter.setGroups(similarGroups);
                    selectedCount = totalCount;
                    cleanButton.setEnabled(true);
                    cleanButton.setSelected(true);
                } else {
                    SimilarSelection.unselectAll();
                    updateSummary();
                    allChecked = false;
                    adapter.setGroups(similarGroups);
                    selectedCount = 0;
                    cleanButton.setEnabled(false);
                    cleanButton.setSelected(false);
                }
            }
        });
        // A finished scan from an earlier instance is shown straight away from the static fields,
        // with no rescan.
        if (scanFinished) {
            cleanButton.setVisibility(View.VISIBLE);
            scanLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            updateSummary();
            selectAllSwitch.setChecked(allChecked);
        } else {
            // Static state from any earlier run is cleared so the new scan's totals start from
            // zero.
            similarGroups.clear();
            pendingGroups.clear();
            selectedCount = 0;
            totalSize = 0L;
            selectedSize = 0L;
            totalCount = 0;
            allChecked = false;
            groupCount = 0;
            groupBytes = 0L;
            scanner = ScannerFactory.create(this, "111222333");
            // The listener is attached before startGrouping is called, so the scanner has
            // somewhere to report groups.
            scanner.setGroupListener(new GroupListener() {
                @Override
                public final void onGroupsReady() {
                    // Setting scanFinished also ends the path-polling subscription below on its
                    // next tick.
                    scanFinished = true;
                    SimilarSelection.selectAll();
                    final SimilarSDKActivity activity = SimilarSDKActivity.this;
                    // The summary text turns from 90 to 0 degrees around its Y axis over 200 ms;
                    // the animator is kept in the inherited animators list.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(summaryText, "RotationY", 90.0F, 0.0F);
                    animator.setDuration(200L);
                    animator.start();
                    activity.animators.add(animator);
                    cleanButton.setVisibility(View.VISIBLE);
                    scanLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    updateSummary();
                    // setChecked calls the switch listener only if allChecked differs from the
                    // switch's current state.
                    selectAllSwitch.setChecked(allChecked);
                    // The adapter is rebuilt over similarGroups, which onGroupReady has filled by
                    // now.
                    setupRecyclerView();
                }

                @Override
                public final void onGroupReady(SimilarGroup group) {
                    // For example, a group holding photos of 2,000 and 3,000 bytes adds 1 to
                    // groupCount and 5,000 to groupBytes.
                    groupCount += 1;
                    for (int i = 0; i < group.photos.size(); ++i) {
                        PhotoItem photo = group.photos.get(i);
                        groupBytes += photo.size;
                    }

                    similarGroups.add(group);
                }
            });
            scanner.startGrouping();
            // Shows the path being scanned every 100 ms until the scan has finished
            subscription = Flowable.interval(100L, TimeUnit.MILLISECONDS).onBackpressureDrop()
                    .subscribeOn(IoScheduler.io())
                    .takeUntil(new Predicate<Long>() {
                        // takeUntil passes on the first tick for which this returns true and then
                        // completes, so polling stops once the scan ends.
                        @Override
                        public final boolean test(Long tick) {
                            return scanFinished;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public final void accept(Object o) {
                            // The last tick passed by takeUntil arrives after scanFinished is set,
                            // and this guard stops it from overwriting the final summary with a
                            // path.
                            if (!scanFinished) {
                                summaryText.setText(ScanState.currentPath);
                            }
                        }
                    });
        }
        // Slides the clean button out when scrolling down and back in when scrolling up
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                super.onScrollStateChanged(recyclerView, scrollState);
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy scrolls the content down. A dy of zero falls through to the upward
                // branch, where it adds nothing but still resets scrollDownDistance.
                if (dy > 0) {
                    scrollDownDistance += dy;
                    scrollUpDistance = 0;
                    // The button hides only after more than 30 px of downward scrolling; for
                    // example, dy values of 12, 12 and 12 give sums of 12, 24 and 36, so it hides
                    // on the third event.
                    if (scrollDownDistance > 30) {
                        if (shouldShowButton) {
                            buttonHidden = true;
                            shouldShowButton = false;
                            if (hideAnimator == null) {
                                // A running show animation is cancelled so the two animators do
                                // not fight over translationY.
                                if (showAnimator != null && showAnimator.isRunning()) {
                                    showAnimator.cancel();
                                }
                                // The hide animation slides the button 100 dp down from its
                                // resting position over 300 ms.
                                hideAnimator = ObjectAnimator.ofFloat(cleanButton, "TranslationY", 0.0F, DensityUtils.dpToPx(100.0F));
                                hideAnimator.setDuration(300L);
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
                    }
                    return;
                }
                scrollUpDistance += dy;
                scrollDownDistance = 0;
                // The upward sum is negative, so the button returns once the sum drops below -30,
                // and only if it is currently hidden.
                if (scrollUpDistance < -30) {
                    if (buttonHidden) {
                        buttonHidden = false;
                        shouldShowButton = true;
                        if (showAnimator == null) {
                            if (hideAnimator != null && hideAnimator.isRunning()) {
                                hideAnimator.cancel();
                            }

                            // The show animation runs the hide motion in reverse, from 100 dp down
                            // back to 0.
                            showAnimator = ObjectAnimator.ofFloat(cleanButton, "TranslationY", DensityUtils.dpToPx(100.0F), 0.0F);
                            showAnimator.setDuration(300L);
                            showAnimator.start();
                            animators.add(showAnimator);
                            return;
                        } else if (!showAnimator.isRunning()) {
                            if (hideAnimator != null && hideAnimator.isRunning()) {
                                hideAnimator.cancel();
                            }
                            showAnimator.start();
                            animators.add(showAnimator);
                        }
                    }
                }
            }
        });
    }

    public final void setupRecyclerView() {
        // A new adapter is built over the shared similarGroups list each time this runs, replacing
        // the previous adapter.
        adapter = new PhotoAdapter(this, similarGroups);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LastItemSpacingDecoration());
        recyclerView.setAdapter(adapter);
    }

    public final void updateSummary() {
        // Integer division truncates twice; for example, 5,000,000 bytes becomes 4,882 and then 4,
        // so any total under 1 MiB shows 0.
        Long megabytes = totalSize / 1024L / 1024L;
        sizeText.setText(String.valueOf(megabytes));
        if (scanFinished) {
            // The selected-size number is passed both inside the full string and as the substring
            // for TextSpans to highlight, with 17 as its last argument.
            SpannableString spannableString = TextSpans.highlightText(selectedSize + " " + getResources().getString(R.string.jf), "" + selectedSize, 17);
            summaryText.setText(spannableString);
        }

        // The clean button is enabled exactly when something is selected, whether the scan has
        // finished or not.
        if (selectedSize != 0L) {
            cleanButton.setEnabled(true);
            cleanButton.setSelected(true);
        } else {
            cleanButton.setEnabled(false);
            cleanButton.setSelected(false);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        // Glide's in-memory image cache is cleared when the screen closes.
        Glide.get(this).clearMemory();
        // Disposing stops the 100 ms ticker so it no longer writes to the views of a destroyed
        // activity.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

        // The scanner is null when this instance reused finished results instead of scanning.
        if (scanner != null) {
            scanner.cancelGrouping();
        }
        super.onDestroy();
    }
}
