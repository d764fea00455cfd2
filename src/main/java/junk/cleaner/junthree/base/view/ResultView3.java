/*
 * A scrollable results panel built from one inflated layout. It keeps references to feature tiles,
 * cards, ring gauges and detail rows, and wires each tile to open another screen and then finish
 * the hosting activity. After construction, the host calls the show methods to switch which cards
 * are visible and to fill them from battery, memory, storage and CPU readings. showContent and
 * setBatteryMore place caller-supplied views into two containers. Every listener casts the stored
 * context to Activity, so the view must be created from an Activity.
 */
package junk.cleaner.junthree.base.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.antivirus.activity.AntiVirusScanActivity;
import junk.cleaner.junthree.applock.activity.ApplockMainActivity;
import junk.cleaner.junthree.applock.service.LoadAppListService;
import junk.cleaner.junthree.base.MyApplication;
import junk.cleaner.junthree.base.tools.AppEventsHelper;
import junk.cleaner.junthree.battery.activity.BatteryListActivity;
import junk.cleaner.junthree.bigfile.activity.BigFilesSDKActivity;
import junk.cleaner.junthree.boost.activity.BoostScanActivity;
import junk.cleaner.junthree.cooler.activity.CoolerListActivity;
import junk.cleaner.junthree.deviceinfo.DeviceInfoActivity2;
import junk.cleaner.junthree.deviceinfo.view.ItemLinearLayout2;
import junk.cleaner.junthree.junk.activity.JunkScanSDKActivity;
import junk.cleaner.junthree.junk.view.CustomFontTextView;
import junk.cleaner.junthree.notification.JunkOk8Yanjun;
import junk.cleaner.junthree.notification.activity.NotificationGuideActivity;
import junk.cleaner.junthree.notification.activity.NotificationListActivity;
import junk.cleaner.junthree.service.ControlService;
import junk.cleaner.junthree.similar.activity.SimilarSDKActivity;

import unnamed.PullDownScrollView;
import unnamed.ErrorLogger2;
import unnamed.PrefsStore;
import unnamed.SystemInfoUtils;
import unnamed.StorageStats;
import unnamed.ClickDebouncer;
import unnamed.TextSpans;
import unnamed.AppIconLoader;
import unnamed.MemoryUtils;
import unnamed.AppContextHolder;
import unnamed.BatteryInfo;
import unnamed.MemoryInfo;

/**
 * Public fields (header, footer, scan card, notification, antivirus, icons) are left for the
 * hosting screen to show, hide or fill. The private views are only changed by the constructor and
 * the show methods below.
 */
public class ResultView3 extends PullDownScrollView {
    public TextView footerText;
    public LinearLayout antivirusLayout;
    private LinearLayout deviceInfoLayout;
    public LinearLayout headerLayout;
    /**
     * Five slots filled by the constructor in layout order, from R.id.lo at index 0 to R.id.ls at
     * index 4.
     */
    public ImageView[] iconViews = new ImageView[5];
    public View headerDivider;
    private LinearLayout similarLayout;
    private LinearLayout bigFilesLayout;
    public LinearLayout footerLayout;
    public View notificationDivider;
    public View footerDivider;
    public TextView headerText;
    public LinearLayout scanCardLayout;
    public View scanCardDivider;
    public LinearLayout notificationLayout;
    private LinearLayout batteryLayout;
    private LinearLayout coolerLayout;
    private LinearLayout boostLayout;
    private LinearLayout junkLayout;
    private LinearLayout rateLayout;
    private View rateDividerView;
    private ImageView leftIconView;
    private ImageView rightIconView;
    private TextView leftTitleText;
    private TextView leftSubtitleText;
    private TextView rightTitleText;
    private TextView rightSubtitleText;
    private TextView applockButton;
    private View similarResultView;
    private View bigFilesResultView;
    private View batteryResultView;
    private View systemInfoDetailView;
    private View junkDetailView;
    private View systemInfoView;
    private View junkStatusView;
    private LinearLayout contentContainer;
    private LinearLayout moreContainer;
    private TextView batteryPercentText;
    private TextView memoryPercentText;
    private TextView temperatureText;
    private ResultProgressView batteryGauge;
    private ResultProgressView memoryGauge;
    private ResultProgressView cpuGauge;
    private CustomFontTextView brandText;
    /**
     * The constructor's context, kept because every listener casts it to Activity to call finish()
     * after starting the next screen; a non-Activity context would throw ClassCastException on the
     * first tap.
     */
    private Context context;
    /**
     * Starts empty so that, if the SIM country lookup in showBatteryResult throws, the "US"
     * comparison still runs and the Celsius branch is taken.
     */
    private String countryCode = "";
    /**
     * The most recent press or release animation of the app-lock button; each touch replaces it.
     */
    private Animation currentAnimation;

