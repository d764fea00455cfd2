/*
 * Shows the user's installed non-system apps in a selectable list and lets them start an uninstall
 * for the selected ones. onCreateView wires the views and then loads apps off the main thread with
 * RxJava: the worker reads installed packages and backup scores, and the main-thread consumer
 * sorts them newest first, flags existing backup APKs and hands them to AppListAdapter. The
 * fragment and the adapter share one apps list, which tab selection re-sorts in place. Toggles
 * from the adapter keep selectedApps, selectedCount and selectedSize in step, and the delete
 * button slides in or out with translation animators according to selection and scroll direction.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.view.MyLinearLayoutManager;

public final class AppListFragment extends BaseFragment {
    /**
     * Shared with the adapter by reference; sorting it in place reorders the rows, and the load
     * consumer fills it with addAll instead of replacing it.
     */
    List<AppInfo2> apps = new ArrayList<>();
    View rootView;
    public AppListAdapter adapter;
    PackageManager packageManager;
    ProgressBar loadingBar;
    LinearLayout contentLayout;
    TabLayout tabLayout;
    Button deleteButton;
    /**
     * buttonHidden and buttonShown record the last scroll-driven direction, so a hide or show
     * fires once per direction change rather than on every scroll event.
     */
    boolean buttonHidden;
    boolean buttonShown = true;
    /**
     * Both animators are built lazily and then reused: hide moves the delete button 100dp down
     * from its rest position, show brings it back, and each cancels the other if it is running.
     */
    ObjectAnimator hideAnimator;
    ObjectAnimator showAnimator;
    /**
     * selectedCount and selectedSize mirror selectedApps; the toggle listener updates all three
     * together and the delete handler zeroes them.
     */
    int selectedCount;
    /**
     * Pixels scrolled in the current direction; growing one resets the other, and passing 30 in
     * either direction triggers a hide or a show.
     */
    int scrollDownDistance;
    int scrollUpDistance;
    private List<AppInfo2> selectedApps = new ArrayList<>();
    private RecyclerView recyclerView;
    private Context context;
    private Disposable loadSubscription;
    private TextView selectedCountView, selectedSizeView;
    private long selectedSize;
    /**
     * True while a load is in flight so a second one is not started; the consumer sets it back to
     * false.
     */
    boolean loading = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ci, container, false);
        ((View) rootView.findViewById(R.id.f5)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ((Activity) context).finish();
                }
            });
        // The three fixed tabs are positions 0 to 2 in the selection listener; a fourth backup tab
        // at position 3 is appended only after loading finds saved backup records.
        tabLayout = ((TabLayout) rootView.findViewById(R.id.q9));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.c4));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.c5));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.c6));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public final void onTabSelected(TabLayout.Tab tab) {
                    // Aliases apps, so each sort below reorders the very list the adapter holds;
                    // updateItems then just triggers a full rebind.
                    final List<AppInfo2> sortedApps = apps;
                    switch (tab.getPosition()) {
                        case 0:
                            try {
                                Collections.sort(sortedApps, new Comparator() {
                                        @Override
                                        public final int compare(Object first, Object second) {
                                            AppInfo2 app1 = (AppInfo2) first;
                                            AppInfo2 app2 = (AppInfo2) second;
                                            // Newest update first: a larger lastUpdated returns -1
                                            // and sorts earlier, e.g. comparing times 200 and 100
                                            // gives -1.
                                            return app1.lastUpdated > app2.lastUpdated ? -1 : app1.lastUpdated == app2.lastUpdated ? 0 : 1;
                                        }
                                    });
                                adapter.updateItems(sortedApps);
                            } catch (Exception ex) {
                                // A logging failure is swallowed by the inner try so it cannot
                                // escape the tab listener.
                                try {
                                    ErrorLogger2.logException(ex);
                                } catch (Exception ex2) {}
                            }
                            break;
                        case 1:
                            try {
                                Collections.sort(sortedApps, new Comparator() {
                                        @Override
                                        public final int compare(Object first, Object second) {
                                            AppInfo2 app1 = (AppInfo2) first;
                                            AppInfo2 app2 = (AppInfo2) second;
                                            // Ascending by lower-cased label so letter case does
                                            // not split the order, e.g. "apple" lands before
                                            // "Banana".
                                            return app1.label.toLowerCase().compareTo(app2.label.toLowerCase());
                                        }
                                    });
                                adapter.updateItems(sortedApps);
                            } catch (Exception ex) {
                                try {
                                    ErrorLogger2.logException(ex);
                                } catch (Exception ex2) {}
                            }
                            break;
                        case 2:
                            try {
                                Collections.sort(sortedApps, new Comparator() {
                                        @Override
                                        public final int compare(Object first, Object second) {
                                            AppInfo2 app1 = (AppInfo2) first;
                                            AppInfo2 app2 = (AppInfo2) second;
                                            // Largest APK first; apps whose size could not be read
                                            // keep size 0 and end up last.
                                            return app1.size > app2.size ? -1 : app1.size == app2.size ? 0 : 1;
                                        }
                                    });
                                adapter.updateItems(sortedApps);
                            } catch (Exception ex) {
                                try {
                                    ErrorLogger2.logException(ex);
                                } catch (Exception ex2) {}
                            }
                            break;
                        case 3:
                            try {
                                Collections.sort(sortedApps, new Comparator() {
                                        @Override
                                        public final int compare(Object first, Object second) {
                                            AppInfo2 app1 = (AppInfo2) first;
                                            AppInfo2 app2 = (AppInfo2) second;
                                            // Highest score first; score is copied from a backup
                                            // record with the same label during loading, otherwise
                                            // it stays at the default 0.
                                            return app1.score > app2.score ? -1 : app1.score == app2.score ? 0 : 1;
                                        }
                                    });
                                adapter.updateItems(sortedApps);
                            } catch (Exception ex) {
                                try {
                                    ErrorLogger2.logException(ex);
                                } catch (Exception ex2) {}
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public final void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public final void onTabReselected(TabLayout.Tab tab) {
                }
            });
        deleteButton = ((Button) rootView.findViewById(R.id.fw));
        deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {
                    final View view = v;
                    try {
                        // Only a click that ClickDebouncer does not report as a duplicate for this
                        // view id goes ahead.
                        if (!ClickDebouncer.isDuplicate(view.getId())) {
                            // Sends one system uninstall request (ACTION_DELETE with a package
                            // URI) per selected app and unmarks each; this loop does not remove
                            // the apps from the apps list.
                            for (AppInfo2 app : selectedApps) {
                                Uri packageUri = Uri.fromParts("package", app.packageName, null);
                                startActivity(new Intent(Intent.ACTION_DELETE, packageUri));
                                app.selected = false;
                            }
                            // A non-zero count means the button is on screen, so it slides away,
                            // cancelling a running show first and reusing the hide animator once
                            // it exists.
                            if (selectedCount != 0) {
                                deleteButton.setSelected(false);
                                if (showAnimator != null && showAnimator.isRunning()) {
                                    showAnimator.cancel();
                                }
                                if (hideAnimator == null) {
                                    // Offset of 100dp converted to pixels by DensityUtils, moved
                                    // over 300 ms.
                                    hideAnimator = ObjectAnimator.ofFloat(deleteButton, "TranslationY", new float[]{0, DensityUtils.dpToPx(100.0F)});
                                    hideAnimator.setDuration(300);
                                }
                                if (!hideAnimator.isRunning()) {
                                    hideAnimator.start();
                                    animators.add(hideAnimator);
                                }
                            }
                            // Resets the selection state to match the unmarked apps;
                            // notifyDataSetChanged rebinds every row so all check marks appear
                            // cleared.
                            selectedApps.clear();
                            selectedCount = 0;
                            selectedSize = 0;
                            selectedCountView.setText("0");
                            selectedSizeView.setText("0KB");
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        try {
                            ErrorLogger2.logException(e);
                        } catch (Exception ex) {}
                    }
                }
            });
        recyclerView = ((RecyclerView) rootView.findViewById(R.id.fv));
        loadingBar = ((ProgressBar) rootView.findViewById(R.id.kt));
        contentLayout = ((LinearLayout) rootView.findViewById(R.id.q8));
        selectedCountView = ((TextView) rootView.findViewById(R.id.q_));
        selectedSizeView = ((TextView) rootView.findViewById(R.id.qa));
        // The adapter receives apps itself, not a copy, so later in-place sorts and the addAll
        // after loading show through it.
        adapter = new AppListAdapter(getActivity(), apps);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Called by the adapter with the tapped row's position, which indexes apps directly
        // because the adapter displays that same list.
        adapter.listener = new AppListAdapter.OnItemToggleListener() {
                @Override
                public final void onItemToggled(int pos) {
                    final int sth = pos;
                    try {
                        // Flips the app's selected flag and keeps the totals in step; e.g.
                        // selecting apps of 10 MB and 5 MB gives count 2 and 15 MB, and
                        // deselecting the 5 MB one leaves 1 and 10 MB.
                        if (apps.get(sth).selected) {
                            apps.get(sth).selected = false;
                            selectedApps.remove(apps.get(sth));
                            selectedCount--;
                            selectedSize -= apps.get(sth).size;
                            // Last selection removed: slide the button away, show zeros and force
                            // selectedSize to 0 so the next total starts from nothing.
                            if (selectedCount == 0) {
                                deleteButton.setSelected(false);
                                if (hideAnimator == null) {
                                    if (showAnimator != null) {
                                        if (showAnimator.isRunning()) {
                                            showAnimator.cancel();
                                        }
                                    }
                                    hideAnimator = ObjectAnimator.ofFloat(deleteButton, "TranslationY", new float[]{0, DensityUtils.dpToPx(100.0F)});
                                    hideAnimator.setDuration(300);
                                    hideAnimator.start();
                                    animators.add(hideAnimator);
                                } else {
                                    if (!hideAnimator.isRunning()) {
                                        if (showAnimator != null) {
                                            if (showAnimator.isRunning()) {
                                                showAnimator.cancel();
                                            }
                                        }
                                        hideAnimator.start();
                                        animators.add(hideAnimator);
                                    }
                                }
                                selectedCountView.setText("0");
                                selectedSizeView.setText("0KB");
                                selectedSize = 0;
                            } else {
                                // Some apps are still selected, so the new count and the remaining
                                // total are shown, the total formatted by SizeFormatter as value
                                // followed by unit.
                                selectedCountView.setText("" + selectedCount);
                                FormattedSize sizeData = SizeFormatter.formatSize(getActivity().getApplicationContext(), selectedSize);
                                selectedSizeView.setText(sizeData.value + sizeData.unit);
                            }
                        } else {
                            apps.get(sth).selected = true;
                            selectedApps.add(apps.get(sth));
                            selectedCount++;
                            selectedSize += apps.get(sth).size;
                            selectedCountView.setText("" + selectedCount);
                            FormattedSize sizeData = SizeFormatter.formatSize(getActivity().getApplicationContext(), selectedSize);
                            selectedSizeView.setText(sizeData.value + sizeData.unit);
                            // The first selection marks the button selected and slides it in from
                            // 100dp below, cancelling a running hide first.
                            if (selectedCount == 1) {
                                deleteButton.setSelected(true);
                                if (showAnimator == null) {
                                    if (hideAnimator != null) {
                                        if (hideAnimator.isRunning()) {
                                            hideAnimator.cancel();
                                        }
                                    }
                                    showAnimator = ObjectAnimator.ofFloat(deleteButton, "TranslationY", new float[]{DensityUtils.dpToPx(100.0F), 0});
                                    showAnimator.setDuration(300);
                                    showAnimator.start();
                                    animators.add(showAnimator);
                                } else {
                                    if (!showAnimator.isRunning()) {
                                        if (hideAnimator != null) {
                                            if (hideAnimator.isRunning()) {
                                                hideAnimator.cancel();
                                            }
                                        }
                                        showAnimator.start();
                                        animators.add(showAnimator);
                                    }
                                }
                            }
                        }
                        // Rebinds all rows so the check marks match the flags just changed,
                        // including the row the adapter already flipped visually.
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        try {
                            ErrorLogger2.logException(e);
                        } catch (Exception ex) {}
                    }
                }
            };

        // PackageManager from the application context; the background worker uses it to list
        // packages and load labels.
        packageManager = getActivity().getApplicationContext().getPackageManager();
        try {
            // The load starts only when no earlier load is still running.
            if (!loading) {
                // Single-element arrays let the worker and the consumer, both anonymous classes,
                // share values that a captured final local could not change; status and
                // hasBackupTab are written on the IO thread and read on the main thread.
                final String[] status = new String[]{""};
                final boolean[] hasBackupTab = new boolean[]{false};
                List[] loaded = new List[]{new ArrayList<AppInfo2>()};
                final boolean refresh = false;
                final List<AppInfo2>[] appsList = loaded;
                loading = true;
                // Empties every list and hides the content and delete button, so only the progress
                // bar shows until the consumer runs.
                appsList[0].clear();
                apps.clear();
                selectedApps.clear();
                loadingBar.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                // Emits one item after the work below, whether it succeeded or failed; the work
                // runs on IoScheduler.io(), the consumer runs on the main thread, and
                // loadSubscription lets onDestroy dispose the chain.
                loadSubscription = Flowable.create(new FlowableOnSubscribe<Object>() {
                        @Override
                        public void subscribe(FlowableEmitter<Object> emitter) {
                            try {
                                PackageInfo packageInfo;
                                // Flag 0 asks for basic package info; each package is checked in
                                // turn and matching ones become AppInfo2 entries.
                                List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
                                for (int i = 0; i < packageInfos.size(); i++) {
                                    packageInfo = packageInfos.get(i);
                                    // Packages with FLAG_SYSTEM set are skipped, as is this app's
                                    // own package, so only user-installed apps remain.
                                    if (((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)) {
                                        if (!(packageInfo.packageName.equals(getContext().getPackageName()))) {
                                            AppInfo2 appInfo = new AppInfo2();
                                            appInfo.label = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                                            appInfo.packageName = packageInfo.packageName;
                                            appInfo.versionName = packageInfo.versionName;
                                            appInfo.versionCode = packageInfo.versionCode;
                                            appInfo.lastUpdated = packageInfo.lastUpdateTime;
                                            // The date shown in the row is lastUpdateTime
                                            // formatted as year-month-day, not the first install
                                            // time.
                                            appInfo.installDate = new SimpleDateFormat("yyyy-MM-dd").format(appInfo.lastUpdated);
                                            // Size is the length of the public APK file; if
                                            // reading it throws, the error is logged after a
                                            // "noFile" entry and the app is still added, with size
                                            // 0.
                                            try {
                                                String sourceDir = packageInfo.applicationInfo.publicSourceDir;
                                                appInfo.apkFile = new File(sourceDir);
                                                appInfo.size = appInfo.apkFile.length();
                                            } catch (Exception e) {
                                                try {
                                                    ErrorLogger2.log("noFile");
                                                } catch (Exception ex) {}
                                                try {
                                                    ErrorLogger2.logException(e);
                                                } catch (Exception ex) {}
                                            }
                                            appsList[0].add(appInfo);
                                        }
                                    }
                                }

                                getContext();
                                // Backup records are read through backupStore.instance, which is
                                // created on demand when it is null.
                                BackupStore backupStore = new BackupStore();
                                getContext();
                                if (backupStore.instance == null) {
                                    backupStore.instance = new BackupStore();
                                }
                                List<BackupRecord> records = backupStore.instance.load(getContext());
                                // A backup tab is added only when there are saved records; the
                                // consumer adds it on the main thread.
                                hasBackupTab[0] = records.size() != 0;
                                // Every record is compared with every app by exact label, and a
                                // match copies the record's score; when several records share a
                                // label, the last one in the list wins.
                                for (int i = 0; i < records.size(); i++) {
                                    for (int j = 0; j < appsList[0].size(); j++) {
                                        if (records.get(i).label.equals(appsList[0].get(j).label)) {
                                            appsList[0].get(j).score = records.get(i).score;
                                        }
                                    }
                                }
                                // Any exception in the block above sets status to failed, even one
                                // partway through the loop, and the consumer then shows no list at
                                // all.
                                status[0] = "success";
                            } catch (Exception e) {
                                status[0] = "failed";
                            }
                            // The emitted value is ignored; the consumer reads its results from
                            // the shared arrays.
                            emitter.onNext(1);
                        }
                    }, BackpressureStrategy.LATEST)
                    .subscribeOn(IoScheduler.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {

                        // Runs on the main thread once the worker has finished.
                        @Override
                        public void accept(Object result) {
                            try {
                                loadingBar.setVisibility(View.GONE);
                                contentLayout.setVisibility(View.VISIBLE);
                                if (hasBackupTab[0]) {
                                    tabLayout.addTab(tabLayout.newTab().setText(R.string.c3));
                                }
                                // Moves the still-hidden delete button 100dp down over 500 ms and
                                // makes it visible only when this ends, so it becomes visible
                                // already off screen and appears when the first selection slides
                                // it in.
                                ObjectAnimator anim = ObjectAnimator.ofFloat(deleteButton, "translationY", new float[]{0, DensityUtils.dpToPx(100.0F)}).setDuration(500);
                                anim.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animator) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animator) {
                                            deleteButton.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animator) {
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animator) {
                                        }
                                    });
                                anim.start();
                                animators.add(anim);
                                if (status[0].equals("success")) {
                                    // Starts in newest-first order, using the same comparison as
                                    // tab 0.
                                    Collections.sort(appsList[0], new Comparator() {
                                            @Override
                                            public final int compare(Object first, Object second) {
                                                AppInfo2 app1 = (AppInfo2) first;
                                                AppInfo2 app2 = (AppInfo2) second;
                                                return app1.lastUpdated > app2.lastUpdated ? -1 : app1.lastUpdated == app2.lastUpdated ? 0 : 1;
                                            }
                                        });
                                    List<AppInfo2>[] sortedApps = appsList;
                                    List<AppInfo2> apps = appsList[0];
                                    getActivity();

                                    // mark apps whose APK already exists in the backup folder
                                    File backupDir = new File(StoragePaths.backupDir);
                                    if (backupDir.exists() && backupDir.isDirectory()) {
                                        for (File file : backupDir.listFiles()) {
                                            if (file.length() > 0 && file.getPath().endsWith(".apk")) {
                                                for (int i = 0; i < apps.size(); i++) {
                                                    // The expected backup name is label, underscore,
                                                    // versionName, then .apk; e.g. label Notes with
                                                    // version 1.2 matches Notes_1.2.apk. Empty files and
                                                    // non-APK files are ignored, and the inner loop
                                                    // stops at the first app that matches.
                                                    String fileName = apps.get(i).label + "_" + apps.get(i).versionName + ".apk";
                                                    if (file.getName().equals(fileName)) {
                                                        apps.get(i).hasBackup = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    sortedApps[0] = apps;
                                    // Appends to the shared apps list, which was cleared before
                                    // loading, so the adapter and the tab sorts keep pointing at
                                    // the same object.
                                    AppListFragment.this.apps.addAll(appsList[0]);
                                    adapter.updateItems(AppListFragment.this.apps);
                                } else {
                                    // On failure the list stays empty and a Snackbar reports it.
                                    Snackbar.make(rootView, "Failed load your applications!", Snackbar.LENGTH_SHORT).show();
                                }
                                // Clears the in-flight flag once the result has been handled.
                                loading = false;
                                if (refresh) {
                                    Snackbar.make(rootView, "Refresh finished", Snackbar.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                try {
                                    ErrorLogger2.logException(e);
                                } catch (Exception ex) {}
                            }
                        }
                    });
            }
        } catch (Exception e) {}
        // Hides the delete button after more than 30 pixels of downward scrolling and brings it
        // back after more than 30 upward, animating only while something is selected.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView view, int newState) {
                    super.onScrollStateChanged(view, newState);
                }

                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    super.onScrolled(view, dx, dy);
                    // A dy of zero falls into the else branch, which adds nothing but resets the
                    // downward distance. E.g. three downward steps of 12 pixels reach 36 and hide
                    // the button once, because buttonShown then turns false.
                    if (dy > 0) {
                        scrollDownDistance = scrollDownDistance + dy;
                        scrollUpDistance = 0;
                        if (scrollDownDistance > 30 && buttonShown) {
                            buttonHidden = true;
                            buttonShown = false;
                            // The direction flags flip even when nothing is selected; only the
                            // animation depends on the count.
                            if (selectedCount != 0) {
                                if (hideAnimator == null) {
                                    if (showAnimator != null) {
                                        if (showAnimator.isRunning()) {
                                            showAnimator.cancel();
                                        }
                                    }
                                    hideAnimator = ObjectAnimator.ofFloat(deleteButton, "TranslationY", new float[]{0, DensityUtils.dpToPx(100.0F)});
                                    hideAnimator.setDuration(300);
                                    hideAnimator.start();
                                    animators.add(hideAnimator);
                                } else {
                                    if (!hideAnimator.isRunning()) {
                                        if (showAnimator != null) {
                                            if (showAnimator.isRunning()) {
                                                showAnimator.cancel();
                                            }
                                        }
                                        hideAnimator.start();
                                        animators.add(hideAnimator);
                                    }
                                }
                            }
                        }
                    } else {
                        // Upward dy is negative, so this distance runs below zero and -30 is the
                        // threshold.
                        scrollUpDistance = scrollUpDistance + dy;
                        scrollDownDistance = 0;
                        if (scrollUpDistance < -30 && buttonHidden) {

                            buttonHidden = false;
                            buttonShown = true;

                            int selected = selectedCount;
                            if (selected != 0) {
                                if (showAnimator == null) {
                                    if (hideAnimator != null) {
                                        if (hideAnimator.isRunning()) {
                                            hideAnimator.cancel();
                                        }
                                    }
                                    showAnimator = ObjectAnimator.ofFloat(deleteButton, "TranslationY", new float[]{DensityUtils.dpToPx(100.0F), 0});
                                    showAnimator.setDuration(300);
                                    showAnimator.start();
                                    animators.add(showAnimator);
                                } else {
                                    if (!showAnimator.isRunning()) {
                                        if (hideAnimator != null) {
                                            if (hideAnimator.isRunning()) {
                                                hideAnimator.cancel();
                                            }
                                        }
                                        showAnimator.start();
                                        animators.add(showAnimator);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disposing keeps a pending load from delivering into the views after the fragment is
        // destroyed.
        if (loadSubscription != null) {
            if (!loadSubscription.isDisposed()) {
                loadSubscription.dispose();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
