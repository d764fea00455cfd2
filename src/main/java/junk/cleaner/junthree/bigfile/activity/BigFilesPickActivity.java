/*
 * Runs the large-file scan screen over the shared BigFileStore. It polls the store's state every
 * 50 ms: state 1 updates the size and path text, and state -1 switches to the result list through
 * showScanResult. Checked rows are tracked in selectedCount and selectedPositions, which enable
 * the delete button. The package-private fields are shared with the listener classes in this
 * package, which read and change them for scrolling, deleting and rescanning.
 */
package junk.cleaner.junthree.bigfile.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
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

import unnamed.BaseActivity2;
import unnamed.BigFileAdapter2;
import unnamed.BigFileItem;
import unnamed.BigFileStore;
import unnamed.DensityUtils;
import unnamed.DisposableUtils;
import unnamed.FadeItemAnimator;
import unnamed.IoScheduler;
import unnamed.ItemCheckListener;
import unnamed.LastItemSpacingDecoration;
import unnamed.PermissionUtil;
import unnamed.StatusBarUtil;

public class BigFilesPickActivity extends BaseActivity2 {
    private MagnifyingGlassView magnifyingGlass;
    FrameLayout progressLayout;
    private LinearLayout emptyLayout;
    TextView deleteButton;
    private DynamicHeadRecyclerView recyclerView;
    TextView sizeText;
    TextView sizeTextSecondary;
    TextView countText;
    FrameLayout deleteLayout;
    Animation buttonAnimation;
    BigFileAdapter2 adapter;
    CustomFontTextView titleText;
    /**
     * Adapter positions of checked rows. DeleteConfirmListener sorts and consumes them.
     */
    ArrayList<Integer> selectedPositions = new ArrayList<>();
    LinearLayout dynamicHead;
    /**
     * Number of checked rows. The delete button is enabled while this is above zero.
     */
    int selectedCount;
    /**
     * Scroll flags and counters owned by ButtonScrollListener. canShowButton starts true so the
     * first downward scroll can hide the button.
     */
    boolean canShowButton = true;
    /**
     * Created lazily by ButtonScrollListener and restarted on later scrolls rather than rebuilt.
     */
    ObjectAnimator hideAnimator;
    ObjectAnimator showAnimator;
    boolean buttonHidden;
    int scrollDownDistance;
    int scrollUpDistance;
    @Override
    protected final void initViews() {
        // With the "formmain" extra set to true, a new scan starts before the layout is built.
        // Otherwise the screen follows whatever state the store already has.
        Intent i = getIntent();
        boolean toScan = i.getBooleanExtra("formmain", false);

        if (toScan) {
            BigFileStore.startScan();
        }
        setContentView(R.layout.a_);
        // Any exception from setting the status bar colour is swallowed so that the rest of the
        // setup still runs.
        try {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.gs));
        } catch (Exception e) {
        }
        ((TextView)findViewById(R.id.f6)).setText(getResources().getString(R.string.j3));
        findViewById(R.id.f5).setOnClickListener(new CloseClickListener(this));
        progressLayout=(FrameLayout)findViewById(R.id.hj);
        deleteButton = (TextView) findViewById(R.id.hm);

        sizeTextSecondary = (TextView) findViewById(R.id.fr);
        magnifyingGlass = (MagnifyingGlassView) findViewById(R.id.hk);

        titleText = (CustomFontTextView) findViewById(R.id.hd);
        titleText.setTextColor(getResources().getColor(R.color.gq));
        deleteLayout = (FrameLayout) findViewById(R.id.hc);
        emptyLayout = (LinearLayout) findViewById(R.id.he);
        // The rescan area stays disabled until showScanResult enables it.
        deleteLayout.setEnabled(false);

        deleteLayout.setOnClickListener(new RescanClickListener(this));

        deleteButton.setOnTouchListener(new DeleteTouchListener(this));

        sizeText = (TextView) findViewById(R.id.hg);
        countText = (TextView) findViewById(R.id.hi);
        recyclerView=(DynamicHeadRecyclerView)findViewById(R.id.hl);
        MyLinearLayoutManager myLinearLayoutManager=new MyLinearLayoutManager(this);
        recyclerView.setLayoutManager(myLinearLayoutManager);
        dynamicHead=(LinearLayout)findViewById(R.id.hf);
        recyclerView.setDynamicView(dynamicHead);
        FadeItemAnimator animator = new FadeItemAnimator();
        recyclerView.setItemAnimator(animator);
        recyclerView.addItemDecoration(new LastItemSpacingDecoration());

        startLoadingAnimation();
        watchScanState();

        recyclerView.setOnScrollListener(new ButtonScrollListener(this));

    }

    /**
     * If the store already reports -1, the results are shown at once with no polling. Otherwise
     * ticks are filtered on the IoScheduler thread and handled on the main thread, because they
     * touch views.
     */
    final void watchScanState() {
        if (BigFileStore.state == -1) {
            showScanResult();
        } else {

            // Ticks every 50 ms and passes on ticks while the scan is running or once it has finished.
            subscription = Observable.interval(50, TimeUnit.MILLISECONDS)
                    .subscribeOn(IoScheduler.io())
                    .filter(new Predicate<Long>() {
                        @Override
                        public final boolean test(Long tick) {
                            boolean z = false;
                            // Only states -1 and 1 pass the filter.
                            switch (BigFileStore.state) {
                                case -1:
                                case 1:
                                    z = true;
                                    break;
                                default:
                                    break;
                            }
                            return z;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public final void accept(Object data) {
                            // The state is read again here, since it may have changed after the
                            // filter passed the tick. Any other value is ignored.
                            switch (BigFileStore.state) {
                                case -1:
                                    DisposableUtils.dispose(subscription);
                                    showScanResult();
                                    break;
                                case 1:
                                    Long size = BigFileStore.sSize;
                                    // Integer division truncates to whole MiB. For example,
                                    // 5,767,168 bytes becomes 5632 and then 5.
                                    size = size / 1024 / 1024;
                                    sizeText.setText(String.valueOf(size));
                                    countText.setText(getResources().getString(R.string.g5) + " " + BigFileStore.currentPath);
                                    sizeTextSecondary.setText(getResources().getString(R.string.g5) + " " + BigFileStore.currentPath);
                                    break;
                                default:
                            }
                        }
                    });
        }

    }
    /**
     * Kept so that the -1 branch and onDestroy can stop the polling. Each call to watchScanState
     * replaces it.
     */
    private Disposable subscription;
    /**
     * Switches the screen from progress to results and builds a new adapter. selectedCount and
     * selectedPositions are not cleared here, so the pre-selected items found below are added to
     * whatever they already hold.
     */
    public final void showScanResult() {

        dynamicHead.setVisibility(View.VISIBLE);
        countText.setVisibility(View.GONE);
        deleteButton.setVisibility(View.VISIBLE);
        deleteLayout.setEnabled(true);
        titleText.setTextColor(getResources().getColor(R.color.lj));
        progressLayout.setVisibility(View.GONE);
        // The empty layout is shown for an empty result and hidden otherwise.
        if (BigFileStore.sLargeFiles.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        startLoadingAnimation();
        adapter = new BigFileAdapter2(this);
        adapter.setListener(new ItemCheckListener<BigFileItem>() {
            @Override
            public final void onItemChecked(boolean z, int position) {
                if (z) {
                    selectedCount++;
                    if (selectedCount > 0) {
                        deleteButton.setEnabled(true);
                        deleteButton.setSelected(true);
                    }
                    // The boxed Integer makes the matching remove below call remove(Object) and
                    // delete by value. Otherwise remove(int) would delete by index.
                    selectedPositions.add(new Integer(position));
                } else {
                    selectedCount--;
                    if (0 == selectedCount) {
                        deleteButton.setEnabled(false);
                        deleteButton.setSelected(false);
                    }
                    selectedPositions.remove(new Integer(position));
                }

            }
        });
        recyclerView.setAdapter(adapter);
        Long size = BigFileStore.sSize;
        size = size / 1024 / 1024;
        sizeText.setText(String.valueOf(size));
        countText.setText(BigFileStore.sFileCount + " " + getResources().getString(R.string.jf));

        // Items already marked selected in the store enable the delete button and count toward
        // selectedCount, and their positions go to selectedPositions for the delete.
        int j = 0;
        while (j < BigFileStore.sLargeFiles.size()) {
            if (BigFileStore.sLargeFiles.get(j).selected) {
                deleteButton.setEnabled(true);
                deleteButton.setSelected(true);

                selectedCount++;
                selectedPositions.add(j);
            }

            j++;
        }
    }
    /**
     * Moves the magnifying glass around a circle with a 50 dp diameter, spanning 100 to 150 dp on
     * both axes. The animated value is a distance along the circle, from 0 to its length. Every
     * 2000 ms lap decelerates toward its end. Each call starts another repeating animator, and
     * none is stopped here.
     */
    public final void startLoadingAnimation() {

        RectF oval = new RectF(DensityUtils.dpToPx(100), DensityUtils.dpToPx(100), DensityUtils.dpToPx(150), DensityUtils.dpToPx(150));
        Path dst = new Path();
        dst.addArc(oval, 0, 360);
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        PathMeasure measure = new PathMeasure();
        measure.setPath(dst, true);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, measure.getLength());
        valueAnimator.setDuration(2000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationStart(Animator animator) {
                magnifyingGlass.setVisibility(View.VISIBLE);
                super.onAnimationStart(animator);
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                Float f = (Float) valueAnimator.getAnimatedValue();
                // getPosTan writes the point at distance f straight into the view's position
                // array. postInvalidate then redraws it.
                measure.getPosTan(f, magnifyingGlass.position, null);
                magnifyingGlass.postInvalidate();
            }
        });
        valueAnimator.start();
        animators.add(valueAnimator);
    }

    @Override
    protected void onDestroy() {
        // The glass animation is cancelled and polling is disposed before super, so that no tick
        // reaches views after destruction.
        if (magnifyingGlass != null) {
            magnifyingGlass.cancelAnimation();
        }
        DisposableUtils.dispose(subscription);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume with storage permission, the delete button slides up from 130 dp below
        // its place over 500 ms.
        if (PermissionUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            ObjectAnimator targetY = ObjectAnimator.ofFloat(deleteButton, "translationY",
                    new float[]{DensityUtils.dpToPx(130),0}).setDuration(500);
            targetY.start();
            animators.add(targetY);
        }
    }
}
