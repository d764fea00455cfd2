/*
 * Runs the app-lock home screen: a list of installed apps with lock marks, and a header that shows
 * whether locking is on and how many apps are locked. AppLoader loads the list in the background
 * and hands it to onLockInfosLoaded, which marks, counts and sorts the entries and fills the
 * adapter. Two preferences drive the screen. "app_lock_state" is the lock switch, and
 * refreshLockState forces it false when the accessibility permission is missing. "is_lock"
 * (default true) chooses between the first-run press button and the switch. The pendingCreatePwd
 * and pendingEnable flags are set just before the user is sent to accessibility settings, and
 * onResume consumes them when the user comes back.
 */
package junk.cleaner.junthree.applock.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.applock.bean.CommLockInfo;
import junk.cleaner.junthree.applock.widget.DynamicHeadRecyclerView;
import junk.cleaner.junthree.base.view.CustomFrameLayout;
import junk.cleaner.junthree.base.view.MyLinearLayoutManager;

import unnamed.AboutDialog;
import unnamed.AccessibilityHelper;
import unnamed.AppLoader;
import unnamed.AppLockAdapter;
import unnamed.AppLockHelper;
import unnamed.BaseActivity;
import unnamed.ClickDebouncer;
import unnamed.ErrorLogger;
import unnamed.LoaderContract;
import unnamed.PermissionUtils;
import unnamed.PrefsStore;
import unnamed.StatusBarUtil;
import unnamed.TextSpans;
import unnamed.ToastUtils;

/**
 * Implements the loader listener so AppLoader can deliver the loaded app list to
 * onLockInfosLoaded.
 */
public class ApplockMainActivity extends BaseActivity implements LoaderContract.OnLoadListener {

    private CustomFrameLayout maskLayout;
    private DynamicHeadRecyclerView recyclerView;
    private LinearLayout topLayout, headLayout, lockSettingLayout, pressLayout, loadingLayout;
    private ImageView unlockImage, lockImage;
    private TextView titleText, subtitleText, summaryText, countText;
    private SwitchCompat lockSwitch;
    private AppLockHelper appLockHelper;
    private Animation pressAnimation;
    private AppLoader appLoader;
    private AppLockAdapter adapter;
    /**
     * Set from the count worked out at load time, then moved by one on each adapter toggle; it is
     * only displayed and never recounted from the list.
     */
    private int lockedCount;
    private AccessibilityHelper accessibilityHelper;
    /**
     * Matched in onActivityResult to tell the password-creation result apart from other results.
     */
    private int createPwdRequestCode = 3111;
    /**
     * Set when the user is sent to accessibility settings from the press button; onResume clears
     * it and then opens password creation if the permission was granted.
     */
    private boolean pendingCreatePwd;
    /**
     * Set when the user is sent to accessibility settings to turn the lock on; onResume clears it
     * and writes "app_lock_state" true.
     */
    private boolean pendingEnable;

    /**
     * Started for a result so that onActivityResult can apply the adapter's selected packages once
     * a pattern has been saved.
     */
    void openCreatePwd() {
        Intent intent = new Intent(this, CreatePwdActivity.class);
        startActivityForResult(intent, createPwdRequestCode);
    }

    /**
     * Collections.sort is stable, so locked apps move to the front and each group keeps its order,
     * e.g. [A, B(locked), C, D(locked)] becomes [B, D, A, C].
     */
    private void sortByLockState(List appUnlockInfos) {
        Collections.sort(appUnlockInfos, new Comparator<CommLockInfo>() {
            @Override
            public int compare(CommLockInfo o1, CommLockInfo o2) {
                if (o1.isHasLock()) {
                    if (!o2.isHasLock()) {
                        return -1;
                    }
                } else {
                    if (o2.isHasLock()) {
                        return 1;
                    }
                }
                return 0;
            }
        });
    }

    /**
     * Without the permission the stored state is reset to false, so the switch and colours never
     * show "on" while the permission is missing.
     */
    void refreshLockState() {
        boolean hasPermission = PermissionUtils.isGranted(getApplicationContext());
        if (!hasPermission) {
            PrefsStore.getInstance().putBoolean("app_lock_state", false);
        }
        boolean lockEnabled = PrefsStore.getInstance().getBoolean("app_lock_state", false);
        // A change here runs the switch listener set in onCreate, which writes the same value and
        // calls this method again; on that second pass the checked state is unchanged, so no
        // further callback follows.
        lockSwitch.setChecked(lockEnabled && hasPermission);
        if (lockEnabled && hasPermission) {
            lockSettingLayout.setVisibility(View.VISIBLE);
            topLayout.setBackgroundColor(getResources().getColor(R.color.ad));
            headLayout.setBackgroundColor(getResources().getColor(R.color.ad));
            lockImage.setVisibility(View.GONE);
            unlockImage.setVisibility(View.VISIBLE);
            setStatusBarColor(getResources().getColor(R.color.ad));
            // The mask is shown only while locking is off and hidden while it is on.
            maskLayout.setVisibility(View.GONE);
        } else {
            lockSettingLayout.setVisibility(View.GONE);
            topLayout.setBackgroundColor(getResources().getColor(R.color.ag));
            headLayout.setBackgroundColor(getResources().getColor(R.color.ag));
            lockImage.setVisibility(View.VISIBLE);
            unlockImage.setVisibility(View.GONE);
            setStatusBarColor(getResources().getColor(R.color.ag));
            maskLayout.setVisibility(View.VISIBLE);
        }
        refreshCountText();
    }