    public ResultView3(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        // The layout is attached to this view. Its R.id.jq container becomes contentContainer, the
        // single slot that showContent fills.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
        contentContainer = inflater.inflate(R.layout.e9, this, true).findViewById(R.id.jq);

        similarLayout = findViewById(R.id.qg);
        bigFilesLayout = findViewById(R.id.qe);
        deviceInfoLayout = findViewById(R.id.rg);
        batteryResultView = findViewById(R.id.wg);
        similarResultView = findViewById(R.id.w5);
        bigFilesResultView = findViewById(R.id.w9);
        systemInfoView = findViewById(R.id.wi);
        junkStatusView = findViewById(R.id.wj);
        systemInfoDetailView = findViewById(R.id.rk);
        junkDetailView = findViewById(R.id.qk);
        batteryPercentText = findViewById(R.id.wb);
        memoryPercentText = findViewById(R.id.wd);
        temperatureText = findViewById(R.id.wf);
        batteryGauge = findViewById(R.id.wa);
        memoryGauge = findViewById(R.id.wc);
        cpuGauge = findViewById(R.id.we);
        headerLayout = findViewById(R.id.wk);
        headerText = findViewById(R.id.wn);
        headerDivider = findViewById(R.id.wo);
        footerLayout = findViewById(R.id.wp);
        footerText = findViewById(R.id.ws);
        footerDivider = findViewById(R.id.wt);

        // The rate card is shown only while "rate_is_open" is false (the default on first run).
        // rateLayout and rateDividerView are assigned only inside this branch, so they stay null
        // once the user has rated.
        boolean rateOn = PrefsStore.getInstance().getBoolean("rate_is_open", false);
        if (!rateOn) {
            rateLayout = findViewById(R.id.vx);
            rateLayout.setVisibility(View.VISIBLE);
            rateDividerView = findViewById(R.id.l7);
            rateDividerView.setVisibility(View.VISIBLE);
            MaterialRippleLayoutNowShrink rip = rateLayout.findViewById(R.id.w0);
            rip.setOnClickListener(new OnClickListener() {
                public final void onClick(View v) {
                    AppEventsHelper.INSTANCE.logEvent("btn_click_rate_us");
                    try {
                        // The flag is stored before any launch is attempted, so the card will not
                        // be built again on later constructions even if no store app opens.
                        PrefsStore.getInstance().putBoolean("rate_is_open", true);
                        // Open the store page in the Play Store, falling back to any app that can view it
                        try {
                            Uri uri = Uri.parse(SystemInfoUtils.getAppStoreUrl(context.getApplicationContext()));
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Restricting the intent to the Play Store package makes startActivity
                            // throw when that app is missing, which sends control to the generic
                            // VIEW intent in the catch below.
                            intent.setPackage("com.android.vending");
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Uri uri = Uri.parse(SystemInfoUtils.getAppStoreUrl(context.getApplicationContext()));
                            Intent intent2 = new Intent("android.intent.action.VIEW");
                            intent2.setData(uri);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                // If no app can open the link either, that failure is swallowed
                                // and the card is still hidden by the lines that follow.
                                context.startActivity(intent2);
                            } catch (Exception ignored) {
                            }
                        }
                        // Hiding here only affects the current view; the stored flag already keeps
                        // the card hidden on future screens.
                        rateLayout.setVisibility(View.GONE);
                        rateDividerView.setVisibility(View.GONE);
                    } catch (Exception e2) {
                        try {
                            ErrorLogger2.logException(e2);
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
        }

        similarLayout.setOnClickListener(new OnClickListener() {
            public final void onClick(View v) {
                // A tap that ClickDebouncer reports as a repeat for this view id is dropped, so a
                // quick double tap starts SimilarSDKActivity once. The host activity is then
                // finished.
                if (!ClickDebouncer.isDuplicate(v.getId())) {
                    Intent intent = new Intent(context, SimilarSDKActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            }
        });

        bigFilesLayout.setOnClickListener(new OnClickListener() {
            public final void onClick(View v) {
                if (!ClickDebouncer.isDuplicate(v.getId())) {
                    Intent intent = new Intent(context, BigFilesSDKActivity.class);
                    // The boolean extra "formmain" is passed as true to BigFilesSDKActivity; its
                    // meaning is defined by that activity.
                    intent.putExtra("formmain", true);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            }
        });

        leftIconView = findViewById(R.id.w6);
        rightIconView = findViewById(R.id.w2);
        leftTitleText = findViewById(R.id.w3);
        leftSubtitleText = findViewById(R.id.w4);
        rightTitleText = findViewById(R.id.w7);
        rightSubtitleText = findViewById(R.id.w8);
        brandText = findViewById(R.id.w1);
        scanCardLayout = findViewById(R.id.wz);
        scanCardDivider = findViewById(R.id.x1);
        applockButton = findViewById(R.id.x0);
        // The button animates on press and on release, and it navigates only after the release
        // animation ends instead of using a click listener.
        applockButton.setOnTouchListener(new OnTouchListener() {
            public final boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // ACTION_DOWN plays the press animation R.anim.m and does not navigate.
                    currentAnimation = AnimationUtils.loadAnimation(context, R.anim.m);
                    applockButton.startAnimation(currentAnimation);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    currentAnimation = AnimationUtils.loadAnimation(context, R.anim.n);
                    // ACTION_UP plays R.anim.n. The listener below starts LoadAppListService and
                    // then ApplockMainActivity, and finishes the host, once that animation has
                    // finished.
                    currentAnimation.setAnimationListener(new Animation.AnimationListener() {
                        public final void onAnimationEnd(Animation animation) {
                            // The debounce check runs at animation end, so two quick releases
                            // start the service and the activity only once.
                            if (!ClickDebouncer.isDuplicate(applockButton.getId())) {
                                Intent serviceIntent = new Intent(context, LoadAppListService.class);
                                context.startService(serviceIntent);
                                Intent activityIntent = new Intent(context, ApplockMainActivity.class);
                                context.startActivity(activityIntent);
                                ((Activity) context).finish();
                            }
                        }

                        public final void onAnimationRepeat(Animation animation) {
                        }

                        public final void onAnimationStart(Animation animation) {
                        }
                    });
                    applockButton.startAnimation(currentAnimation);
                }
                event.getAction();
                // Returning true consumes every event, so no normal click is ever delivered. A
                // cancelled gesture (ACTION_CANCEL) gets no release animation and no navigation.
                return true;
            }
        });

        ImageView icon1 = findViewById(R.id.lo);
        ImageView icon2 = findViewById(R.id.lp);
        ImageView icon3 = findViewById(R.id.lq);
        ImageView icon4 = findViewById(R.id.lr);
        ImageView icon5 = findViewById(R.id.ls);
        // The array order follows the five layout ids, so code that fills iconViews by index gets
        // the icons in on-screen order.
        iconViews[0] = icon1;
        iconViews[1] = icon2;
        iconViews[2] = icon3;
        iconViews[3] = icon4;
        iconViews[4] = icon5;

        notificationLayout = findViewById(R.id.wu);
        notificationDivider = findViewById(R.id.wy);
        notificationLayout.setOnClickListener(new OnClickListener() {
            public final void onClick(View v) {
                try {
                    // The first check is whether the notification listener is enabled, then the
                    // stored "notification_cleaner_switch_key". If both hold, the list screen
                    // opens. If the listener is enabled but the switch is off, the guide opens
                    // with from=menu_notification. If the listener is off, the guide opens with no
                    // extra. Any exception is only logged.
                    if (JunkOk8Yanjun.isListenerEnabled(getContext().getApplicationContext())) {
                        boolean enabled = PrefsStore.getInstance().getBoolean("notification_cleaner_switch_key", false);
                        if (enabled) {
                            getContext().startActivity(new Intent(getContext().getApplicationContext(), NotificationListActivity.class));
                            ((Activity) context).finish();
                        } else {
                            Intent intent = new Intent(getContext().getApplicationContext(), NotificationGuideActivity.class);
                            intent.putExtra("from", "menu_notification");
                            getContext().startActivity(intent);
                            ((Activity) context).finish();
                        }
                    } else {
                        getContext().startActivity(new Intent(getContext().getApplicationContext(), NotificationGuideActivity.class));
                        ((Activity) context).finish();
                    }
                } catch (Exception e) {
                    try {
                        ErrorLogger2.logException(e);
                    } catch (Exception ignored) {
                    }
                }
            }
        });

        batteryLayout = findViewById(R.id.s5);
        coolerLayout = findViewById(R.id.sa);
        boostLayout = findViewById(R.id.s8);
        junkLayout = findViewById(R.id.sd);
        antivirusLayout = findViewById(R.id.s1);
        moreContainer = findViewById(R.id.x2);

        // The battery, cooler, boost, junk and antivirus tiles each start their screen and finish
        // the host. They do not call ClickDebouncer.
        batteryLayout.setOnClickListener(new OnClickListener() {
            public final void onClick(View v) {
                BatteryListActivity.start((Activity) context);
                ((Activity) context).finish();
            }
        });

        coolerLayout.setOnClickListener(new OnClickListener() {
            public final void onClick(View v) {
                CoolerListActivity.launch((Activity) context);
                ((Activity) context).finish();
            }
        });

        boostLayout.setOnClickListener(new OnClickListener() {
            public final void onClick(View v) {
                BoostScanActivity.launch(context);
                ((Activity) context).finish();
            }
        });

        junkLayout.setOnClickListener(new OnClickListener() {
            public final void onClick(View v) {
                JunkScanSDKActivity.launch((Activity) context);
                ((Activity) context).finish();
            }
        });

        antivirusLayout.setOnClickListener(new OnClickListener() {
            public final void onClick(View v) {
                Intent intent = new Intent(context, AntiVirusScanActivity.class);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
    }

    /**
     * Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky battery
     * broadcast without subscribing to further updates.
     */
    private Intent getBatteryStatusIntent() {
        IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        return MyApplication.getInstance().registerReceiver(null, filter);
    }

    /**
     * Switches to the device-info card: hides the boost tile and the similar and big-file cards,
     * computes three values, sets their texts, and animates the three rings from zero together.
     */
    public final void showBatteryResult() {
        boostLayout.setVisibility(View.GONE);
        deviceInfoLayout.setVisibility(View.VISIBLE);
        batteryResultView.setVisibility(View.VISIBLE);
        similarResultView.setVisibility(View.GONE);
        bigFilesResultView.setVisibility(View.GONE);
        similarLayout.setVisibility(View.GONE);
        bigFilesLayout.setVisibility(View.GONE);

        // The first gauge value is 50 plus a tenth of memory usage, not a battery reading. For
        // example, memory at 70% gives 50 + 7.0 = 57, shown as "57%". The cast truncates, so 74%
        // gives 57.4, which shows as 57.
        int base = 50;
        float memPct = MemoryUtils.getMemoryUsagePercent(context.getApplicationContext());
        float bonus = memPct / 10.0f;
        int pct1 = (int) (base + bonus);

        String pctText = pct1 + "%";
        batteryPercentText.setText(pctText);

        StorageStats stats = new StorageStats();
        long total = stats.getTotalBytes();
        long used = stats.getUsedBytes();
        // The second gauge value is the share of storage in use. For example, 32 GB used of 64 GB
        // gives a ratio of 0.5 and displays "50%". The float cast keeps the division from becoming
        // integer division.
        float ratio = (float) used / total;
        int usedPct = (int) (ratio * 100.0f);

        String usedText = usedPct + "%";
        memoryPercentText.setText(usedText);

        // Shown temperature is the battery temperature plus a small random offset
        float battTemp = getBatteryTemperature();
        // The battery temperature is truncated to whole degrees, and nextInt(2) yields 0 or 1, so
        // the offset is 6 or 7. For example, 31.2 becomes 31, giving 37 or 38.
        int deviceTemp = (int) battTemp;
        Random rnd = new Random();
        int rndInt = rnd.nextInt(2);
        int tempValue = 6 + rndInt + deviceTemp;

        try {
            // A failed SIM country lookup is logged twice, once as a tag and once as the
            // exception. countryCode then keeps its previous value, which is "" on the first call.
            countryCode = AppIconLoader.getSimCountry(AppContextHolder.getContext());
        } catch (Exception e) {
            try {
                ErrorLogger2.log("getCountryZipCode");
            } catch (Exception ignored) {
            }
            try {
                ErrorLogger2.logException(e);
            } catch (Exception ignored) {
            }
        }

        // US users see Fahrenheit, everyone else Celsius
        String tempText;
        // The comparison is case-sensitive, so only exactly "US" selects
        // TextSpans.celsiusToFahrenheit with the ℉ sign. Every other value shows the Celsius
        // number with ℃.
        if (countryCode.equals("US")) {
            int celsius = tempValue;
            String unit = TextSpans.celsiusToFahrenheit(celsius) + "\u2109";
            tempText = unit;
        } else {
            int celsius = tempValue;
            String unit = celsius + "\u2103";
            tempText = unit;
        }
        temperatureText.setText(tempText);

        // The click listener is set again on each call, replacing the previous one. The
        // device-info card opens DeviceInfoActivity2 once per debounced tap.
        deviceInfoLayout.setOnClickListener(new OnClickListener() {
            public final void onClick(View v) {
                if (!ClickDebouncer.isDuplicate(v.getId())) {
                    Intent intent = new Intent(context, DeviceInfoActivity2.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            }
        });

        // Each value is mapped from 0–100 onto 0–360 degrees. For example, 57 becomes 205.2
        // degrees, and a temperature of 38 becomes 136.8 degrees. ObjectAnimator drives the gauges
        // through a setSweepAngle(float) setter that it finds by name.
        ObjectAnimator animBattery = ObjectAnimator.ofFloat(batteryGauge, "sweepAngle", 0.0f, (pct1 * 360.0f) / 100.0f);
        ObjectAnimator animMemory = ObjectAnimator.ofFloat(memoryGauge, "sweepAngle", 0.0f, (usedPct * 360.0f) / 100.0f);
        ObjectAnimator animCpu = ObjectAnimator.ofFloat(cpuGauge, "sweepAngle", 0.0f, (tempValue * 360.0f) / 100.0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animBattery, animMemory, animCpu);
        set.start();
    }

    /**
     * Keeps at most one child in contentContainer by clearing it before adding v. The view passed
     * in must not already have a parent, or addView throws IllegalStateException.
     */
    public final void showContent(View v) {
        if (contentContainer.getChildCount() != 0) {
            contentContainer.removeAllViews();
        }
        contentContainer.addView(v);
        contentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to the junk detail card: hides the battery tile and the system-info card, then
     * fills eight labelled rows. Row labels come from string resources, and values come from one
     * BatteryInfo snapshot and from ControlService flags.
     */
    public final void showJunkDetails() {
        batteryLayout.setVisibility(View.GONE);
        junkStatusView.setVisibility(View.VISIBLE);
        junkDetailView.setVisibility(View.VISIBLE);
        systemInfoView.setVisibility(View.GONE);
        systemInfoDetailView.setVisibility(View.GONE);

        ItemLinearLayout2 item1 = findViewById(R.id.jb);
        ItemLinearLayout2 item2 = findViewById(R.id.jc);
        ItemLinearLayout2 item3 = findViewById(R.id.jd);
        ItemLinearLayout2 item4 = findViewById(R.id.je);
        ItemLinearLayout2 item5 = findViewById(R.id.jf);
        ItemLinearLayout2 item6 = findViewById(R.id.jg);
        ItemLinearLayout2 item7 = findViewById(R.id.jh);
        ItemLinearLayout2 item8 = findViewById(R.id.ji);

        // A single BatteryInfo is read here, so all battery rows describe the same moment.
        BatteryInfo info = new BatteryInfo(MyApplication.getInstance());
        item1.setNameS(getResources().getString(R.string.f_));
        item1.setDescribe(info.health);

        item2.setNameS(getResources().getString(R.string.f3));
        String pct = info.level + "%";
        item2.setDescribe(pct);

        item3.setNameS(getResources().getString(R.string.fk));
        // The row is filled from the total RAM in GB.
        String sdcard = MemoryInfo.totalRam() + "GB";
        item3.setDescribe(sdcard);

        item4.setNameS(getResources().getString(R.string.f7));
        // Voltage and temperature are converted to text by string concatenation with no unit
        // appended.
        String volt = "" + info.voltage;
        item4.setDescribe(volt);

        item5.setNameS(getResources().getString(R.string.f6));
        String temp = "" + info.temperature;
        item5.setDescribe(temp);

        item6.setNameS(getResources().getString(R.string.f3));
        // The charging row depends only on the static ControlService.isCharging flag, so it shows
        // whatever that service last stored, not a fresh reading.
        if (ControlService.isCharging) {
            item6.setDescribe(getResources().getString(R.string.ez));
        } else {
            item6.setDescribe(getResources().getString(R.string.fd));
        }

        item7.setNameS(getResources().getString(R.string.f5));
        // The two checks are not exclusive. If both flags are true, the AC text is set last and
        // wins. If neither is true, the row keeps the description it already had.
        if (ControlService.isUsbPlugged) {
            item7.setDescribe(getResources().getString(R.string.fm));
        }
        if (ControlService.isAcPlugged) {
            item7.setDescribe(getResources().getString(R.string.ew));
        }

        item8.setNameS(getResources().getString(R.string.f4));
        item8.setDescribe(info.technology);
    }

    /**
     * Shows the system-info card with total RAM, available RAM and CPU frequency range, and hides the
     * cooler, similar, big-file and junk panels.
     */
    public final void showCpuDetails() {
        coolerLayout.setVisibility(View.GONE);
        similarResultView.setVisibility(View.GONE);
        bigFilesResultView.setVisibility(View.GONE);
        similarLayout.setVisibility(View.GONE);
        bigFilesLayout.setVisibility(View.GONE);
        junkStatusView.setVisibility(View.GONE);
        junkDetailView.setVisibility(View.GONE);
        systemInfoView.setVisibility(View.VISIBLE);
        systemInfoDetailView.setVisibility(View.VISIBLE);

        ItemLinearLayout2 item1 = findViewById(R.id.j8);
        ItemLinearLayout2 item2 = findViewById(R.id.j9);
        ItemLinearLayout2 item3 = findViewById(R.id.j_);

        // Unlike showJunkDetails, the value from MemoryInfo.totalRam() is shown as returned, with
        // no "GB" suffix.
        String appCores = MemoryInfo.totalRam();
        item1.setNameS(getResources().getString(R.string.fb));
        item1.setDescribe(appCores);

        String procCores = "" + MemoryInfo.availableRam();
        item2.setNameS(getResources().getString(R.string.f2));
        item2.setDescribe(procCores);

        // The minimum and maximum CPU frequencies are joined into a range. For example, 300 and
        // 2000 give "300MHz-2000MHz".
        String freq = MemoryInfo.minCpuFreq() + "MHz-" + MemoryInfo.maxCpuFreq() + "MHz";
        item3.setNameS(getResources().getString(R.string.f0));
        item3.setDescribe(freq);
    }

    /**
     * Hides the junk tile and makes the similar and big-file cards and tiles visible again,
     * reversing what showBatteryResult and showCpuDetails hide.
     */
    public final void showMainCards() {
        junkLayout.setVisibility(View.GONE);
        similarResultView.setVisibility(View.VISIBLE);
        bigFilesResultView.setVisibility(View.VISIBLE);
        similarLayout.setVisibility(View.VISIBLE);
        bigFilesLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The battery broadcast reports temperature in tenths of a degree Celsius, so dividing by 10.0
     * converts it. For example, 312 becomes 31.2. A missing extra reads as 0, which gives 0.0.
     */
    public final float getBatteryTemperature() {
        Intent status = getBatteryStatusIntent();
        int temperature = status.getIntExtra("temperature", 0);
        double temp = temperature / 10.0;
        return (float) temp;
    }

    /**
     * Unlike showContent, this appends without clearing the container, so repeated calls stack
     * views in moreContainer.
     */
    public void setBatteryMore(View v) {
        moreContainer.setVisibility(View.VISIBLE);
        moreContainer.addView(v);
    }
}
