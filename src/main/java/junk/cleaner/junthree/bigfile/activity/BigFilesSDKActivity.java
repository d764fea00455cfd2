/*
 * Shows a screen that scans storage for large files, lists them, and lets the user delete the
 * checked ones. The file list, the scan-done flag and the size and count totals are static, so a
 * new instance reuses an earlier scan's results instead of scanning again. startScan either fills
 * that list through scanner callbacks and then calls refreshView, or calls refreshView at once
 * when autoScanDone is set. refreshView binds the list to a new adapter and shows the result
 * header. The delete button's confirm dialog removes the checked files from disk and from the
 * list, lowers the totals, and tells the adapter which rows went away. A scroll listener slides
 * the delete button out and back, and a ring animation moves the magnifier along a circle.
 */
package junk.cleaner.junthree.bigfile.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.view.MyLinearLayoutManager;
import junk.cleaner.junthree.bigfile.view.DynamicHeadRecyclerView;
import junk.cleaner.junthree.bigfile.view.MagnifyingGlassView;
import junk.cleaner.junthree.junk.view.CustomFontTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import unnamed.AdLoader;
import unnamed.AppGlobals;
import unnamed.BaseActivity2;
import unnamed.BigFileAdapter;
import unnamed.BigFileInfo;
import unnamed.BigFileStore;
import unnamed.ConfirmDialog;
import unnamed.DensityUtils;
import unnamed.DisposableUtils;
import unnamed.FadeItemAnimator;
import unnamed.FileInfo;
import unnamed.IoScheduler;
import unnamed.ItemCheckListener;
import unnamed.LastItemSpacingDecoration;
import unnamed.PermissionUtil;
import unnamed.ClickDebouncer;
import unnamed.ScanCallback;
import unnamed.ScannerFactory;
import unnamed.StatusBarUtil;
import unnamed.StorageUtils;

/**
 * The static fields outlive the activity, so the rescan button must clear autoScanDone before
 * calling startScan, or the old results are shown again.
 */
public class BigFilesSDKActivity extends BaseActivity2 {

    /**
     * 大文件列表
     */
    public static ArrayList<BigFileInfo> bigFiles = new ArrayList<>();

    /**
     * 自动扫描是否完成
     */
    public static boolean autoScanDone;

    /**
     * 已选的文件数量
     */
    int selectedCount;

    /**
     * 大文件总数量
     */
    static long fileCount;

    /**
     * 勾选的item所在的位置
     */
    ArrayList<Integer> selectedPositions = new ArrayList<>();

    /**
     * 大文件总大小
     */
    static long totalSize;

    /**
     * 显示大文件列表
     */
    BigFileAdapter adapter;

    /**
     * Created on each real scan in startScan and released in onDestroy.
     */
    private AdLoader scanner;

    /**
     * The progress ticker started by startScan; it is disposed in onDestroy so it stops updating
     * the label of a destroyed screen.
     */
    private Disposable scanSubscription;

    /**
     * dynamic view delete button
     */
    TextView deleteButton;

    /**
     * 扫描中布局
     */
    FrameLayout scanLayout;

    /**
     * 大文件扫描进度最上层的文本
     */
    TextView sizeLabel;

    /**
     * 大文件总大小(MB)文本
     */
    TextView totalSizeText;

    /**
     * 列表上方的动态头部布局
     */
    LinearLayout headerLayout;

    /**
     * dynamic view file count
     */
    TextView fileCountText;

    /**
     * Uses colour gq while scanning and lj once refreshView shows results.
     */
    CustomFontTextView summaryText;

    /**
     * Its position array is rewritten on every frame of the ring animation.
     */
    private MagnifyingGlassView magnifier;

    /**
     * 扫描按钮，扫描完成后可点击重新扫描
     */
    FrameLayout cleanButton;

    /**
     * 大文件扫描结果recyclerview
     */
    private DynamicHeadRecyclerView recyclerView;

    /**
     * 删除按钮点击动画
     */
    Animation buttonAnimation;

    /**
     * 空文件页显示布局
     */
    private LinearLayout emptyView;