    /**
     * Reads only the preference, not the permission; the number is shown either way, and only the
     * colour and texts change with the state.
     */
    void refreshCountText() {
        boolean lockEnabled = PrefsStore.getInstance().getBoolean("app_lock_state", false);
        if (lockEnabled) {
            countText.setText("" + lockedCount);
            countText.setTextColor(getResources().getColor(R.color.ke));
            titleText.setText(getResources().getString(R.string.cs));
            subtitleText.setText(getResources().getString(R.string.co));
            subtitleText.setVisibility(View.GONE);
        } else {
            countText.setText("" + lockedCount);
            countText.setTextColor(getResources().getColor(R.color.aj));
            titleText.setText(getResources().getString(R.string.cp));
            subtitleText.setText(getResources().getString(R.string.co));
            subtitleText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLockInfosLoaded(List<CommLockInfo> list) {
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        if (PrefsStore.getInstance().getBoolean("is_lock", true)) {
            int lockCount = 0;
            String[] applockArray = getResources().getStringArray(R.array.a);
            for (int i = 0; i < list.size(); i++) {
                CommLockInfo lockInfo = list.get(i);
                // The inner loop stops at the first match, so each package is counted once.
                for (int j = 0; j < applockArray.length; j++) {
                    if (lockInfo.getPackageName().contains(applockArray[j])) {
                        lockCount++;
                        lockInfo.setHasLock(true);
                        break;
                    }
                }
            }
            sortByLockState(list);
            lockedCount = lockCount;
            String summaryStr = getResources().getString(R.string.ci, lockCount + "");
            // Puts the count into the summary string and highlights that number inside it.
            SpannableString spannableString = TextSpans.highlightText(summaryStr, lockCount + "", 20);
            summaryText.setText(spannableString);
            refreshCountText();
        } else {
            int lockedNum = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isHasLock()) {
                    lockedNum++;
                }
            }
            sortByLockState(list);
            lockedCount = lockedNum;
            refreshCountText();
        }
        // The adapter's own list is cleared and refilled rather than replaced, and the loading
        // view is hidden only after the data is in.
        adapter.appList.clear();
        adapter.appList.addAll(list);
        adapter.notifyDataSetChanged();
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int i, int resultCode, Intent intent) {
        super.onActivityResult(i, resultCode, intent);
        if (i == createPwdRequestCode && PrefsStore.getInstance().getBoolean("app_lock_state", false)) {
            pressLayout.clearAnimation();
            pressLayout.setVisibility(View.GONE);
            lockSwitch.setChecked(true);
            lockSwitch.setVisibility(View.VISIBLE);
            // Applies a lock to every package picked in the adapter before the password existed.
            for (String packName : adapter.selectedPackages) {
                AppLockHelper.setLockState(packName, true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aq);
        // The lock is stored as on but the permission has been revoked, so the dialog asks the
        // user to grant it again.
        if (PrefsStore.getInstance().getBoolean("app_lock_state", false)
                && !PermissionUtils.isGranted(getApplicationContext())) {
            AboutDialog lockAboutDialog = new AboutDialog(this);
            lockAboutDialog.show();
            lockAboutDialog.confirmListener = new AboutDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    try {
                        accessibilityHelper = new AccessibilityHelper();
                        accessibilityHelper.show(ApplockMainActivity.this, 1);
                        // Set before leaving for settings so that onResume turns the lock on when
                        // the user returns.
                        pendingEnable = true;
                        final Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        // NEW_TASK opens the system settings screen in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        ErrorLogger.printIfDebug(e);
                    }
                }
            };
            lockAboutDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Closing the dialog redraws the header, which also resets the stored state to
                    // false if the permission is still missing.
                    refreshLockState();
                }
            });
        }
        try {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.ag));
        } catch (Exception e) {
            ErrorLogger.printIfDebug(e);
        }
        topLayout = (LinearLayout) findViewById(R.id.g9);
        loadingLayout = (LinearLayout) findViewById(R.id.ks);
        lockSettingLayout = (LinearLayout) findViewById(R.id.kl);
        lockImage = (ImageView) findViewById(R.id.ko);
        unlockImage = (ImageView) findViewById(R.id.kp);
        recyclerView = (DynamicHeadRecyclerView) findViewById(R.id.kq);
        headLayout = (LinearLayout) findViewById(R.id.hf);
        recyclerView.setDynamicView(headLayout);
        recyclerView.setHasFixedSize(true);
        pressLayout = (LinearLayout) findViewById(R.id.ku);
        pressLayout.setEnabled(true);
        lockSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ApplockMainActivity.this, LockSettingActivity.class));
            }
        });
        lockSwitch = (SwitchCompat) findViewById(R.id.ge);
        maskLayout = (CustomFrameLayout) findViewById(R.id.kr);
        titleText = (TextView) findViewById(R.id.km);
        subtitleText = (TextView) findViewById(R.id.kn);
        summaryText = (TextView) findViewById(R.id.hm);
        countText = (TextView) findViewById(R.id.hi);
        // The press layout grows on touch-down and shrinks on touch-up, and its action runs only
        // when the release animation ends; returning true consumes every event, so no click
        // listener fires.
        pressLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    pressAnimation = AnimationUtils.loadAnimation(ApplockMainActivity.this, R.anim.m);
                    pressLayout.startAnimation(pressAnimation);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    pressAnimation = AnimationUtils.loadAnimation(ApplockMainActivity.this, R.anim.n);
                    pressAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // ClickDebouncer drops repeated triggers for this view id, so quick taps
                            // do not open the dialog or the password screen twice.
                            if (!ClickDebouncer.isDuplicate(pressLayout.getId())) {
                                // With the permission, password creation opens at once; without
                                // it, a dialog leads to settings and pendingCreatePwd makes
                                // onResume continue the flow.
                                if (PermissionUtils.isGranted(getApplicationContext())) {
                                    openCreatePwd();
                                } else {
                                    AboutDialog aboutDialog = new AboutDialog(ApplockMainActivity.this);
                                    aboutDialog.show();
                                    aboutDialog.confirmListener = new AboutDialog.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            try {
                                                Intent intent;
                                                accessibilityHelper = new AccessibilityHelper();
                                                accessibilityHelper.show(ApplockMainActivity.this, 1);
                                                // Marks the flow so that onResume opens password
                                                // creation once the user returns from settings.
                                                pendingCreatePwd = true;
                                                intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    };
                                }
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }
                    });
                    pressLayout.startAnimation(pressAnimation);
                }
                event.getAction();
                return true;
            }
        });
        // Shows the header text before the list loads, when lockedCount is still 0.
        refreshCountText();
        appLockHelper = new AppLockHelper(this);
        // While "is_lock" is true the big press button replaces the switch; once a pattern is
        // saved, the switch is shown instead.
        if (PrefsStore.getInstance().getBoolean("is_lock", true)) {
            pressLayout.setVisibility(View.VISIBLE);
            lockSwitch.setVisibility(View.GONE);
        } else {
            pressLayout.setVisibility(View.GONE);
            lockSwitch.setVisibility(View.VISIBLE);
        }
        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on with the permission saves the state directly; without it,
                // a dialog sends the user to settings and onResume finishes enabling.
                if (isChecked) {
                    boolean hasPermission = PermissionUtils.isGranted(getApplicationContext());
                    if (hasPermission) {
                        PrefsStore.getInstance().putBoolean("app_lock_state", true);
                        refreshLockState();
                        return;
                    }
                    AboutDialog lockAboutDialog = new AboutDialog(ApplockMainActivity.this);
                    lockAboutDialog.show();
                    lockAboutDialog.confirmListener = new AboutDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            try {
                                accessibilityHelper = new AccessibilityHelper();
                                accessibilityHelper.show(ApplockMainActivity.this, 1);
                                pendingEnable = true;
                                final Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                ErrorLogger.printIfDebug(e);
                            }
                        }
                    };
                    lockAboutDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            refreshLockState();
                        }
                    });
                } else {
                    // Turning the switch off needs no permission and just clears the stored state.
                    PrefsStore.getInstance().putBoolean("app_lock_state", false);
                    refreshLockState();
                }
            }
        });
        adapter = new AppLockAdapter(this);
        // Keeps the header count in step with toggles in the list without reloading it, e.g. 3
        // locked apps plus one toggled on shows 4.
        adapter.lockListener = new AppLockAdapter.OnLockToggleListener() {
            @Override
            public void onLockChanged(boolean islock) {
                if (islock) {
                    lockedCount++;
                } else {
                    lockedCount--;
                }
                refreshCountText();
            }
        };
        // The task runs on the shared thread pool, and the result reaches onLockInfosLoaded, which
        // fills the adapter created just above.
        appLoader = new AppLoader(this, this);
        appLoader.task = appLoader.new LoadTask();
        appLoader.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the last press animation, if one was ever loaded.
        if (pressAnimation != null) {
            pressAnimation.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingCreatePwd) {
            pendingCreatePwd = false;
            boolean hasPermission = PermissionUtils.isGranted(getApplicationContext());
            if (hasPermission) {
                openCreatePwd();
            } else {
                ToastUtils.show(getResources().getString(R.string.cq));
            }
        }
        if (pendingEnable) {
            pendingEnable = false;
            // Written even without the permission; the refreshLockState call that follows resets
            // it to false in that case.
            PrefsStore.getInstance().putBoolean("app_lock_state", true);
        }
        refreshLockState();
    }
}
