/*
 * Runs a storage junk scan, shows what it finds in an expandable list, and cleans what the user
 * leaves selected. onCreate binds the views and the action button's press handling, then calls
 * setupScan once the write-storage permission check or request is settled. setupScan clears the
 * model's groups and starts a scanner thread that is polled every 100 ms. It also starts a loader
 * whose listener callbacks add items to header groups 1 to 6 and set five completion flags, and it
 * runs the intro animations. After each callback, checkAllDone looks at the shared flags; when all
 * five are true it recalculates the selected size, finishes the progress bar and swaps the layout,
 * or opens JunkResultOkActivity when nothing was found. Releasing the action button saves the
 * selected size, collects paths, starts a delete thread, and drives messageHandler through a timer
 * until JunkResultActivity opens.
 */
package junk.cleaner.junthree.junk.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.MyApplication;
import junk.cleaner.junthree.base.view.MyLinearLayoutManager;
import junk.cleaner.junthree.boost.view.GearBoostView;
import junk.cleaner.junthree.me.bean.JunInfoSave;

import org.litepal.crud.DataSupport;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableFilter;

import unnamed.AdLoader;
import unnamed.AdvBean;
import unnamed.Analytics;
import unnamed.ApkFileInfo;
import unnamed.BaseActivity;
import unnamed.SizeFormatter;
import unnamed.CacheInfo;
import unnamed.ClickDebouncer;
import unnamed.DensityUtils;
import unnamed.DisposableUtils;
import unnamed.ErrorLogger;
import unnamed.ErrorLogger2;
import unnamed.ExpandableHeaderItem;
import unnamed.FormattedSize;
import unnamed.HandlerUtils;
import unnamed.HistoryInfo;
import unnamed.IoScheduler;
import unnamed.JunkAdapter;
import unnamed.JunkItem2;
import unnamed.JunkModel;
import unnamed.JunkPath;
import unnamed.JunkScanner;
import unnamed.JunkSubItem;
import unnamed.PermissionUtil;
import unnamed.PrefsStore;
import unnamed.ReactiveFlowable;
import unnamed.ResidualFileInfo;
import unnamed.ScaleFadeItemAnimator;
import unnamed.ScanListener;
import unnamed.ScanStats;
import unnamed.ScannerFactory;
import unnamed.SessionToken;
import unnamed.StorageUtils;

public class JunkScanSDKActivity extends BaseActivity implements PermissionUtil.PermissionCallback, JunkAdapter.AdapterListener {
    /**
     * Message codes handled by messageHandler: the clean timer sends UI_REFRESH twice and FINISH
     * once, and FINISH schedules TIME_UP.
     */
    public static final int SCAN_FILE_FINISH = 8210;
    public static final int SCAN_FILE_UI_REFRESH = 8209;
    /**
     * Sent only by messageHandler itself, one second after SCAN_FILE_FINISH, to leave this screen
     * for the result screen.
     */
    private static final int TIME_UP = 8211;
    /**
     * Copied from the selected total by recalculateTotals and passed to JunkResultActivity as
     * "saveTotalSize".
     */
    private long savedSize;
    /**
     * Sum of every adapter header's totalSize at the last recalculateTotals; checkAllDone opens
     * JunkResultOkActivity instead of the list when it is 0.
     */
    private long totalFoundSize;
    /**
     * Fades the background and status bar through three colours over the first three seconds of
     * the scan.
     */
    private ValueAnimator colorAnimator;

    public ProgressBar progressBar;
    public TextView statusText;
    public TextView headlineText;
    GearBoostView gearView;
    FrameLayout backgroundLayout;
    ImageView logoImage;
    TextView sizeText;
    LinearLayout scanLayout;
    private LinearLayout itemLayout1;
    private LinearLayout itemLayout2;
    private LinearLayout itemLayout3;
    private LinearLayout itemLayout4;
    private LinearLayout itemLayout5;
    private LinearLayout itemLayout6;
    private LinearLayout itemLayout7;
    ArrayList<LinearLayout> itemLayouts;
    LinearLayout summaryLayout;
    TextView unitText;
    TextView titleText;
    TextView actionButton;
    RecyclerView recyclerView;
    ImageView leftScanIcon;
    ImageView rightScanIcon;