    /**
     * Views are looked up before startScan runs. When autoScanDone is already true, startScan
     * calls refreshView right away, and that needs the header, recycler view and text views
     * assigned first.
     */
    @Override
    protected final void initViews() {
        setContentView(R.layout.a_);
        // A failure to tint the status bar is ignored, so the screen still opens.
        try {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.gs));
        } catch (Exception e) {

        }

        ((TextView) findViewById(R.id.f6)).setText(getResources().getString(R.string.j3));
        findViewById(R.id.f5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        scanLayout = (FrameLayout) findViewById(R.id.hj);
        deleteButton = (TextView) findViewById(R.id.hm);
        sizeLabel = (TextView) findViewById(R.id.fr);

        magnifier = (MagnifyingGlassView) findViewById(R.id.hk);
        summaryText = (CustomFontTextView) findViewById(R.id.hd);
        summaryText.setTextColor(getResources().getColor(R.color.gq));
        cleanButton = (FrameLayout) findViewById(R.id.hc);
        emptyView = (LinearLayout) findViewById(R.id.he);
        // It stays disabled until refreshView enables it, so a rescan cannot start while a scan is
        // running.
        cleanButton.setEnabled(false);
        // Puts the screen back into its scanning state and clears autoScanDone so startScan runs a
        // fresh scan instead of reusing the static list.
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanLayout.setVisibility(View.VISIBLE);
                startRingAnimation();
                summaryText.setTextColor(getResources().getColor(R.color.gq));
                cleanButton.setEnabled(false);
                headerLayout.setVisibility(View.GONE);
                deleteButton.clearAnimation();
                deleteButton.setVisibility(View.GONE);
                autoScanDone = false;
                startScan();
            }
        });

        // Returning true consumes every touch event, so the button acts through this listener
        // alone. DOWN plays the press animation and UP plays the release animation. The dialog
        // opens only when the release animation ends and ClickDebouncer does not report a repeat
        // for this button's id.
        deleteButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    buttonAnimation = AnimationUtils.loadAnimation(BigFilesSDKActivity.this, R.anim.m);
                    deleteButton.startAnimation(buttonAnimation);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    buttonAnimation = AnimationUtils.loadAnimation(BigFilesSDKActivity.this, R.anim.n);
                    buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (!ClickDebouncer.isDuplicate(deleteButton.getId())) {
                                ConfirmDialog dialog = new ConfirmDialog(BigFilesSDKActivity.this);
                                dialog.listener = new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        Iterator<BigFileInfo> infoIterator = bigFiles.iterator();
                                        // The removed rows' positions are taken while walking the
                                        // list, so rows restored as selected count too.
                                        selectedPositions.clear();
                                        // It starts at -1 and is raised before use, so it always
                                        // equals the entry's index in the list as it was before
                                        // this pass.
                                        int position = -1;
                                        while (infoIterator.hasNext()) {
                                            BigFileInfo file = infoIterator.next();
                                            position++;
                                            File realFile = new File(file.path);
                                            // The static totals are lowered per deleted entry so
                                            // the header matches the remaining list without a
                                            // rescan. A row whose file could not be deleted stays.
                                            if (file.selected && StorageUtils.deleteQuietly(realFile)) {
                                                totalSize -= file.size;
                                                fileCount--;
                                                infoIterator.remove();
                                                selectedPositions.add(position);
                                            }
                                        }
                                        // Each earlier removal shifts later rows up by one, so the
                                        // i-th sorted position is reported as p - i. Example:
                                        // removed positions 1, 3 and 4 are reported as 1, 2 and 2.
                                        Collections.sort(selectedPositions);
                                        for (int i = 0; i < selectedPositions.size(); i++) {
                                            int p = selectedPositions.get(i);
                                            adapter.notifyItemRemoved(p - i);
                                        }
                                        // Rows whose delete failed stay selected and counted.
                                        selectedPositions.clear();
                                        selectedCount = 0;
                                        for (int i = 0; i < bigFiles.size(); i++) {
                                            if (bigFiles.get(i).selected) {
                                                selectedCount++;
                                            }
                                        }
                                        deleteButton.setEnabled(selectedCount > 0);
                                        deleteButton.setSelected(selectedCount > 0);
                                        // Integer division truncates to whole megabytes, so
                                        // 1,572,864 bytes shows as 1.
                                        Long sizeMB = totalSize / 1024 / 1024;
                                        totalSizeText.setText(String.valueOf(sizeMB));
                                        fileCountText.setText(getResources().getString(R.string.g5) + " " + BigFileStore.currentPath);
                                        sizeLabel.setText(getResources().getString(R.string.g5) + " " + BigFileStore.currentPath);
                                    }
                                };
                                dialog.show();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    deleteButton.startAnimation(buttonAnimation);
                }
                event.getAction();
                return true;
            }
        });

        totalSizeText = (TextView) findViewById(R.id.hg);
        fileCountText = (TextView) findViewById(R.id.hi);
        recyclerView = (DynamicHeadRecyclerView) findViewById(R.id.hl);

        MyLinearLayoutManager manager = new MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        headerLayout = (LinearLayout) findViewById(R.id.hf);

        recyclerView.setDynamicView(headerLayout);

        FadeItemAnimator itemAnimator = new FadeItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.addItemDecoration(new LastItemSpacingDecoration());
        startRingAnimation();

        startScan();

        // Hides the delete button after more than 30 px of downward scrolling and shows it after
        // more than 30 px upward. Each direction resets the other's running total. The two flags
        // make each move fire once per change of direction. The two animators are built once and
        // restarted later, and a running opposite animation is cancelled first.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    scrollDownDistance += dy;
                    scrollUpDistance = 0;
                    if (scrollDownDistance > 30 && buttonShown) {
                        buttonHidden = true;
                        buttonShown = false;
                        if (hideAnimator == null) {
                            if (showAnimator != null && showAnimator.isRunning()) {
                                showAnimator.cancel();
                            }
                            hideAnimator = ObjectAnimator.ofFloat(deleteButton, "TranslationY", 0, DensityUtils.dpToPx(100));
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
                    // dy of zero also lands here and resets the downward total. Upward distances
                    // add up as negative numbers, hence the test against -30.
                    scrollUpDistance += dy;
                    scrollDownDistance = 0;
                    if (scrollUpDistance < -30 && buttonHidden) {
                        buttonHidden = false;
                        buttonShown = true;
                        if (showAnimator == null) {
                            if (hideAnimator != null && hideAnimator.isRunning()) {
                                hideAnimator.cancel();
                            }
                            showAnimator = ObjectAnimator.ofFloat(deleteButton, "TranslationY", DensityUtils.dpToPx(100), 0);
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

            }
        });
    }

    /**
     * Switches to the results state and binds the static list to a new adapter each time. It is
     * called when a scan finishes, or directly from startScan when results are reused.
     */
    public final void refreshView() {
        headerLayout.setVisibility(View.VISIBLE);
        fileCountText.setVisibility(View.GONE);
        deleteButton.setVisibility(View.VISIBLE);
        cleanButton.setEnabled(true);
        summaryText.setTextColor(getResources().getColor(R.color.lj));
        scanLayout.setVisibility(View.GONE);
        // The empty view is shown when no files are found and hidden after a scan that finds some.
        if (bigFiles.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        startRingAnimation();
        adapter = new BigFileAdapter(this);
        // Keeps selectedCount and the delete button in step with the check boxes. The button is
        // enabled at the first check and disabled when the count drops back to zero.
        adapter.setListener(new ItemCheckListener<BigFileInfo>() {
            @Override
            public void onItemChecked(boolean checked, int position) {
                if (checked) {
                    selectedCount++;
                    if (selectedCount > 0) {
                        deleteButton.setEnabled(true);
                        deleteButton.setSelected(true);
                    }
                    selectedPositions.add(new Integer(position));
                } else {
                    selectedCount--;
                    if (selectedCount == 0) {
                        deleteButton.setEnabled(false);
                        deleteButton.setSelected(false);
                    }
                    // Passing an Integer object selects the remove(Object) overload, so the
                    // position's value is removed, not the element at that index.
                    selectedPositions.remove(new Integer(position));
                }

            }
        });
        recyclerView.setAdapter(adapter);
        Long sizeMB = totalSize / 1024 / 1024;
        totalSizeText.setText(String.valueOf(sizeMB));
        // Shows the static count of entries, which the delete handler lowers per removed file.
        fileCountText.setText(fileCount + " " + getResources().getString(R.string.jf));
        // Entries already marked selected, for example after a cached reload, are counted here so
        // the delete button and selectedCount match the restored check state; the count starts
        // from zero. The delete takes the positions from the list itself.
        selectedCount = 0;
        for (int i = 0; i < bigFiles.size(); i++) {
            if (bigFiles.get(i).selected) {
                deleteButton.setEnabled(true);
                deleteButton.setSelected(true);
                selectedCount++;
            }
        }

    }

    /**
     * Either reuses the static results or resets the count, total and list before a new scan, so
     * the callbacks add to zero. onResult adds each found file to the list and the totals.
     * onFinished sets autoScanDone, which also ends the ticker, and then shows the results.
     */
    final void startScan() {
        if (autoScanDone) {
            refreshView();
        } else {
            fileCount = 0;
            totalSize = 0;
            bigFiles.clear();
            scanner = ScannerFactory.create(BigFilesSDKActivity.this, "111222333");
            scanner.setSizeLimit();
            scanner.setReadyCallback(new ScanCallback() {
                @Override
                public void onResult(FileInfo fileInfo) {
                    fileCount++;
                    totalSize += fileInfo.size;
                    bigFiles.add(new BigFileInfo(fileInfo));
                }

                @Override
                public void onFinished() {
                    autoScanDone = true;
                    refreshView();
                }
            });
            // The callback is set before this call, so it is in place when the scan begins.
            scanner.startFileScan();
            // This ticker refreshes the progress label every 100 ms on the main thread. takeUntil
            // keeps it running until autoScanDone turns true.
            scanSubscription = Observable.interval(100, TimeUnit.MILLISECONDS).share()
                    .subscribeOn(IoScheduler.io())
                    .takeUntil(new Predicate<Long>() {
                        @Override
                        public boolean test(Long tick) {
                            return autoScanDone;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object aLong) {
                            // The tick value is unused; each tick only rewrites the label with the
                            // current AppGlobals.basePath.
                            sizeLabel.setText(getResources().getString(R.string.g5) + " " + AppGlobals.basePath);
                        }
                    });
        }
    }


    /**
     * Moves the magnifier around a circle. A ValueAnimator runs from 0 to the circle's length over
     * 2000 ms, repeats without end and slows toward the end of each lap. Each update turns the
     * distance into a point on the path and redraws the view.
     */
    public final void startRingAnimation() {
        // The square runs from 100 dp to 150 dp on both axes, giving a circle 50 dp across centred
        // at 125 dp. Its length is about 157 dp, about 314 px at a density of 2.
        RectF rectF = new RectF(DensityUtils.dpToPx(100), DensityUtils.dpToPx(100), DensityUtils.dpToPx(100 + 50), DensityUtils.dpToPx(100 + 50));
        Path path = new Path();
        path.addArc(rectF, 0, 360);

        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);

        final PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(path, true);

        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setDuration(2000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The magnifier appears only once the animation starts.
                magnifier.setVisibility(View.VISIBLE);
                super.onAnimationStart(animation);
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // getPosTan writes the x and y of the point at that distance into the given array;
                // the tangent is skipped by passing null.
                pathMeasure.getPosTan(value, magnifier.position, null);
                magnifier.postInvalidate();
            }
        });
        valueAnimator.start();
        animators.add(valueAnimator);
    }

    /**
     * Scroll state for the delete-button show and hide logic in initViews.
     */
    int scrollUpDistance;
    int scrollDownDistance;
    boolean buttonHidden;
    /**
     * It starts true because the button begins in its resting position; after each toggle,
     * buttonHidden and buttonShown are opposites.
     */
    boolean buttonShown = true;
    ObjectAnimator showAnimator;
    ObjectAnimator hideAnimator;


    /**
     * Stops the magnifier, the progress ticker and the scanner. The static results are kept for
     * the next instance.
     */
    @Override
    protected void onDestroy() {
        if (magnifier != null) {
            magnifier.cancelAnimation();
        }
        DisposableUtils.dispose(scanSubscription);
        if (scanner != null) {
            scanner.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean grantWriteStorage = PermissionUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (grantWriteStorage) {
            // Runs on every resume when write permission is granted, sliding the button up from
            // 130 dp below. ObjectAnimator capitalises the first letter of the property name, so
            // "translationY" and "TranslationY" both drive setTranslationY.
            ObjectAnimator animator = ObjectAnimator.ofFloat(deleteButton, "translationY", DensityUtils.dpToPx(130), 0).setDuration(500);
            animator.start();
            animators.add(animator);
        }
    }

}
