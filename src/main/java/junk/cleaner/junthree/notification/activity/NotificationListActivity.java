/*
 * Lists the notifications the cleaner has stored, in reverse of the order NotificationInfoStore
 * returns them, and removes them either one at a time by swipe or all at once with the clean
 * button. onResume checks the on/off preference, reloads the list and rebuilds the adapter and
 * listeners, so it runs again on every return to this screen. Each removal deletes rows through
 * LitePal's DataSupport, then updateNotificationBar redraws the status-bar summary posted under id
 * 200 and updateHeader redraws the counts. cleanNum adds up removals from both paths and is handed
 * to NotificationOkActivity when the list is finished. Tapping an item replays its saved intent or
 * opens its app, and scrolling slides the clean button out of view and back using two reused
 * animators.
 */
package junk.cleaner.junthree.notification.activity;

import android.animation.ObjectAnimator;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.MyApplication;
import junk.cleaner.junthree.base.view.MyLinearLayoutManager;
import junk.cleaner.junthree.notification.JunkOk8Yanjun;
import junk.cleaner.junthree.notification.bean.NotificationInfoSave;

import org.litepal.crud.DataSupport;

import unnamed.AppIconLoader2;
import unnamed.BaseActivity;
import unnamed.ClickDebouncer;
import unnamed.DensityUtils;
import unnamed.ErrorLogger;
import unnamed.ErrorLogger2;
import unnamed.LastItemSpacingDecoration;
import unnamed.NotificationAdapter;
import unnamed.NotificationHelper;
import unnamed.NotificationInfoStore;
import unnamed.OnActionListener;
import unnamed.OnItemClickListener;
import unnamed.PrefsStore;
import unnamed.RecyclerItemAnimator;
import unnamed.SystemInfoUtils;
import unnamed.drw;