    /**
     * Running size shown while scanning. addCleanedSize and updateScanProgress grow it, and it
     * goes to the result screen as "mTotalSize"; recalculateTotals replaces the displayed number
     * later but leaves this field alone.
     */
    long cleanedSize = 0L;
    public int bgStartColor;
    /**
     * Last value set on the progress bar by progressAnimator, so the closing animation in
     * checkAllDone starts from where the bar stopped.
     */
    int progressValue;
    /**
     * Bytes currently selected for cleaning, set by recalculateTotals; after a clean it is
     * overwritten with the cumulative "junk_save" total.
     */
    long selectedSize;
    Animation touchAnimation;
    /**
     * Last scanner.totalSize seen by updateScanProgress, so only the growth since the previous
     * poll is added to cleanedSize.
     */
    long lastScanned;
    /**
     * Together with processedCount, counts group 2 items seen by onFailure and how many of them
     * were flagged, to pick the group 2 header icon.
     */
    int flaggedCount;
    int processedCount;
    /**
     * Drives the three ticks after a clean; created on release of the action button and cancelled
     * in onDestroy.
     */
    Timer timer;
    JunkScanner scanner;
    JunkModel model;
    private ObjectAnimator progressAnimator;
    private ObjectAnimator percentAnimator;
    AnimatorSet mainAnimatorSet;
    Disposable pollSubscription;
    private Disposable animSubscription;
    /**
     * Paths (groups 2 to 6) or package names (group 0) of children with state 0, gathered when the
     * user cleans and passed to JunkResultActivity.
     */
    ArrayList<String> cleanPaths = new ArrayList<>();
    JunkAdapter adapter;
    Analytics cleaner;
    Disposable checkSubscription;
    private AdLoader adLoader;
    /**
     * Model groups looked up by header id in setupScan; callbacks add items to them directly and
     * copy their totals into the adapter's headers.
     */
    ExpandableHeaderItem group6;
    ExpandableHeaderItem group1;
    ExpandableHeaderItem group2;
    /**
     * First-item flags: the first item added to a group gets showDivider true and every later one
     * false.
     */
    boolean group1First = true;
    boolean group2First = true;
    boolean group3First = true;
    boolean group5First;
    private int primaryColor;
    private int accentColor;
    private int highlightColor;
    /**
     * The five completion flags. checkAllDone finishes the scan only when all are true, and
     * onComplete forces any that are still false to true.
     */
    boolean fileScanDone = false;
    boolean deepScanDone = false;
    boolean group1Done = false;
    boolean group2Done = false;
    boolean mainScanDone = false;
    /**
     * The model's group map, read by header id in refreshGroups, onSizeScanned and onComplete; the
     * lookups are guarded by id < size.
     */
    LinkedHashMap<Integer, ExpandableHeaderItem> groupsById = null;
    /**
     * List handed to the adapter; onGroupCheckChanged indexes it by the position the adapter
     * reports.
     */
    private ArrayList<ExpandableHeaderItem> visibleGroups = null;
    ArrayList<ExpandableHeaderItem> groups;
    boolean group4FirstFlag = true;
    /**
     * Created with the activity on the main thread, so the clean timer's messages are handled
     * there. It returns false for every message, as the switch only reacts to the codes.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SCAN_FILE_UI_REFRESH:
                    // Each refresh tick redraws the first list item while the clean runs.
                    adapter.refreshItem(0);
                    break;

                case SCAN_FILE_FINISH:
                    adapter.refreshItem(0);
                    // Marks every row done, then gives the list one second before leaving.
                    adapter.markItemsDone(adapter.getItemCount());
                    messageHandler.sendEmptyMessageDelayed(TIME_UP, 1000L);
                    break;

                case TIME_UP:
                    // Carries the running scan total, the collected paths and the selected total
                    // to the result screen.
                    Intent intent = new Intent(JunkScanSDKActivity.this, JunkResultActivity.class);
                    intent.putExtra("mTotalSize", cleanedSize);
                    intent.putStringArrayListExtra("cleanStrs", cleanPaths);
                    intent.putExtra("saveTotalSize", savedSize);
                    startActivity(intent);
                    // Finishing here keeps the back button from returning to this scan screen.
                    finish();
                    break;
            }

            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.an);
        // The model must exist before setupScan, which reads its groups and group map.
        model = new JunkModel();

        progressBar = (ProgressBar) findViewById(R.id.jw);
        statusText = (TextView) findViewById(R.id.fr);
        headlineText = (TextView) findViewById(R.id.jz);
        gearView = (GearBoostView) findViewById(R.id.gn);
        backgroundLayout = (FrameLayout) findViewById(R.id.gl);
        logoImage = (ImageView) findViewById(R.id.hp);
        sizeText = (TextView) findViewById(R.id.hr);
        scanLayout = (LinearLayout) findViewById(R.id.jx);
        itemLayout1 = (LinearLayout) findViewById(R.id.jy);
        itemLayout2 = (LinearLayout) findViewById(R.id.k0);
        itemLayout3 = (LinearLayout) findViewById(R.id.k1);
        itemLayout4 = (LinearLayout) findViewById(R.id.k2);
        itemLayout5 = (LinearLayout) findViewById(R.id.k3);
        itemLayout6 = (LinearLayout) findViewById(R.id.k4);
        itemLayout7 = (LinearLayout) findViewById(R.id.k5);

        // Order matters: the intro subscription in setupScan takes these by index 0 to 4, so only
        // the first five are slid in by it.
        itemLayouts = new ArrayList();
        itemLayouts.add(itemLayout1);
        itemLayouts.add(itemLayout2);
        itemLayouts.add(itemLayout3);
        itemLayouts.add(itemLayout4);
        itemLayouts.add(itemLayout5);
        itemLayouts.add(itemLayout6);
        itemLayouts.add(itemLayout7);

        summaryLayout = (LinearLayout) findViewById(R.id.gr);
        unitText = (TextView) findViewById(R.id.im);
        titleText = (TextView) findViewById(R.id.jv);
        actionButton = (TextView) findViewById(R.id.fw);
        recyclerView = (RecyclerView) findViewById(R.id.fv);
        leftScanIcon = (ImageView) findViewById(R.id.go);
        rightScanIcon = (ImageView) findViewById(R.id.gp);


        // Headline is the storage text from StorageUtils followed by a string resource.
        headlineText.setText(StorageUtils.getStorageText() + " " + MyApplication.getInstance().getString(R.string.dt));
        // Press handling for the action button. Down plays one press animation and up plays a
        // release animation whose end runs the clean. Returning true consumes every event, so no
        // click listener on the button is reached.
        actionButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchAnimation = AnimationUtils.loadAnimation(JunkScanSDKActivity.this, R.anim.m);
                    actionButton.startAnimation(touchAnimation);
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    touchAnimation = AnimationUtils.loadAnimation(JunkScanSDKActivity.this, R.anim.n);
                    touchAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public final void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public final void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public final void onAnimationEnd(Animation animation) {
                            // The clean steps run only when ClickDebouncer.isDuplicate reports
                            // false for this button's id.
                            if (!ClickDebouncer.isDuplicate(actionButton.getId())) {
                                // Slides the action button 100 dp down over 500 ms; resetScanUi
                                // had slid it up from the same offset.
                                ObjectAnimator bannerAnimator = ObjectAnimator.ofFloat(actionButton, "TranslationY", new float[]{0.0F, DensityUtils.dpToPx(100.0F)});
                                bannerAnimator.setDuration(500L);
                                bannerAnimator.start();
                                animators.add(bannerAnimator);

                                // split the current time into whole days since epoch and the remainder
                                Integer secondMillis = 1000;
                                Long longTime = System.currentTimeMillis();
                                Integer dayMillis = secondMillis * 60 * 60 * 24;
                                int hourMillis = secondMillis * 60 * 60;
                                int minuteMillis = secondMillis * 60;
                                int unitMillis = secondMillis;

                                // Only days feeds the saved row's key. For longTime 172,805,000
                                // ms: days = 2, hours = 0, minutes = 0, seconds = 5, millis = 0.
                                Long days = longTime / dayMillis;
                                Long hours = (longTime - days * dayMillis) / hourMillis;
                                Long minutes = (longTime - days * dayMillis - hours * hourMillis) / minuteMillis;
                                Long seconds = (longTime - days * dayMillis - hours * hourMillis - minutes * minuteMillis) / unitMillis;
                                Long millis = (longTime - days * dayMillis - hours * hourMillis - minutes * minuteMillis - seconds * unitMillis);

                                try {
                                    // Keeps one JunInfoSave row per day, keyed by the day count in
                                    // "times". An existing row has selectedSize added to its size;
                                    // otherwise a new row is created. Any exception is logged and
                                    // the clean still goes on.
                                    List task = DataSupport.where("times = ?", String.valueOf(days)).find(JunInfoSave.class);
                                    JunInfoSave saveBean = null;
                                    if (task.size() != 0) {
                                        saveBean = (JunInfoSave) task.get(0);
                                    }

                                    if (saveBean == null) {
                                        saveBean = new JunInfoSave(days, System.currentTimeMillis(), selectedSize, String.valueOf(days));
                                    } else {
                                        saveBean.setSize(saveBean.getSize() + selectedSize);
                                    }

                                    saveBean.save();
                                } catch (Exception e) {
                                    try {
                                        ErrorLogger2.logError(e);
                                    } catch (Exception ignored) {
                                    }
                                }

                                // Turns selectedSize into the cumulative saved total. With 50 MB
                                // stored and 20 MB selected, "junk_save" becomes 70 MB and the
                                // field now holds 70 MB.
                                selectedSize += PrefsStore.getInstance().getLong("junk_save");
                                PrefsStore.getInstance().putLong("junk_save", selectedSize);
                                // launch reads this timestamp to skip a new scan for ten minutes
                                // after a clean.
                                PrefsStore.getInstance().putLong("last_cleaned_time", System.currentTimeMillis());

                                // Installs the item animator before the clean refreshes, so rows
                                // scale and fade as they change.
                                recyclerView.setItemAnimator(new ScaleFadeItemAnimator(new AccelerateInterpolator()));
                                timer = new Timer();
                                // A one-element array so the anonymous TimerTask can count its
                                // ticks.
                                final int[] times = {0};
                                adapter.finishAnimations();
                                // First tick at 200 ms, then every 400 ms. Ticks 1 and 2 (200 and
                                // 600 ms) send UI_REFRESH; tick 3 (1000 ms) sends FINISH and
                                // cancels the timer. With TIME_UP one second later, the result
                                // screen opens about two seconds after release.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public final void run() {
                                        times[0]++;
                                        if (times[0] == 3) {
                                            messageHandler.obtainMessage(SCAN_FILE_FINISH).sendToTarget();
                                            timer.cancel();
                                        } else {
                                            messageHandler.obtainMessage(SCAN_FILE_UI_REFRESH).sendToTarget();
                                        }

                                    }
                                }, 200L, 400L);


                                // Collects what will be cleaned: children in state 0 of headers 2
                                // to 6 give their path, and those of header 0 give their pkg.
                                // Header 1 and any other id add nothing.
                                for (Iterator iterator = model.getGroups().iterator(); iterator.hasNext(); ) {
                                    ExpandableHeaderItem parent = (ExpandableHeaderItem) iterator.next();
                                    switch (parent.headerId) {

                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                            if (parent.subItems != null && parent.subItems.size() > 0) {
                                                for (Iterator iterator1 = parent.subItems.iterator(); iterator1.hasNext(); ) {
                                                    JunkItem2 child = (JunkItem2) iterator1.next();
                                                    if (child.state == 0) {
                                                        cleanPaths.add(child.path);
                                                    }
                                                }
                                            }
                                            break;

                                        case 0:
                                            if (parent.subItems != null && parent.subItems.size() > 0) {
                                                for (Iterator iterator1 = parent.subItems.iterator(); iterator1.hasNext(); ) {
                                                    JunkItem2 child = (JunkItem2) iterator1.next();
                                                    if (child.state == 0) {
                                                        cleanPaths.add(child.pkg);
                                                    }
                                                }
                                            }
                                            break;
                                    }
                                }

                                // The deletion pass runs on its own thread over the whole model;
                                // onDestroy interrupts it if the screen closes first.
                                cleaner = new Analytics();
                                cleaner.thread = new Thread(new Analytics.DeletePass(cleaner, model));
                                cleaner.thread.start();
                            }
                        }
                    });
                    actionButton.startAnimation(touchAnimation);
                }

                event.getAction();
                return true;
            }
        });
        // Every permission outcome shown here ends in setupScan: granted now, or later through
        // onPermissionsGranted, onPermissionsDenied or onRequestPermissionsResult.
        if (PermissionUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            setupScan();
        } else {
            PermissionUtil.requestPermissions(this, getResources().getString(R.string.ja), 2333, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        }
    }

    private void setupScan() {
        // Colours for the background animation; the start colour is also stored in bgStartColor.
        primaryColor = getResources().getColor(R.color.gw);
        accentColor = getResources().getColor(R.color.a0);
        this.highlightColor = getResources().getColor(R.color.a2);
        bgStartColor = getResources().getColor(R.color.gw);
        // Only the file and deep-scan flags are reset here; the others keep their field values.
        this.fileScanDone = false;

        this.deepScanDone = false;
        // Empties every model group: size 0, no items, and depth 0. The completion callbacks later
        // set depth to 1 when that group's part of the scan ends.
        Iterator iterator = this.model.groups.iterator();

        while (iterator.hasNext()) {
            ExpandableHeaderItem parent = (ExpandableHeaderItem) iterator.next();
            parent.totalSize = 0L;
            parent.subItems.clear();
            parent.depth = 0;
        }
        groupsById = model.groupMap;
        // The adapter gets the list from copyGroups, and the code keeps its headers in step by
        // copying depth and totalSize from the model's groups.
        visibleGroups = model.copyGroups();
        adapter = new JunkAdapter(visibleGroups);
        recyclerView = ((RecyclerView) this.findViewById(R.id.fv));
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // Routes check changes from the list back to onGroupCheckChanged and onChildCheckChanged.
        adapter.listener = this;

        // The scanner fills group 0 on its own thread. totalSize is zeroed before the thread
        // starts so updateScanProgress measures growth from 0, and the scanning guard keeps a
        // second start from running.
        scanner = new JunkScanner(model);
        if (!scanner.scanning) {
            scanner.scanning = true;
            scanner.totalSize = 0L;
            (new Thread(new JunkScanner.ScanStarter(scanner))).start();
        }
        // Polls every 100 ms until scanner.scanning turns false. That tick marks fileScanDone, and
        // takeUntil emits it as the final tick before ending the stream. The UI update runs on
        // the main thread.
        pollSubscription = Observable.interval(100L, TimeUnit.MILLISECONDS).distinct().subscribeOn(IoScheduler.io()).takeUntil(new Predicate<Long>() {
            @Override
            public final boolean test(Long tick) {

                if (!scanner.scanning) {
                    fileScanDone = true;
                }

                return !scanner.scanning;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object value) {
                // Each poll tick adds the scanner's new bytes to the display and refreshes group 0
                // on the main thread.
                updateScanProgress();
            }
        });
        groups = model.getGroups();
        // Direct references used by the group 1, 2 and 6 callbacks; the other groups are reached
        // through addToGroup.
        group1 = model.groupMap.get(1);
        group2 = model.groupMap.get(2);
        group6 = model.groupMap.get(6);
        // The loader that drives groups 1 to 6. Its listener callbacks below each build a
        // JunkItem2 for their group or close part of the scan and then call checkAllDone.
        adLoader = ScannerFactory.create(this, "111222333");
        adLoader.resetTimeout();
        adLoader.setListener(new ScanListener() {
            @Override
            public void onStats(ScanStats stats) {
                JunkItem2 group4Item = new JunkItem2(4);
                group4Item.size = (stats.size);
                group4Item.name = (stats.name);
                group4Item.state = (0);
                group4Item.path = (stats.path);
                group4Item.expanded = (false);
                group4Item.enabled = (true);
                if (group4FirstFlag) {
                    group4FirstFlag = false;
                    group4Item.showDivider = (true);
                } else {
                    group4Item.showDivider = (false);
                }
                group4Item.updateId();
                addToGroup(group4Item);
                updateSizes(stats.size);
            }

            @Override
            public void onSummary(ResidualFileInfo info) {
                JunkItem2 group5Item = new JunkItem2(5);
                group5Item.size = (info.size);
                group5Item.name = (info.name);
                group5Item.state = (0);
                group5Item.path = (info.path);
                group5Item.expanded = (false);
                group5Item.enabled = (true);
                if (group5First) {
                    group5First = false;
                    group5Item.showDivider = (true);
                } else {
                    group5Item.showDivider = (false);
                }
                group5Item.updateId();
                addToGroup(group5Item);
                updateSizes(info.size);
            }

            @Override
            public void onImageLoaded(CacheInfo cacheInfo) {
                JunkItem2 group1Item = new JunkItem2(1);
                group1Item.size = (cacheInfo.getSize());
                group1Item.name = (cacheInfo.getAppName());
                group1Item.pkg = (cacheInfo.getPackageName());
                int deepItems = 0;
                long deepSize = 0L;
                ArrayList<JunkPath> junkPathList = cacheInfo.getJunkItems();

                for (int i = 0; i < junkPathList.size(); ++i) {
                    JunkPath junkPath = junkPathList.get(i);
                    JunkSubItem subItem = new JunkSubItem();
                    subItem.path = (junkPath.getCleanPath());
                    subItem.size = (junkPath.getSize());
                    if (junkPath.isDeep()) {
                        ++deepItems;
                        deepSize += junkPath.getSize();
                        subItem.checked = (false);
                    } else {
                        subItem.checked = (true);
                    }

                    subItem.name = (junkPath.getCacheJunkDesc());
                    group1Item.children.add(subItem);
                }

                // state 0 when no path is deep, 1 when all are, 2 when mixed. With 3 paths and 1
                // deep, deepItems = 1 and state becomes 2. An empty list matches both of the first
                // two checks (0 == 0), so it ends with state 1.
                if (deepItems == 0) {
                    group1Item.state = (0);
                }

                if (deepItems == junkPathList.size()) {
                    group1Item.state = (1);
                }

                if (deepItems != 0 && deepItems != junkPathList.size()) {
                    group1Item.state = (2);
                }
                group1Item.updateId();
                group1Item.expanded = (false);
                group1Item.enabled = (true);
                if (group1First) {
                    group1First = false;
                    group1Item.showDivider = (true);
                } else {
                    group1Item.showDivider = (false);
                }

                // The full cache size, deep paths included, goes into the running total.
                addCleanedSize(cacheInfo.getSize());
                group1.subItems.add(group1Item);
                group1.totalSize += group1Item.size;

                // Copies group 1's total to the adapter's header 1 and marks that header mixed
                // (iconState 2) once any item has deep size.
                for (Iterator iterator = adapter.getItems().iterator(); iterator.hasNext(); ) {
                    ExpandableHeaderItem parent = (ExpandableHeaderItem) iterator.next();
                    if (parent.headerId == 1) {
                        parent.totalSize = group1.totalSize;
                        if (deepSize != 0L) {
                            parent.iconState = 2;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HistoryInfo history) {
                JunkItem2 group2Item = new JunkItem2(2);
                group2Item.size = (history.size);
                group2Item.name = (history.name);
                ++processedCount;
                if (history.flagged != 0) {
                    ++flaggedCount;
                    group2Item.state = (1);
                } else {
                    group2Item.state = (0);
                }

                group2Item.updateId();
                group2Item.expanded = (false);
                group2Item.enabled = (true);
                if (group2First) {
                    group2First = false;
                    group2Item.showDivider = (true);
                } else {
                    group2Item.showDivider = (false);
                }
                group2.subItems.add(group2Item);
                group2.totalSize += group2Item.size;
                addCleanedSize(history.size);

                Iterator iterator2 = adapter.getItems().iterator();

                while (iterator2.hasNext()) {
                    ExpandableHeaderItem parent = (ExpandableHeaderItem) iterator2.next();
                    if (parent.headerId == 2) {
                        parent.totalSize = group2.totalSize;
                        // All flagged gives iconState 1, some flagged gives 2, and none leaves the
                        // icon as it was. With 3 processed and 1 flagged the header becomes 2.
                        if (flaggedCount == processedCount) {
                            parent.iconState = 1;
                        } else if (flaggedCount > 0) {
                            parent.iconState = 2;
                        }
                    }
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPhotoFound(AdvBean bean) {
                new StringBuilder().append(bean.toString());
                JunkItem2 group6Item = new JunkItem2(6);
                group6Item.size = (bean.size);
                group6Item.name = (bean.name);
                group6Item.state = (0);
                group6Item.path = bean.path;
                group6Item.expanded = (false);
                group6Item.enabled = (true);
                group6Item.updateId();
                if (group6 != null) {
                    group6.subItems.add(group6Item);
                    group6.totalSize += group6Item.size;
                }
                adapter.notifyDataSetChanged();
                onSizeScanned(bean.size);
            }

            @Override
            public void onError(int code) {

            }

            @Override
            public void onResumed() {
                group1Done = true;
                Iterator iterator = ((ArrayList) model.getGroups()).iterator();

                while (iterator.hasNext()) {
                    ExpandableHeaderItem parent = (ExpandableHeaderItem) iterator.next();
                    switch (parent.headerId) {
                        case 1:
                            parent.depth = 1;
                            break;
                    }
                }

                for (Iterator iterator2 = adapter.getItems().iterator(); iterator2.hasNext(); ) {
                    ExpandableHeaderItem parent = (ExpandableHeaderItem) iterator2.next();
                    if (parent.headerId == 1) {
                        parent.depth = 1;
                    }
                }
                adapter.notifyDataSetChanged();
                checkAllDone();
            }

            @Override
            public void onScanStarted() {

                mainScanDone = true;
                Iterator iterator = ((ArrayList) model.getGroups()).iterator();

                while (iterator.hasNext()) {
                    ExpandableHeaderItem parent = (ExpandableHeaderItem) iterator.next();
                    switch (parent.headerId) {
                        case 6:
                            // largest items first
                            Collections.sort(parent.subItems, new Comparator() {
                                @Override
                                public final int compare(Object first, Object second) {
                                    JunkItem2 firstItem = (JunkItem2) first;
                                    JunkItem2 secondItem = (JunkItem2) second;
                                    return firstItem.size > secondItem.size ? -1 : (firstItem.size == secondItem.size ? 0 : 1);
                                }
                            });

                            if (parent.subItems.size() > 0) {
                                parent.subItems.get(0).showDivider = true;
                            }

                            parent.depth = 1;
                            break;
                    }
                }

                // Adds nothing to the total but copies group 6's depth and size into the adapter
                // header.
                onSizeScanned(0L);
                checkAllDone();
            }

            @Override
            public void onCancelled() {

                group2Done = true;
                Iterator iterator = ((ArrayList) model.getGroups()).iterator();

                while (iterator.hasNext()) {
                    ExpandableHeaderItem parent = (ExpandableHeaderItem) iterator.next();
                    switch (parent.headerId) {
                        case 2:
                            parent.depth = 1;
                            break;
                    }
                }

                for (Iterator iterator2 = adapter.getItems().iterator(); iterator2.hasNext(); ) {
                    ExpandableHeaderItem parent = (ExpandableHeaderItem) iterator2.next();
                    if (parent.headerId == 2) {
                        parent.depth = 1;
                    }
                }

                adapter.notifyDataSetChanged();
                checkAllDone();

            }

            @Override
            public void onPaused() {

                deepScanDone = true;
                Iterator iterator = ((ArrayList) model.getGroups()).iterator();

                while (iterator.hasNext()) {
                    ExpandableHeaderItem parent = (ExpandableHeaderItem) iterator.next();
                    switch (parent.headerId) {
                        case 3:
                        case 4:
                        case 5:
                            parent.depth = 1;
                            break;
                    }
                }

                updateSizes(0L);
                checkAllDone();

            }

            @Override
            public void onProgress(ApkFileInfo apk) {

                JunkItem2 group3Item = new JunkItem2(3);
                group3Item.size = (apk.size);
                group3Item.name = (apk.name);
                group3Item.path = (apk.path);
                group3Item.expanded = (false);
                group3Item.enabled = (true);
                if (group3First) {
                    group3First = false;
                    group3Item.showDivider = (true);
                } else {
                    group3Item.showDivider = (false);
                }

                PackageInfo apkInfo = MyApplication.getInstance().getPackageManager().getPackageArchiveInfo(apk.path, 1);
                if (apkInfo != null) {
                    group3Item.pkg = apkInfo.applicationInfo.packageName;
                }

                group3Item.updateId();
                addToGroup(group3Item);
                updateSizes(apk.size);
            }

            @Override
            public void onComplete() {
                if (!fileScanDone || !deepScanDone || !mainScanDone || !group1Done || !group2Done) {
                    DisposableUtils.dispose(pollSubscription);
                    DisposableUtils.dispose(checkSubscription);
                }

                // Ends the file scan by hand. The scanner's found items are sorted in reverse
                // natural order, the first is highlighted, and they are moved into group 0 with
                // the scanner's total. Under the scanner's lock no callback adds meanwhile, and a
                // scanner that has already published them (scanning cleared) is not published twice.
                if (!fileScanDone) {
                    synchronized (scanner) {
                        scanner.cancelled = true;
                        if (scanner.scanning) {
                            ExpandableHeaderItem parent = (ExpandableHeaderItem) scanner.model.getGroups().get(0);
                            parent.totalSize = scanner.totalSize;
                            Collections.sort(scanner.results);
                            Collections.reverse(scanner.results);
                            parent.depth = 1;
                            if (scanner.results.size() > 0) {
                                scanner.results.get(0).showDivider = true;
                            }
                            parent.subItems.addAll(scanner.results);
                            parent.totalSize = scanner.totalSize;
                        }
                        scanner.scanning = false;
                    }

                    fileScanDone = true;
                    // fileScanDone is now true, so this call starts a new checkSubscription in
                    // place of the one disposed above.
                    updateScanProgress();

                }

                // Like onResumed, but also copies group 1's depth and size into the adapter
                // header.
                if (!group1Done) {

                    group1Done = true;
                    Iterator iterator = ((ArrayList) model.getGroups()).iterator();

                    while (iterator.hasNext()) {
                        ExpandableHeaderItem parent = (ExpandableHeaderItem) iterator.next();
                        switch (parent.headerId) {
                            case 1:
                                parent.depth = 1;
                                break;
                        }
                    }

                    for (Iterator iterator2 = adapter.getItems().iterator(); iterator2.hasNext(); ) {
                        ExpandableHeaderItem header = (ExpandableHeaderItem) iterator2.next();
                        if (header.headerId == 1) {
                            header.depth = groupsById.get(1).depth;
                            header.totalSize = groupsById.get(1).totalSize;
                        }
                    }

                    adapter.notifyDataSetChanged();
                    checkAllDone();
                }


                // Like onCancelled, but also copies group 2's depth and size into the adapter
                // header.
                if (!group2Done) {

                    group2Done = true;
                    Iterator iterator = ((ArrayList) model.getGroups()).iterator();

                    while (iterator.hasNext()) {
                        ExpandableHeaderItem parent = (ExpandableHeaderItem) iterator.next();
                        switch (parent.headerId) {
                            case 2:
                                parent.depth = 1;
                                break;
                        }
                    }

                    for (Iterator iterator2 = adapter.getItems().iterator(); iterator2.hasNext(); ) {
                        ExpandableHeaderItem parent = (ExpandableHeaderItem) iterator2.next();
                        if (parent.headerId == 2) {
                            parent.depth = (groupsById.get(2).depth);
                            parent.totalSize = (groupsById.get(2).totalSize);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    checkAllDone();
                }


                if (!deepScanDone) {
                    deepScanDone = true;
                    Iterator iterator = ((ArrayList) model.getGroups()).iterator();

                    while (iterator.hasNext()) {
                        ExpandableHeaderItem parent = (ExpandableHeaderItem) iterator.next();
                        switch (parent.headerId) {
                            case 3:
                            case 4:
                            case 5:
                                parent.depth = 1;
                                break;
                        }
                    }

                    updateSizes(0L);
                    checkAllDone();
                }

                // Same sort, divider and header update as onScanStarted.
                if (!mainScanDone) {

                    mainScanDone = true;
                    Iterator iterator = ((ArrayList) model.getGroups()).iterator();

                    while (iterator.hasNext()) {
                        ExpandableHeaderItem parent = (ExpandableHeaderItem) iterator.next();
                        switch (parent.headerId) {
                            case 6:
                                Collections.sort(parent.subItems, new Comparator() {
                                    @Override
                                    public final int compare(Object first, Object second) {
                                        JunkItem2 firstItem = (JunkItem2) first;
                                        JunkItem2 secondItem = (JunkItem2) second;
                                        return firstItem.size > secondItem.size ? -1 : (firstItem.size == secondItem.size ? 0 : 1);
                                    }
                                });

                                if (parent.subItems.size() > 0) {
                                    parent.subItems.get(0).showDivider = true;
                                }

                                parent.depth = 1;
                                break;
                        }
                    }

                    onSizeScanned(0L);
                    checkAllDone();
                }
            }
        });
        // Starts the loader only after its listener is set, so no result arrives before the
        // handlers exist.
        adLoader.start2();
        // Intro: ticks 0 to 4 arrive 150 ms apart. Each slides itemLayouts[i] in from -400 dp over
        // 300 ms; when item 4 ends, near 900 ms, the scan layout is hidden and the list shown.
        animSubscription = Observable.intervalRange(0, 5, 0L, 150L, TimeUnit.MILLISECONDS).subscribeOn(IoScheduler.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object value) {
                Long index = (Long) value;

                // Converts the Long tick to an int index through its string form.
                final int index2 = Integer.parseInt(String.valueOf(index));
                final LinearLayout itemLayout = JunkScanSDKActivity.this.itemLayouts.get(index2);

                ObjectAnimator animator = ObjectAnimator.ofFloat(itemLayout, "TranslationX", new float[]{-DensityUtils.dpToPx(400.0F), 0.0F});
                animator.setDuration(300L);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        if (index2 == 4) {
                            scanLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public final void onAnimationStart(Animator animator) {
                        itemLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public final void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public final void onAnimationRepeat(Animator animator) {
                    }
                });
                animator.start();
                animators.add(animator);
            }
        });
        // Gear percentNow runs 0 to 7 every 7 s; repeat count -1 is ValueAnimator.INFINITE and
        // mode 1 is RESTART, so it loops until checkAllDone cancels it.
        percentAnimator = ObjectAnimator.ofFloat(gearView, "percentNow", new float[]{0.0F, 7.0F});
        percentAnimator.setInterpolator(new LinearInterpolator());
        percentAnimator.setRepeatCount(-1);
        percentAnimator.setRepeatMode(1);
        percentAnimator.setDuration(7000L);

        ObjectAnimator logoAnimator = ObjectAnimator.ofFloat(logoImage, "TranslationY", new float[]{DensityUtils.dpToPx(100.0F), 0.0F});
        logoAnimator.setDuration(500L);

        Random random = new Random();
        // Fake progress to a random 70 to 79 percent over 7 s (nextInt(10) gives 0 to 9).
        // checkAllDone later takes it from there to 100.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", new int[]{0, random.nextInt(10) + 70});
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                progressValue = (Integer) valueAnimator.getAnimatedValue();
            }
        });

        progressAnimator.setDuration(7000L);

        mainAnimatorSet = new AnimatorSet();
        // The rotating side icons start together with the main set.
        mainAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animator) {
                startRotatingIcons();
            }

            @Override
            public final void onAnimationEnd(Animator animator) {

            }

            @Override
            public final void onAnimationCancel(Animator animator) {

            }

            @Override
            public final void onAnimationRepeat(Animator animator) {

            }
        });

        mainAnimatorSet.playTogether(new Animator[]{logoAnimator, progressAnimator, percentAnimator});
        mainAnimatorSet.start();

        // Added to the inherited animators list, like the other animators here.
        animators.add(mainAnimatorSet);

        int startColor = bgStartColor;
        int midColor = accentColor;
        int endColor = this.highlightColor;
        // ArgbEvaluator blends start, accent and highlight colours in turn. Each frame sets the
        // same drawable's colour, the status bar and the background.
        colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, midColor, endColor);

        final ColorDrawable backgroundDrawable = new ColorDrawable(startColor);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                int color = (Integer) animation.getAnimatedValue();
                backgroundDrawable.setColor(color);
                setStatusBarColor(color);
                backgroundLayout.setBackgroundDrawable(backgroundDrawable);
            }
        });
        colorAnimator.setStartDelay(0L);
        colorAnimator.setDuration(3000L);
        colorAnimator.start();

        animators.add(colorAnimator);

    }

    /**
     * Adds only the scanner's growth since the last call. With lastScanned 40 MB and totalSize 55
     * MB, cleanedSize grows by 15 MB. It then refreshes header 0 and checks for completion. Once
     * the file scan is done, the status line switches from the scanner's label to a token poll.
     */
    void updateScanProgress() {
        long increase = scanner.totalSize - lastScanned;
        lastScanned = scanner.totalSize;

        cleanedSize += increase;

        FormattedSize formattedSize = SizeFormatter.formatSize(getApplicationContext(), cleanedSize);
        sizeText.setText(formattedSize.value);
        unitText.setText(formattedSize.unit);

        ArrayList groupIds = new ArrayList();
        groupIds.add(0);

        refreshGroups(groupIds);
        checkAllDone();
        if (fileScanDone) {
            // Every 100 ms, while any flag is false, shows the current SessionToken after the
            // status prefix; an empty token leaves the text as it was. The filter only drops
            // ticks, so the interval runs until the subscription is disposed in onComplete or
            // onDestroy.
            Observable interval = Observable.interval(100L, TimeUnit.MILLISECONDS).subscribeOn(IoScheduler.computation());
            Predicate<Long> notAllDone = new Predicate<Long>() {
                @Override
                public final boolean test(Long tick) {
                    return !fileScanDone || !deepScanDone || !mainScanDone || !group1Done || !group2Done;
                }
            };
            ObjectHelper.requireNonNull(notAllDone, "predicate is null");
            // Building ObservableFilter through the assembly hook is the same as
            // interval.filter(notAllDone).
            checkSubscription = ReactiveFlowable.onObservableAssembly(new ObservableFilter(interval, notAllDone)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public final void accept(Object value) {
                    Long tick = (Long) value;
                    String nowToken = SessionToken.getToken();
                    if (!TextUtils.isEmpty(nowToken)) {
                        JunkScanSDKActivity.this.statusText.setText(JunkScanSDKActivity.this.getResources().getString(R.string.g5) + nowToken);
                    }
                }
            });
        } else {
            statusText.setText(getResources().getString(R.string.g5) + scanner.lastLabel);
        }
    }

    /**
     * Adds value to the running total, then copies group 6's depth and size to its header. That
     * copy happens only when the map holds more than 6 entries.
     */
    private void onSizeScanned(Long value) {

        addCleanedSize(value);

        Iterator iterator = adapter.getItems().iterator();
        while (iterator.hasNext()) {
            ExpandableHeaderItem parent = (ExpandableHeaderItem) iterator.next();
            if (parent.headerId == 6 && 6 < groupsById.size()) {
                parent.depth = groupsById.get(6).depth;
                parent.totalSize = groupsById.get(6).totalSize;
            }
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * For each id, copies depth and totalSize from the model group to every adapter header with
     * that id. An id at or above the map's size is skipped; ids 3, 4 and 5 need at least 6
     * entries.
     */
    private void refreshGroups(ArrayList<Integer> ids) {

        if (ids.size() > 0) {
            Iterator iterator = ids.iterator();
            while (iterator.hasNext()) {
                int id = (int) iterator.next();
                Iterator iterator2 = adapter.getItems().iterator();

                while (iterator2.hasNext()) {
                    ExpandableHeaderItem parent = (ExpandableHeaderItem) iterator2.next();
                    if (parent.headerId == id && id < groupsById.size()) {
                        parent.depth = (groupsById.get(id).depth);
                        parent.totalSize = (groupsById.get(id).totalSize);
                    }
                }
            }
        }
    }

    /**
     * Adds size to the running total and shows it formatted as a value and a unit.
     */
    private void addCleanedSize(long size) {
        cleanedSize += size;
        FormattedSize formattedSize = SizeFormatter.formatSize(getApplicationContext(), cleanedSize);
        sizeText.setText(formattedSize.value);
        unitText.setText(formattedSize.unit);
    }

    /**
     * Runs after every completion step. Until all five flags are true it only refreshes the list.
     * Any exception is logged and otherwise ignored.
     */
    final void checkAllDone() {
        try {
            if (this.fileScanDone && this.deepScanDone && this.mainScanDone && this.group1Done && this.group2Done) {

                // Stops the loader and replaces the running total on screen with the selected
                // total.
                this.adLoader.stop();
                recalculateTotals();

                // Sets the item animator's change duration to zero before the final refresh. This
                // depends on the item animator being set on the RecyclerView.
                this.recyclerView.getItemAnimator().setChangeDuration(0L);
                this.adapter.notifyDataSetChanged();
                this.adapter.notifyItemChanged(0);
                this.adapter.setItemChecked(0, false);
                this.progressAnimator.cancel();

                // Finishes the bar from where the fake progress stopped. If it stopped at 74, it
                // runs 74 to 100 in 500 ms, and then resetScanUi swaps the layout.
                ObjectAnimator animator = ObjectAnimator.ofInt(this.progressBar, "progress", new int[]{this.progressValue, 100});
                animator.setInterpolator(new LinearInterpolator());
                animator.setDuration(500L);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        resetScanUi();
                    }

                    @Override
                    public final void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public final void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public final void onAnimationRepeat(Animator animation) {
                    }
                });
                animator.start();
                this.animators.add(animator);

                this.percentAnimator.cancel();


                // Nothing found, so the result screen opens directly with "noList" and this screen
                // closes.
                if (totalFoundSize == 0) {
                    Intent intent = new Intent(this, JunkResultOkActivity.class);
                    intent.putExtra("noList", true);

                    startActivity(intent);
                    finish();
                }
            } else {
                this.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            ErrorLogger.printIfDebug(e);
        }
    }

    /**
     * Switches from the scanning look to the list-and-button look in 200 ms. The title fades in,
     * the gear and logo fade out, the button rises 100 dp into place, the summary moves up 45 dp,
     * and the list's top margin shrinks from 270 dp to 170 dp.
     */
    private void resetScanUi() {
        // Cancels the looping gear animation, which would otherwise keep running.
        if (this.mainAnimatorSet != null && this.mainAnimatorSet.isRunning()) {
            this.mainAnimatorSet.cancel();
        }

        this.leftScanIcon.clearAnimation();
        this.rightScanIcon.clearAnimation();
        this.leftScanIcon.setVisibility(View.GONE);
        this.rightScanIcon.setVisibility(View.GONE);

        ObjectAnimator titleAnimator = ObjectAnimator.ofFloat(this.titleText, "Alpha", new float[]{0.0F, 1.0F});
        ObjectAnimator progressCircle = ObjectAnimator.ofFloat(this.gearView, "Alpha", new float[]{1.0F, 0.0F});
        ObjectAnimator logoAnimator = ObjectAnimator.ofFloat(this.logoImage, "Alpha", new float[]{1.0F, 0.0F});
        ObjectAnimator actionAnimator = ObjectAnimator.ofFloat(this.actionButton, "TranslationY", new float[]{DensityUtils.dpToPx(100.0F), 0.0F});
        ObjectAnimator summaryAnimator = ObjectAnimator.ofFloat(this.summaryLayout, "TranslationY", new float[]{0.0F, -DensityUtils.dpToPx(45.0F)});

        ValueAnimator listAnimator = ValueAnimator.ofInt(new int[]{(int) DensityUtils.dpToPx(270.0F), (int) DensityUtils.dpToPx(170.0F)});
        listAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                int margin = (int) animation.getAnimatedValue();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
                layoutParams.topMargin = margin;
                recyclerView.setLayoutParams(layoutParams);
            }
        });

        AnimatorSet scanAnimatorSet = new AnimatorSet();
        scanAnimatorSet.playTogether(new Animator[]{progressCircle, summaryAnimator, listAnimator, actionAnimator, titleAnimator, logoAnimator});
        scanAnimatorSet.setDuration(200L);
        scanAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animator) {
                actionButton.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                leftScanIcon.setVisibility(View.GONE);
                rightScanIcon.setVisibility(View.GONE);
            }

            @Override
            public final void onAnimationEnd(Animator animator) {

            }

            @Override
            public final void onAnimationCancel(Animator animator) {
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }
        });
        scanAnimatorSet.start();

        animators.add(scanAnimatorSet);

    }

    /**
     * Swings the two side icons with chains of rotations. Each step starts in the previous one's
     * onAnimationEnd, and each icon hides after its last step. The pivot uses relative-to-self
     * mode (1): the left icon turns about a point 5.69 of its widths to the right, vertically
     * centred, and the right icon uses -5.69.
     */
    private void startRotatingIcons() {

        leftScanIcon.setVisibility(View.VISIBLE);
        // Left icon: 0 to 50 degrees (1 s), 50 to -60 (1 s), -60 to 10 (2 s), 10 to 20 (1.5 s),
        // then hidden; 5.5 s in all.
        RotateAnimation animation1 = new RotateAnimation(0.0F, 50.0F, 1, 5.69F, 1, 0.5F);
        animation1.setDuration(1000L);
        animation1.setInterpolator(new LinearInterpolator());

        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {

                RotateAnimation animation2 = new RotateAnimation(50.0F, -60.0F, 1, 5.69F, 1, 0.5F);
                animation2.setInterpolator(new LinearInterpolator());
                animation2.setDuration(1000L);

                animation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public final void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public final void onAnimationEnd(Animation animation) {

                        RotateAnimation animation3 = new RotateAnimation(-60.0F, 10.0F, 1, 5.69F, 1, 0.5F);
                        animation3.setDuration(2000L);
                        animation3.setInterpolator(new LinearInterpolator());

                        animation3.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public final void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public final void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public final void onAnimationEnd(Animation animation) {
                                RotateAnimation animation4 = new RotateAnimation(10.0F, 20.0F, 1, 5.69F, 1, 0.5F);
                                animation4.setDuration(1500L);
                                animation4.setInterpolator(new LinearInterpolator());

                                animation4.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public final void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public final void onAnimationRepeat(Animation animation) {
                                    }

                                    @Override
                                    public final void onAnimationEnd(Animation animation) {
                                        leftScanIcon.setVisibility(View.GONE);
                                    }
                                });
                                leftScanIcon.startAnimation(animation4);
                            }
                        });
                        leftScanIcon.startAnimation(animation3);
                    }
                });
                leftScanIcon.startAnimation(animation2);
            }
        });
        leftScanIcon.startAnimation(animation1);
        rightScanIcon.setVisibility(View.VISIBLE);
        // Right icon: 0 to 10 degrees (1 s), 10 to -20 (1 s), -20 to 40 (2 s), 40 to -45 (1.5 s),
        // then hidden; also 5.5 s.
        RotateAnimation animation2 = new RotateAnimation(0.0F, 10.0F, 1, -5.69F, 1, 0.5F);
        animation2.setDuration(1000L);
        animation2.setInterpolator(new LinearInterpolator());

        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {

                RotateAnimation animation3 = new RotateAnimation(10.0F, -20.0F, 1, -5.69F, 1, 0.5F);
                animation3.setInterpolator(new LinearInterpolator());
                animation3.setDuration(1000L);
                animation3.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public final void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public final void onAnimationEnd(Animation animation) {

                        RotateAnimation animation4 = new RotateAnimation(-20.0F, 40.0F, 1, -5.69F, 1, 0.5F);
                        animation4.setDuration(2000L);
                        animation4.setInterpolator(new LinearInterpolator());
                        animation4.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public final void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public final void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public final void onAnimationEnd(Animation animation) {

                                RotateAnimation animation5 = new RotateAnimation(40.0F, -45.0F, 1, -5.69F, 1, 0.5F);
                                animation5.setDuration(1500L);
                                animation5.setInterpolator(new LinearInterpolator());

                                animation5.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public final void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public final void onAnimationRepeat(Animation animation) {
                                    }

                                    @Override
                                    public final void onAnimationEnd(Animation animation) {
                                        rightScanIcon.setVisibility(View.GONE);
                                    }
                                });
                                rightScanIcon.startAnimation(animation5);
                            }
                        });
                        rightScanIcon.startAnimation(animation4);
                    }
                });
                rightScanIcon.startAnimation(animation3);
            }
        });
        rightScanIcon.startAnimation(animation2);
    }

    /**
     * Adds an item of type 3, 4 or 5 to the group at that list position and grows its total. A
     * null item, null groups or any other type adds nothing, but the adapter is still notified.
     */
    private void addToGroup(JunkItem2 item) {
        if (this.groups != null && item != null) {
            switch (item.type) {
                case 3:
                    ExpandableHeaderItem group3 = groups.get(3);
                    group3.subItems.add(item);
                    group3.totalSize += item.size;
                    break;
                case 4:
                    ExpandableHeaderItem group4 = groups.get(4);
                    group4.subItems.add(item);
                    group4.totalSize += item.size;
                    break;
                case 5:
                    ExpandableHeaderItem group5 = groups.get(5);
                    group5.subItems.add(item);
                    group5.totalSize += item.size;
                    break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds strSize to the running total and copies groups 4, 5 and 3 into their headers; with 0 it
     * only refreshes them.
     */
    public final void updateSizes(long strSize) {
        ArrayList group4Ids = new ArrayList();
        this.addCleanedSize(strSize);
        group4Ids.add(4);
        group4Ids.add(5);
        group4Ids.add(3);
        this.refreshGroups(group4Ids);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onGroupCheckChanged(int position) {

        try {
            ExpandableHeaderItem expandGroup = this.visibleGroups.get(position);
            if (expandGroup.subItems != null && expandGroup.subItems.size() > 0) {
                Iterator group1Iterator = expandGroup.subItems.iterator();

                while (group1Iterator.hasNext()) {
                    JunkItem2 group1Child = (JunkItem2) group1Iterator.next();
                    group1Child.state = expandGroup.iconState == 1 ? 1 : 0;
                    if (expandGroup.headerId == 1) {
                        Iterator subIterator = group1Child.children.iterator();

                        while (subIterator.hasNext()) {
                            JunkSubItem subItem = (JunkSubItem) subIterator.next();
                            subItem.checked = group1Child.state == 0;
                            // A child that is not being cleaned drops its selected sub-paths.
                            if (group1Child.state != 0) {
                                group1Child.selected.clear();
                            }
                        }
                    }
                }
            }

            // Totals and the list are recomputed even when the group has no children.
            this.recalculateTotals();
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            ErrorLogger.printIfDebug(e);
        }

    }

    @Override
    public final void onPermissionsDenied(List<String> permissions) {
        // Denial still runs the scan.
        this.setupScan();
    }

    @Override
    public final void onPermissionsGranted() {
        this.setupScan();
    }

    /**
     * Recounts found and selected bytes over the adapter's headers. A header with iconState 0
     * counts whole. Otherwise header 1 counts checked sub-paths and other headers count state 0
     * children. A header 2 with iconState 2 and children of 10 MB (state 0) and 5 MB (state 1)
     * adds 10 MB.
     */
    public final void recalculateTotals() {

        this.selectedSize = 0L;
        long selectedSize = 0L;
        long foundSize = 0L;
        Iterator groupIterator = this.adapter.getItems().iterator();

        while (groupIterator.hasNext()) {

            ExpandableHeaderItem header = (ExpandableHeaderItem) groupIterator.next();
            foundSize += header.totalSize;
            if (header.iconState == 0) {
                selectedSize += header.totalSize;
            } else if (header.headerId == 1) {
                if (header.subItems != null && header.subItems.size() > 0) {
                    Iterator childIterator = header.subItems.iterator();

                    while (childIterator.hasNext()) {
                        JunkItem2 group1Child = (JunkItem2) childIterator.next();
                        Iterator subIterator = group1Child.children.iterator();
                        while (subIterator.hasNext()) {
                            JunkSubItem subItem = (JunkSubItem) subIterator.next();
                            if (subItem.checked) {
                                selectedSize += subItem.size;
                            }
                        }
                    }
                }
            } else if (header.subItems != null && header.subItems.size() > 0) {
                Iterator itemIterator = header.subItems.iterator();

                while (itemIterator.hasNext()) {
                    JunkItem2 childItem = (JunkItem2) itemIterator.next();
                    if (childItem.state == 0) {
                        selectedSize += childItem.size;
                    }
                }
            }
        }

        // Found size drives the empty-result check in checkAllDone, and the selected size is shown
        // and kept for saving.
        this.totalFoundSize = foundSize;
        this.savedSize = selectedSize;
        this.selectedSize = selectedSize;
        FormattedSize formatSize = SizeFormatter.formatSize(getApplicationContext(), selectedSize);
        this.sizeText.setText(formatSize.value);
        this.unitText.setText(formatSize.unit);

    }

    @Override
    public final void onChildCheckChanged(int headerId) {

        ExpandableHeaderItem header = null;
        Iterator groupIterator = this.adapter.getItems().iterator();
        while (groupIterator.hasNext()) {
            ExpandableHeaderItem item = (ExpandableHeaderItem) groupIterator.next();
            if (item.headerId == headerId) {
                header = item;
            }
        }

        if (header != null && header.subItems != null && header.subItems.size() > 0) {
            int cleanChild = 0;
            int noCleanChild = 0;
            boolean mixed = false;
            Iterator childIterator = header.subItems.iterator();

            while (childIterator.hasNext()) {
                JunkItem2 child = (JunkItem2) childIterator.next();
                if (child.state == 1) {
                    ++cleanChild;
                }

                if (child.state == 0) {
                    ++noCleanChild;
                }
                if (child.state == 2) {
                    header.iconState = 2;
                    mixed = true;
                    break;
                }
                if (noCleanChild != 0 && cleanChild != 0) {
                    header.iconState = 2;
                    mixed = true;
                    break;
                }
            }
            // Without a mix, the children are all selected or all not.
            if (!mixed && noCleanChild == 0) {
                header.iconState = 1;
            }

            if (!mixed && noCleanChild == header.subItems.size()) {
                header.iconState = 0;
            }
        }

        // Runs even when no header matched, so the selected total always reflects the current
        // states.
        this.recalculateTotals();
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        HandlerUtils.cancelCallbacks(messageHandler);
        if (adLoader != null) {
            adLoader.stop();
        }
        DisposableUtils.dispose(pollSubscription);
        DisposableUtils.dispose(animSubscription);
        DisposableUtils.dispose(checkSubscription);
        if (cleaner != null && cleaner.thread != null) {
            cleaner.thread.interrupt();
        }

        if (timer != null) {
            timer.cancel();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == 4) {
            finish();
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // setupScan runs whatever the request's results.
        this.setupScan();
    }

    /**
     * Entry point: within ten minutes of the last clean it shows the result screen with no
     * transition, otherwise it starts a scan. Cleaned 4 minutes ago means 240,000 < 600,000 ms, so
     * the result screen opens. Errors are logged and nothing opens.
     */
    public static void launch(Activity activity) {
        try {
            boolean hasCleaned = false;

            if (System.currentTimeMillis() - PrefsStore.getInstance().getLong("last_cleaned_time") < 600000) {
                hasCleaned = true;
            }

            if (hasCleaned) {
                activity.startActivity(new Intent(activity, JunkResultOkActivity.class));
                activity.overridePendingTransition(0, 0);
            } else {
                activity.startActivity(new Intent(activity, JunkScanSDKActivity.class));
            }
        } catch (Exception e) {
            try {
                ErrorLogger2.logError(e);
            } catch (Exception ignored) {
            }
        }
    }

}
