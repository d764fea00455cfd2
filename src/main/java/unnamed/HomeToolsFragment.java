/*
 * Builds the tools screen of the home page by inflating the layout and wiring one clickable row
 * per tool. Each row logs an analytics event through AppEventsHelper and launches an activity.
 * Several handlers first ask ClickDebouncer whether the same view id was just clicked. The
 * big-file and notification-clean handlers catch launch failures and report them through
 * ErrorLogger2. The Context received in onAttach is kept in appContext and used to build most
 * intents, so the handlers expect the fragment to be attached when clicked.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.duapps.ad.offerwall.ui.OfferWallAct;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.applock.activity.ApplockMainActivity;
import junk.cleaner.junthree.applock.activity.UnlockSelfActivity;
import junk.cleaner.junthree.applock.service.LoadAppListService;
import junk.cleaner.junthree.base.MyApplication;
import junk.cleaner.junthree.base.tools.AppEventsHelper;
import junk.cleaner.junthree.base.view.MaterialRippleLayoutNowShrink;
import junk.cleaner.junthree.battery.activity.BatteryListActivity;
import junk.cleaner.junthree.bigfile.activity.BigFilesSDKActivity;
import junk.cleaner.junthree.appmanager.AppManagerActivity;
import junk.cleaner.junthree.deviceinfo.DeviceInfoActivity2;
import junk.cleaner.junthree.notification.JunkOk8Yanjun;
import junk.cleaner.junthree.notification.activity.NotificationGuideActivity;
import junk.cleaner.junthree.notification.activity.NotificationListActivity;
import junk.cleaner.junthree.notificationtoggle.activity.NotificationToggleActivity;
import junk.cleaner.junthree.similar.activity.SimilarSDKActivity;

public final class HomeToolsFragment extends Fragment {

    private LinearLayout appLockButton, deviceInfoButton, appManagerButton,
            similarButton, bigFileButton, shortcutButton, batteryButton, notifyCleanButton,adWallButton;
    private MaterialRippleLayoutNowShrink notificationEntry;
    /**
     * Set in onAttach and never cleared. The battery handler casts it to Activity.
     */
    Context appContext;

    private String logTag = getClass().getSimpleName() + "cccccc";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {

        // With attachToRoot set to false, inflate returns the layout root unattached, and the
        // fragment framework adds the returned view to the container itself.
        View toolsView = inflater.inflate(R.layout.ck, container, false);
        deviceInfoButton = (LinearLayout) toolsView.findViewById(R.id.qn);
        adWallButton = (LinearLayout) toolsView.findViewById(R.id.qb);
        appLockButton = (LinearLayout) toolsView.findViewById(R.id.qm);
        similarButton = (LinearLayout) toolsView.findViewById(R.id.qg);
        appManagerButton = (LinearLayout) toolsView.findViewById(R.id.qc);
        bigFileButton = (LinearLayout) toolsView.findViewById(R.id.qe);
        shortcutButton = (LinearLayout) toolsView.findViewById(R.id.qj);
        batteryButton = (LinearLayout) toolsView.findViewById(R.id.qk);
        notifyCleanButton = (LinearLayout) toolsView.findViewById(R.id.qi);
        notificationEntry = (MaterialRippleLayoutNowShrink) toolsView.findViewById(R.id.qh);

        // The notification entry is shown only on API level 18 and above. On older systems it is
        // set to GONE, so it takes no space in the layout.
        int ver = Build.VERSION.SDK_INT;
        if (ver >= 18) {
            notificationEntry.setVisibility(View.VISIBLE);
        } else {
            notificationEntry.setVisibility(View.GONE);
        }

        bigFileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickDebouncer is keyed by view id, so a repeated tap on this row is dropped
                // before any event is logged or activity started.
                if (!ClickDebouncer.isDuplicate(v.getId())) {
                    AppEventsHelper.INSTANCE.logEvent("tool_to_bigfile");
                    try {
                        Intent intent1 = new Intent(appContext, BigFilesSDKActivity.class);
                        intent1.putExtra("formmain", true);
                        startActivity(intent1);
                    } catch (Exception e) {
                        try {
                            ErrorLogger2.report(e);
                        } catch (Exception e1) {
                        }
                    }
                }
            }
        });

        deviceInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device info, battery, app manager, similar and shortcut rows have no
                // duplicate-click check. They log and launch on every tap.
                AppEventsHelper.INSTANCE.logEvent("tool_to_device_info");
                Intent i = new Intent(appContext, DeviceInfoActivity2.class);
                startActivity(i);
            }
        });

        batteryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppEventsHelper.INSTANCE.logEvent("tool_to_battery");
                // The cast of appContext to Activity only succeeds when the fragment's host is an
                // Activity.
                BatteryListActivity.start((Activity) appContext);
            }
        });

        appLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickDebouncer.isDuplicate(v.getId())) {
                    AppEventsHelper.INSTANCE.logEvent("tool_to_applock");
                    //appLock
                    boolean isLock = PrefsStore.getInstance().getBoolean("is_lock", true);
                    Intent intentService = new Intent(appContext, LoadAppListService.class);
                    // LoadAppListService is started on every accepted tap, before either screen is
                    // chosen.
                    appContext.startService(intentService);
                    // is_lock defaults to true, so until the preference is written, the tap opens
                    // ApplockMainActivity directly.
                    if (isLock) {
                        startActivity(new Intent(appContext, ApplockMainActivity.class));
                    } else {
                        // When is_lock is false, the unlock screen opens instead, with this
                        // package-name string and origin marker passed as extras.
                        Intent intent = new Intent(appContext, UnlockSelfActivity.class);
                        intent.putExtra("lock_package_name", "junk.cleaner.junthree.applock");
                        intent.putExtra("lock_from", "lock_from_lock_main_activity");
                        startActivity(intent);
                    }
                }
            }
        });

        appManagerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppEventsHelper.INSTANCE.logEvent("tool_to_appmanager");
                startActivity(new Intent(appContext, AppManagerActivity.class));
            }
        });

        similarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppEventsHelper.INSTANCE.logEvent("tool_to_similar");
                Intent intent = new Intent(appContext, SimilarSDKActivity.class);
                startActivity(intent);
            }
        });

        shortcutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppEventsHelper.INSTANCE.logEvent("tool_to_shortcut");
                startActivity(new Intent(appContext, NotificationToggleActivity.class));
            }
        });

        notifyCleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row logs its event before the duplicate check, so a dropped repeat tap is
                // still counted.
                AppEventsHelper.INSTANCE.logEvent("tool_to_notifyclean");
                if (!ClickDebouncer.isDuplicate(v.getId())) {
                    try {
                        Intent intent1;
                        // There are three outcomes. Listener enabled and cleaner switch on opens
                        // the notification list. Listener enabled but switch off opens the guide
                        // with from set to menu_notification. Listener disabled opens the guide
                        // with no extra.
                        if (JunkOk8Yanjun.isListenerEnabled(MyApplication.getInstance())) {
                            boolean hasAllowFromAll = PrefsStore.getInstance().getBoolean("notification_cleaner_switch_key", false);
                            if (hasAllowFromAll) {
                                // These intents are built from MyApplication rather than
                                // appContext, but the fragment's startActivity still launches them
                                // through its host.
                                startActivity(new Intent(MyApplication.getInstance(), NotificationListActivity.class));
                            } else {
                                intent1 = new Intent(MyApplication.getInstance(), NotificationGuideActivity.class);
                                intent1.putExtra("from", "menu_notification");
                                startActivity(intent1);
                            }
                        } else {
                            startActivity(new Intent(MyApplication.getInstance(), NotificationGuideActivity.class));
                        }
                    } catch (Exception e) {
                        try {
                            ErrorLogger2.report(e);
                        } catch (Exception e1) {
                        }
                    }
                }
            }
        });

        adWallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same log-before-debounce order as the notification-clean row applies here.
                AppEventsHelper.INSTANCE.logEvent("tool_to_adwall");
                if (!ClickDebouncer.isDuplicate(v.getId())) {
                    // getContext() is used here instead of appContext; while the fragment is
                    // attached, both refer to the host.
                    Intent intent = new Intent(getContext(), OfferWallAct.class);
                    // The bundle passes OfferWallAct a numeric pid, the app-name string resource
                    // as title and three tab colour strings.
                    Bundle bundle = new Bundle();
                    bundle.putInt("pid", 148738);
                    bundle.putInt("KEY_TITLE_ID", R.string.app_name);
                    bundle.putString("KEY_TAB_BACKGROUND_COLOR", "#0E86FF");
                    bundle.putString("KEY_TAB_INDICATOR_COLOR", "#0E86FF");
                    bundle.putString("KEY_TAB_TEXT_COLOR", "#FFFFF");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        return toolsView;
    }
}