public class NotificationListActivity extends BaseActivity implements RecyclerItemAnimator.AnimationCallback, OnItemClickListener, OnActionListener {
    SwipeMenuRecyclerView recyclerView;
    TextView cleanButton;
    NotificationAdapter adapter;
    /**
     * Replaced in onResume by the list read from the store, so this empty list only matters before
     * the first onResume.
     */
    List<NotificationInfoSave> notificationInfos = new ArrayList<>();
    /**
     * Grows by each positive dy and drops to 0 on any other dy, so it only measures one unbroken
     * run of upward content movement.
     */
    int scrollDownDistance;//上滑距离
    /**
     * Grows by each non-positive dy, so it is zero or negative, and drops to 0 on any positive dy.
     */
    int scrollUpDistance; //下滑距离
    /**
     * The scroll listener always sets this and shown to opposite values, and the start state
     * (hidden false, shown true) lets a hide fire before any show can.
     */
    boolean hidden;//清理按钮是否已经消失
    boolean shown = true;//清理按钮是否已经显示出来
    ObjectAnimator hideAnimator;
    ObjectAnimator showAnimator;
    Animation animation;
    public RemoteViews remoteViews;
    public NotificationManager notificationManager;
    Notification notification;
    /**
     * Counts removals for the whole life of this activity instance and is not reset when onResume
     * reloads the list.
     */
    int cleanNum;
    private TextView titleView;
    private TextView summaryView;
    private TextView hintView;
    /**
     * Rebuilt on every updateNotificationBar call, so each package appears once; icon order
     * follows HashSet iteration, not list order.
     */
    public HashSet<String> packageNames = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av);
        setStatusBarColor(getResources().getColor(R.color.gs));

        findViewById(R.id.f5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.kl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), NotificationSettingsActivity.class));
            }
        });
        titleView = (TextView) findViewById(R.id.hi);
        cleanButton = (TextView) findViewById(R.id.mg);
        summaryView = (TextView) findViewById(R.id.km);
        hintView = (TextView) findViewById(R.id.kn);
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.mf);
        // 设置尾部间距 (once: onResume runs again after every return to this screen)
        recyclerView.addItemDecoration(new LastItemSpacingDecoration(50));
        // A press plays R.anim.m, and a release plays R.anim.n, with the clearing done only when
        // the release animation ends; returning true consumes every event, so no separate click is
        // delivered.
        cleanButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    animation = AnimationUtils.loadAnimation(NotificationListActivity.this, R.anim.m);
                    cleanButton.startAnimation(animation);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    animation = AnimationUtils.loadAnimation(NotificationListActivity.this, R.anim.n);

                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override

                        public void onAnimationStart(Animation animation) {

                        }

                        @Override

                        public void onAnimationEnd(Animation animation) {

                            // Returns early when ClickDebouncer reports this button id as a
                            // duplicate, so rapid taps do not start a second clear.
                            if (ClickDebouncer.isDuplicate(cleanButton.getId()))
                                return;

                            // With an empty list there is nothing to clear and no result screen is
                            // opened.
                            if (adapter.getItemCount() <= 0) {
                                return;
                            }

                            // The animator gets this activity as its AnimationCallback;
                            // onAnimationsFinished is the method here that opens the result screen
                            // for this path.
                            RecyclerItemAnimator animator = new RecyclerItemAnimator(NotificationListActivity.this);
                            recyclerView.setItemAnimator(animator);
                            // Counted before the lists are emptied; for example, 7 items add 7 to
                            // cleanNum.
                            cleanNum += notificationInfos.size();

                            // The size is read once, and removing index 0 that many times empties
                            // the adapter list; a single range notice then lets the item animator
                            // play all removals together.
                            int size = adapter.notifications.size();
                            if (size > 0) {
                                for (int j = 0; j < size; j++) {
                                    adapter.notifications.remove(0);
                                }
                                adapter.notifyItemRangeRemoved(0, size);
                            }

                            // Every NotificationInfoSave row is deleted. updateNotificationBar
                            // then sees an empty list and cancels notification 200, and the header
                            // shows 0.
                            notificationInfos.clear();
                            DataSupport.deleteAll(NotificationInfoSave.class);
                            updateNotificationBar();
                            updateHeader();
                        }


                        @Override

                        public void onAnimationRepeat(Animation animation) {

                        }

                    });

                    cleanButton.startAnimation(animation);

                }

                return true;

            }


        });
    }

    /**
     * Returns null when the package is not installed, and the bar then shows an empty slot for it.
     */
    private static Bitmap loadAppIcon(String pkg) {
        PackageManager manager = MyApplication.getInstance().getPackageManager();
        Bitmap result = null;
        try {

            Drawable drawable = manager.getApplicationInfo(pkg, PackageManager.GET_META_DATA).loadIcon(manager);
            result = JunkOk8Yanjun.drawableToBitmap(drawable);

        } catch (PackageManager.NameNotFoundException e) {
            ErrorLogger.printIfDebug(e);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preference defaults to false when unset, so the guide screen is shown and this one
        // closes before any view is filled.
        boolean switchkey = PrefsStore.getInstance().getBoolean("notification_cleaner_switch_key", false);
        if (!switchkey) {
            startActivity(new Intent(this, NotificationGuideActivity.class));
            finish();
            return;
        }

        notificationInfos = NotificationInfoStore.getAllNotifications();
        // Reverses the list in place, so positions in the adapter, the swipe handler and
        // onItemClick all refer to this reversed order.
        Collections.reverse(notificationInfos);

        // 通知栏清理数量
        if (notificationInfos.size() > 0) {
            updateNotificationBar();
        }

        updateHeader();
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        // The adapter is built again on each resume, with this activity as both its click and
        // action listener.
        adapter = new NotificationAdapter(this, notificationInfos);
        adapter.clickListener = this;
        adapter.listener = this;
        // 添加左右滑动侦听器
        recyclerView.setItemViewSwipeEnabled(true);

        // 设置条目滑动删除监听
        recyclerView.setOnItemMoveListener(new drw() {
            @Override
            public void a(int position) {
                // One swipe counts as one cleaned notification.
                cleanNum += 1;
                // The row id is read at the same position before the adapter list is changed, then
                // only that row is deleted.
                deleteNotification(notificationInfos.get(position).id);

                // Removes only when the adapter list still reaches this position, which avoids an
                // out-of-range remove.
                if (adapter.notifications != null && adapter.notifications.size() > position) {
                    adapter.notifications.remove(position);
                }
                adapter.notifyItemRemoved(position);

                updateNotificationBar();

                updateHeader();

                // When the last item is swiped away, the result screen opens directly here,
                // without going through the RecyclerItemAnimator callback.
                if (adapter.getItemCount() == 0) {
                    // 全部清理完毕，进入结果页
                    Intent intent = new Intent(NotificationListActivity.this, NotificationOkActivity.class);
                    intent.putExtra("cleanNum", cleanNum);
                    startActivity(intent);
                    finish(); // 结束当前Activity
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // 滚动时隐藏或显示清理按钮
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // For example, dy values of 12, 12 and 12 add up to 36, which is above 30, so the
                // hide runs once; shown then turns false and blocks repeats.
                if (dy > 0) {
                    //增加上滑距离
                    scrollDownDistance += dy;
                    scrollUpDistance = 0;

                    //隐藏按钮判断
                    if (scrollDownDistance > 30 && shown) {
                        hidden = true;
                        shown = false;
                        //使用动画前一定要及时 cancel()掉前一个动画
                        if (hideAnimator == null) {
                            //先将另一个动画停掉
                            if (showAnimator != null && showAnimator.isRunning()) {
                                showAnimator.cancel();
                            }
                            // Created on the first hide and reused afterwards; it moves the button
                            // from its place to 100dp below it over 300ms.
                            hideAnimator = ObjectAnimator.ofFloat(cleanButton, "TranslationY", 0f, DensityUtils.dpToPx(100));
                            hideAnimator.setDuration(300);
                            hideAnimator.start();
                            animators.add(hideAnimator);
                        } else if (!hideAnimator.isRunning()) {
                            //先将另一个动画停掉
                            if (showAnimator != null && showAnimator.isRunning()) {
                                showAnimator.cancel();
                            }
                            hideAnimator.start();
                            animators.add(hideAnimator);
                        }

                    }
                } else {
                    //下滑
                    scrollUpDistance += dy;
                    scrollDownDistance = 0;
                    //显示按钮判断
                    if (scrollUpDistance < -30 && hidden) {
                        hidden = false;
                        shown = true;
                        //使用动画前一定要及时 cancel()掉前一个动画，防止前面有某个动画还没有执行完成。由于多个动画同时进行，
                        // 而整个动画UI还是原来UI， 显示的动画就会只在前面显示一个动画
                        if (showAnimator == null) {

                            //先将另一个动画停掉
                            if (hideAnimator != null && hideAnimator.isRunning()) {
                                hideAnimator.cancel();
                            }
                            // Mirrors the hide animator, moving the button from 100dp below back
                            // to its place.
                            showAnimator = ObjectAnimator.ofFloat(cleanButton, "TranslationY", DensityUtils.dpToPx(100), 0f);
                            showAnimator.setDuration(300);
                            showAnimator.start();
                            animators.add(showAnimator);
                        } else if (!showAnimator.isRunning()) {
                            //先将另一个动画停掉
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
     * Opens the result screen with the running count and closes this list, for the clean-button
     * path.
     */
    @Override
    public void onAnimationsFinished() {
        Intent intent = new Intent(this, NotificationOkActivity.class);
        intent.putExtra("cleanNum", cleanNum);
        startActivity(intent);
        finish();
    }

    /**
     * Without a saved intent string, it launches the app's launcher activity when that app is
     * installed. Otherwise it parses the saved URI and first tries the intent as an activity, then
     * as a service and as a broadcast.
     */
    @Override
    public void onItemClick(int pos) {
        Intent intent = null;
        try {
            if (TextUtils.isEmpty(notificationInfos.get(pos).serializeIntent)) {
                if (AppIconLoader2.isPackageInstalled(this.getApplicationContext(), notificationInfos.get(pos).packename)) {
                    String packageName = notificationInfos.get(pos).packename;
                    Intent launchIntentForPackage = this.getPackageManager().getLaunchIntentForPackage(packageName);
                    if (launchIntentForPackage != null) {
                        startActivity(launchIntentForPackage);
                    }
                }
                return;
            }
            // A parse failure or a bad position is caught by the outer catch, which logs the error
            // and returns before the service and broadcast attempts.
            intent = Intent.parseUri(notificationInfos.get(pos).serializeIntent, 0);
            if (intent == null) return;
            // Clearing the selector makes the intent resolve by its own fields, which are the
            // fields targetsOwnPackage inspects.
            intent.setSelector(null);
            // Removes all four URI-grant flags, so relaunching the stored intent passes on no URI
            // permissions held by this app.
            intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            // The check applies only to intents saved from other packages; intents from this app's
            // own notifications always go through.
            if (!getPackageName().equals(notificationInfos.get(pos).packename)
                    && targetsOwnPackage(intent)) {
                return;
            }

            try {
                startActivity(intent);
            } catch (Exception e) {
                ErrorLogger.printIfDebug(e);
            }
        } catch (Exception e) {
            try {
                ErrorLogger.printIfDebug(e);
            } catch (Exception e1) {
                try {
                    ErrorLogger2.log(e1);
                } catch (Exception ignored) {

                }
            }
            return;
        }

        // A stored intent from another app's notification is not sent on if a service or receiver
        // of this app would take it.
        if (!getPackageName().equals(notificationInfos.get(pos).packename)
                && reachesOwnComponent(intent)) {
            return;
        }

        // Both attempts run whether or not the activity start succeeded, and each one's exceptions
        // are swallowed on their own.
        try {
            this.startService(intent);
        } catch (Exception ignore) {

        }
        try {
            this.sendBroadcast(intent);
        } catch (Exception ignore) {

        }
    }

    /**
     * Checks in order the explicit component, then the explicit package, then the activity the
     * intent resolves to; an intent that resolves to nothing returns false.
     */
    private boolean targetsOwnPackage(Intent intent) {
        String own = getPackageName();
        ComponentName component = intent.getComponent();
        if (component != null) {
            return own.equals(component.getPackageName());
        }
        if (intent.getPackage() != null) {
            return own.equals(intent.getPackage());
        }
        ComponentName resolved = intent.resolveActivity(getPackageManager());
        return resolved != null && own.equals(resolved.getPackageName());
    }

    /**
     * Returns true as soon as any matching service or broadcast receiver, queried with flags 0,
     * belongs to this package.
     */
    private boolean reachesOwnComponent(Intent intent) {
        String own = getPackageName();
        for (ResolveInfo info : getPackageManager().queryIntentServices(intent, 0)) {
            if (info.serviceInfo != null && own.equals(info.serviceInfo.packageName)) return true;
        }
        for (ResolveInfo info : getPackageManager().queryBroadcastReceivers(intent, 0)) {
            if (info.activityInfo != null && own.equals(info.activityInfo.packageName)) return true;
        }
        return false;
    }

    /**
     * Deletes the row whose id matches; a failure is logged and swallowed, so the caller still
     * removes the item from the screen.
     */
    public final synchronized void deleteNotification(int id) {
        try {
            DataSupport.deleteAll(NotificationInfoSave.class, "id = ?", String.valueOf(id));
        } catch (Exception e) {
            try {
                ErrorLogger2.log(e);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Posts or cancels notification 200 to show up to four app icons, a "more" image and the item
     * count. For example, 3 packages fill v5 to v7 and leave v8 and v9 blank, while 6 packages
     * fill v5 to v8 with icons, put the more image in v9, and stop the loop at i == 5.
     */
    public final void updateNotificationBar() {

        packageNames.clear();
        for (NotificationInfoSave each : notificationInfos) {
            packageNames.add(each.getPackename()); // 包名列表
        }

        // 通知栏View, made fresh per update so earlier bitmap actions do not pile up
        remoteViews = new RemoteViews(MyApplication.getInstance().getPackageName(), R.layout.dq);

        try {
            remoteViews.setOnClickPendingIntent(R.id.v3,
                    JunkOk8Yanjun.createListPendingIntent(MyApplication.getInstance()));
            NotificationHelper.Builder builder = new NotificationHelper.Builder(MyApplication.getInstance());
            builder.priority = 2;
            builder.setPriority(2);
            notification = builder.setContent(remoteViews)
                    .setSmallIcon(R.drawable.kj)
                    .build();

            // 先给5个位置都填空，防止错乱
            remoteViews.setImageViewBitmap(R.id.v5, null);
            remoteViews.setImageViewBitmap(R.id.v6, null);
            remoteViews.setImageViewBitmap(R.id.v7, null);
            remoteViews.setImageViewBitmap(R.id.v8, null);
            remoteViews.setImageViewBitmap(R.id.v9, null);

            int i = 0;
            // Caps the slots at five; the loop breaks when i reaches this value, so extra packages
            // are skipped.
            int maxIcon = Math.min(5, packageNames.size());
            if (maxIcon > 0) { // 填非空
                for (String packageName : packageNames) {
                    switch (i) {
                        case 0:
                            remoteViews.setImageViewBitmap(R.id.v5, loadAppIcon(packageName));
                            break;
                        case 1:
                            remoteViews.setImageViewBitmap(R.id.v6, loadAppIcon(packageName));
                            break;
                        case 2:
                            remoteViews.setImageViewBitmap(R.id.v7, loadAppIcon(packageName));
                            break;
                        case 3:
                            remoteViews.setImageViewBitmap(R.id.v8, loadAppIcon(packageName));
                            break;
                        case 4:
                            remoteViews.setImageViewResource(R.id.v9, R.drawable.notification_more);
                            break;
                    }
                    i++;
                    if (i == maxIcon) {
                        break;
                    }
                }

                // Shows the number of stored notifications, not the number of distinct packages,
                // with a leading space.
                remoteViews.setTextViewText(R.id.v4, " " + notificationInfos.size());
                // The first call only obtains the manager; later calls cancel the old notification
                // 200 before posting the new one.
                if (notificationManager != null) {
                    notificationManager.cancel(200);
                } else {
                    notificationManager = (NotificationManager) MyApplication.getInstance()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                }
                notificationManager.notify(200, notification);

            } else { // 为空取消
                if (notificationManager != null)
                    notificationManager.cancel(200);
            }
            // The manager is still null only on the empty path when none was held yet; it is
            // fetched then so that notification 200 is cancelled on an empty list as well.
            if (notificationManager == null) {
                if (MyApplication.getInstance() != null) {
                    notificationManager = (NotificationManager) MyApplication.getInstance()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    try {
                        notificationManager.cancel(200);
                    } catch (Exception e) {
                        try {
                            ErrorLogger2.log(e);
                        } catch (Exception ignored) {
                        }
                    }

                }

            }
        } catch (Exception e2) {
            try {
                ErrorLogger2.log(e2);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Builds a title of the form "label:count", a summary whose leading count is coloured and set
     * to 25sp, and a hint chosen by whether the list is empty. For example, 12 items span
     * characters 0 to 2 of "12 text".
     */
    final void updateHeader() {
        titleView.setText(getResources().getString(R.string.h8) + ":" + notificationInfos.size());
        String text = getResources().getString(R.string.hb);
        String count = notificationInfos.size() + "";
        SpannableString spannableString = new SpannableString(count + " " + text);

        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(SystemInfoUtils.spToPx(25));
        /* 设置字体颜色  */
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.ke));
        spannableString.setSpan(colorSpan, 0, count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(absoluteSizeSpan, 0, count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        summaryView.setText(spannableString);
        if (notificationInfos.size() == 0) {
            hintView.setText(getResources().getString(R.string.h7));
        } else {
            hintView.setText(getResources().getString(R.string.hi));
        }
    }
}
