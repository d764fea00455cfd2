/*
 * Drives the battery result screen. First it plays a sequence of animations: a battery level
 * drains three times, bubbles fly in, a background grows, and the result view slides into place.
 * The result view also carries a panel of quick system toggles for brightness, GPS, airplane mode,
 * ringer mode, Bluetooth and screen timeout. The brightness and timeout buttons store their choice
 * in pendingSetting. If write-settings permission is missing they open the system screen, and
 * onActivityResult runs applyPendingSetting once the user returns. brightnessLevel and
 * screenTimeout are read once in onCreate and then advanced locally on each tap. A native ad is
 * requested only when the "rate_is_open" preference is set.
 */
package junk.cleaner.junthree.battery.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.MyApplication;
import junk.cleaner.junthree.base.view.ResultView3;
import junk.cleaner.junthree.battery.view.BatteryElectricQuatityView;
import junk.cleaner.junthree.boost.view.ResultBackGroundView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import unnamed.AdCallback;
import unnamed.AdManager;
import unnamed.BaseActivity;
import unnamed.BluetoothUtil;
import unnamed.DensityUtils;
import unnamed.DisposableUtils;
import unnamed.ErrorLogger;
import unnamed.IoScheduler;
import unnamed.PrefsStore;
import unnamed.Slope;
import unnamed.SystemSettings;
import unnamed.TextSpans;

/**
 * The fields animators, adCallback and adCallbacks are assigned here but not declared in this
 * class, so they are inherited from BaseActivity.
 */
public class BatteryResultActivity extends BaseActivity {

    ResultView3 resultView;
    BatteryElectricQuatityView batteryQuantityView;
    ImageView batteryIcon;
    private ImageView bubbleIcon0, bubbleIcon1, bubbleIcon2, bubbleIcon3, bubbleIcon4, bubbleIcon5, bubbleIcon6,
            bubbleIcon7, bubbleIcon8, bubbleIcon9, bubbleIcon10, bubbleIcon11, bubbleIcon12;
    /**
     * Filled in onCreate from the thirteen bubble views so the bubble timer can pick a view by
     * index on each tick.
     */
    ImageView[] bubbleIcons = new ImageView[13];
    ResultBackGroundView resultBackground;
    LinearLayout batteryLayout;

    private View batteryMoreView;
    private ImageView brightnessIcon, locationIcon, airplaneIcon, ringerIcon;
    ImageView switchIcon;
    private TextView screenTimeoutText, ringerText;
    private SystemSettings batteryHelper;

    /**
     * Start offsets in pixels (dx, dy) for a bubble, which then animates back to translation 0.
     * onCreate adds 40 entries, built as groups of one magnitude pair in all four sign
     * combinations.
     */
    ArrayList<Slope> bubblePositions = new ArrayList<Slope>();
    /**
     * Starting scales for a bubble. The timer picks an index with nextInt(4), so a bubble starts
     * at 1.2, 1.6, 1.8 or 1.9 and shrinks to 0.6.
     */
    float[] bubbleScales = new float[6];
    private TextView disposeLabel, timeLabel;
    Handler handler;
    /**
     * Subscription for the bubble interval. onDestroy disposes it so no further ticks touch views
     * after the activity is gone.
     */
    Disposable bubbleTimer;
    /**
     * Brightness band, from 1 (brightest, above 189) to 4 (dimmest, 1 to 63). It stays 0 when the
     * read brightness fits no band, and applyPendingSetting's inner switch has no case for 0.
     */
    private int brightnessLevel;

    /**
     * Request codes for the system settings screens. onActivityResult switches on them to know
     * which control to refresh or which deferred action to run.
     */
    public final int requestLocationCode = 8866;
    public final int requestAirplaneCode = 8867;
    public final int requestWriteSettingsCode = 8868;
    public final int requestPolicyCode = 8869;

    /**
     * Possible values of pendingSetting, matched by the cases in applyPendingSetting.
     */
    private final int settingBrightness = 1;
    private final int settingTimeout = 2;

    /**
     * Set by the click handler before the permission check, so the same action can run either
     * immediately or later from onActivityResult after the write-settings screen returns.
     */
    int pendingSetting;

    /**
     * The system screens may have changed state, so on return this re-reads GPS and airplane mode
     * to update their icons. The deferred brightness/timeout action or ringer toggle runs only if
     * the permission is now granted; if the user backed out without granting it, nothing changes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case requestLocationCode:
                if (locationIcon != null) {
                    if (SystemSettings
                            .isGpsEnabled()) {
                        locationIcon
                                .setImageResource(R.drawable.hz);
                    } else {
                        locationIcon
                                .setImageResource(R.drawable.hy);
                    }
                }
                break;
            case requestAirplaneCode:
                if (airplaneIcon != null) {
                    String status = Settings.System.getString(MyApplication.getInstance().getContentResolver(),
                            Settings.System.AIRPLANE_MODE_ON);
                    // AIRPLANE_MODE_ON is "0" when airplane mode is off. Any other value is shown
                    // with the on icon.
                    if (status.equals("0")) {
                        airplaneIcon.setImageResource(R.drawable.hw);
                    } else {
                        airplaneIcon.setImageResource(R.drawable.hx);
                    }
                }
                break;
            case requestWriteSettingsCode:
                // The write-settings screen is only launched on API 23 and above, so canWrite is
                // only reached there.
                if (Settings.System.canWrite(this)) {
                    applyPendingSetting();
                }
                break;
            case requestPolicyCode:
                NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // The policy-access screen is only launched on API 24 and above, matching the
                // check in the ringer click handler.
                if (nm.isNotificationPolicyAccessGranted()) {
                    toggleRingerMode();
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a8);
        setStatusBarColor(getResources().getColor(R.color.jx));
        resultView = (ResultView3) findViewById(R.id.g4);
        batteryQuantityView = (BatteryElectricQuatityView) findViewById(R.id.h9);
        batteryIcon = (ImageView) findViewById(R.id.h8);
        bubbleIcon0 = (ImageView) findViewById(R.id.gv);
        bubbleIcon1 = (ImageView) findViewById(R.id.gw);
        bubbleIcon2 = (ImageView) findViewById(R.id.gx);
        bubbleIcon3 = (ImageView) findViewById(R.id.gy);
        bubbleIcon4 = (ImageView) findViewById(R.id.gz);
        bubbleIcon5 = (ImageView) findViewById(R.id.h0);
        bubbleIcon6 = (ImageView) findViewById(R.id.h1);
        bubbleIcon7 = (ImageView) findViewById(R.id.h2);
        bubbleIcon8 = (ImageView) findViewById(R.id.h3);
        bubbleIcon9 = (ImageView) findViewById(R.id.h4);
        bubbleIcon10 = (ImageView) findViewById(R.id.h5);
        bubbleIcon11 = (ImageView) findViewById(R.id.h6);
        bubbleIcon12 = (ImageView) findViewById(R.id.h7);
        bubbleIcons[0] = bubbleIcon0;
        bubbleIcons[1] = bubbleIcon1;
        bubbleIcons[2] = bubbleIcon2;
        bubbleIcons[3] = bubbleIcon3;
        bubbleIcons[4] = bubbleIcon4;
        bubbleIcons[5] = bubbleIcon5;
        bubbleIcons[6] = bubbleIcon6;
        bubbleIcons[7] = bubbleIcon7;
        bubbleIcons[8] = bubbleIcon8;
        bubbleIcons[9] = bubbleIcon9;
        bubbleIcons[10] = bubbleIcon10;
        bubbleIcons[11] = bubbleIcon11;
        bubbleIcons[12] = bubbleIcon12;
        resultBackground = (ResultBackGroundView) findViewById(R.id.g1);
        batteryLayout = (LinearLayout) findViewById(R.id.gr);
        disposeLabel = (TextView) findViewById(R.id.gt);
        timeLabel = (TextView) findViewById(R.id.gs);
        // Gives ResultView3 the two labels, margins of 180 and 48, and the background view. The
        // later animations move and fade resultView itself.
        resultView.showJunkDetails();
        resultView.setDynamicView(new View[]{timeLabel, disposeLabel});
        resultView.setMarginTop(180);
        resultView.setMarginTopEnd(48);
        resultView.setRbv_main(resultBackground);

        batteryHelper = new SystemSettings();
        // Inflated with a null root, so it has no layout params of its own until the LinearLayout
        // params are set just before it is handed to resultView.
        batteryMoreView = LayoutInflater.from(this).inflate(R.layout.ei, null);
        // 屏幕亮度
        FrameLayout brightnessButton = (FrameLayout) batteryMoreView
                .findViewById(R.id.xr);
        brightnessIcon = (ImageView) batteryMoreView
                .findViewById(R.id.xs);
        batteryMoreView
                .findViewById(R.id.xt);
        // On API 23 and above, changing brightness needs write-settings permission. If it is
        // missing, this opens the system screen for this package and leaves the change to
        // onActivityResult; otherwise the change is applied at once.
        brightnessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingSetting = settingBrightness;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(BatteryResultActivity.this)) {
                        Intent intent = new Intent(
                                Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:"
                                + MyApplication.getInstance().getPackageName()));
                        startActivityForResult(intent,
                                requestWriteSettingsCode);
                    } else {
                        applyPendingSetting();
                    }
                } else {
                    applyPendingSetting();
                }
            }
        });
        // Maps the current brightness (0 to 255) to a band and icon. Example: 100 falls in 64 to
        // 126, giving level 3 and icon ht. A reading of 0 or outside 0 to 255 leaves level 0 and
        // the default icon.
        brightnessLevel = 0;
        if (SystemSettings
                .getScreenBrightness() > 0
                && SystemSettings
                .getScreenBrightness() <= 63) {
            brightnessLevel = 4;
            brightnessIcon
                    .setImageResource(R.drawable.hu);
        } else if (SystemSettings
                .getScreenBrightness() > 63
                && SystemSettings
                .getScreenBrightness() <= 126) {
            brightnessLevel = 3;
            brightnessIcon
                    .setImageResource(R.drawable.ht);
        } else if (SystemSettings
                .getScreenBrightness() > 126
                && SystemSettings
                .getScreenBrightness() <= 189) {
            brightnessLevel = 2;
            brightnessIcon
                    .setImageResource(R.drawable.hs);
        } else if (SystemSettings
                .getScreenBrightness() > 189
                && SystemSettings
                .getScreenBrightness() <= 255) {
            brightnessLevel = 1;
            brightnessIcon
                    .setImageResource(R.drawable.hr);
        }

        // GPS 定位
        FrameLayout locationButton = (FrameLayout) batteryMoreView
                .findViewById(R.id.xu);
        locationIcon = (ImageView) batteryMoreView
                .findViewById(R.id.xv);
        batteryMoreView
                .findViewById(R.id.xw);
        // Initial GPS icon: hz when enabled, hy when disabled. onActivityResult repeats the same
        // mapping.
        if (SystemSettings
                .isGpsEnabled()) {
            locationIcon.setImageResource(R.drawable.hz);
        } else {
            locationIcon.setImageResource(R.drawable.hy);
        }
        // Nothing is toggled here. The user changes location in the system screen, and the icon is
        // refreshed in onActivityResult under requestLocationCode.
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, requestLocationCode);
            }
        });

        // 飞行模式
        FrameLayout airPlaneButton = (FrameLayout) batteryMoreView
                .findViewById(R.id.xx);
        airplaneIcon = (ImageView) batteryMoreView
                .findViewById(R.id.xy);
        batteryMoreView
                .findViewById(R.id.xz);
        // Same read and mapping as in onActivityResult: "0" shows hw, anything else shows hx.
        String status = Settings.System.getString(MyApplication.getInstance().getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON);
        if (status.equals("0")) {
            airplaneIcon.setImageResource(R.drawable.hw);
        } else {
            airplaneIcon.setImageResource(R.drawable.hx);
        }
        // Airplane mode is only changed by the user in the system screen. The icon is refreshed
        // when that screen returns.
        airPlaneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                startActivityForResult(intent, requestAirplaneCode);
            }
        });
        // 情景模式
        FrameLayout ringerButton = (FrameLayout) batteryMoreView
                .findViewById(R.id.y3);
        ringerIcon = (ImageView) batteryMoreView
                .findViewById(R.id.y4);
        ringerText = (TextView) batteryMoreView
                .findViewById(R.id.y5);
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Initial ringer icon and label. The three cases use the same icon/string pairs that
        // toggleRingerMode assigns when entering each mode.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                ringerIcon.setImageResource(R.drawable.i4);
                ringerText.setText(getResources().getString(
                        R.string.d7));
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                ringerIcon.setImageResource(R.drawable.i6);
                ringerText.setText(getResources().getString(
                        R.string.d9));
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                ringerIcon.setImageResource(R.drawable.i5);
                ringerText.setText(getResources().getString(
                        R.string.d6));
                break;
        }
        // On API 24 and above, this asks for notification policy access before changing the ringer
        // mode. If access is missing, the system screen opens and onActivityResult toggles the
        // mode once access is granted.
        ringerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (!nm.isNotificationPolicyAccessGranted()) {
                        Intent intent = new Intent(
                                Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                        startActivityForResult(intent,
                                requestPolicyCode);
                    } else {
                        toggleRingerMode();
                    }
                } else {
                    toggleRingerMode();
                }

            }
        });

        // 蓝牙
        FrameLayout switchButton = (FrameLayout) batteryMoreView
                .findViewById(R.id.y0);
        switchIcon = (ImageView) batteryMoreView
                .findViewById(R.id.uv);
        batteryMoreView
                .findViewById(R.id.xk);
        // INVISIBLE rather than GONE, so the button keeps its slot in the panel on devices without
        // Bluetooth.
        if (!BluetoothUtil.hasBluetooth()) {
            switchButton.setVisibility(View.INVISIBLE);
        }
        if (BluetoothUtil.isBluetoothEnabled()) {
            switchIcon.setImageResource(R.drawable.ik);
        } else {
            switchIcon.setImageResource(R.drawable.ij);
        }
        // The icon is set from the state read before the call, not re-read afterwards, so it shows
        // the requested state right after the tap.
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean state = BluetoothUtil
                        .isBluetoothEnabled();
                if (state) {
                    BluetoothUtil.disableBluetooth();
                    switchIcon.setImageResource(R.drawable.ij);
                } else {
                    BluetoothUtil.enableBluetooth();
                    switchIcon.setImageResource(R.drawable.ik);
                }
            }
        });
        // 屏幕休眠
        FrameLayout screenTimeoutButton = (FrameLayout) batteryMoreView
                .findViewById(R.id.y1);
        screenTimeoutText = (TextView) batteryMoreView
                .findViewById(R.id.y2);
        // Reads the timeout in milliseconds. If the setting is missing, the exception is logged,
        // screenTimeout stays 0 and the label keeps its layout text. A value of 0 matches no
        // branch in applyPendingSetting.
        try {
            screenTimeout = (float) Settings.System.getInt(
                    getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT);
            screenTimeoutText.setText(""
                    + SystemSettings.formatDuration(screenTimeout));
        } catch (Settings.SettingNotFoundException e) {
            ErrorLogger.printIfDebug(e);
        }
        // Same permission flow as the brightness button, but it records settingTimeout so
        // applyPendingSetting cycles the timeout instead.
        screenTimeoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingSetting = settingTimeout;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(BatteryResultActivity.this)) {
                        Intent intent = new Intent(
                                Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:"
                                + MyApplication.getInstance().getPackageName()));
                        startActivityForResult(intent,
                                requestWriteSettingsCode);
                    } else {
                        applyPendingSetting();
                    }
                } else {
                    applyPendingSetting();
                }
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        batteryMoreView.setLayoutParams(layoutParams);
        resultView.setBatteryMore(batteryMoreView);
        handler = new Handler();
        // extendTime arrives in milliseconds (default 0) and integer division turns it into whole
        // minutes. Example: 150000 gives 2, and the "2" inside the formatted string is highlighted
        // by TextSpans.
        long time = getIntent().getLongExtra("extendTime", 0);
        time /= 60000;
        SpannableString label = TextSpans.highlightText(getResources().getString(R.string.cy, String.valueOf(time)),
                String.valueOf(time), 17
        );
        disposeLabel.setText(label);
        // Only indexes 0 to 4 are filled. The timer reads indexes 0 to 3.
        bubbleScales[0] = 1.2f;
        bubbleScales[1] = 1.6f;
        bubbleScales[2] = 1.8f;
        bubbleScales[3] = 1.9f;
        bubbleScales[4] = 2.1f;
        // Offsets are converted from dp to pixels once, here, so the timer can use them directly
        // as translation values.
        bubblePositions.add(new Slope(DensityUtils.dpToPx(200), DensityUtils.dpToPx(350)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(-200), DensityUtils.dpToPx(350)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(-200), DensityUtils.dpToPx(-350)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(200), DensityUtils.dpToPx(-350)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(100), DensityUtils.dpToPx(350)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(-100), DensityUtils.dpToPx(350)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(-100), DensityUtils.dpToPx(-350)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(100), DensityUtils.dpToPx(-350)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(80), DensityUtils.dpToPx(350)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(-80), DensityUtils.dpToPx(350)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(-80), DensityUtils.dpToPx(-350)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(80), DensityUtils.dpToPx(-350)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(100), DensityUtils.dpToPx(300)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(-100), DensityUtils.dpToPx(300)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(-100), DensityUtils.dpToPx(-300)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(100), DensityUtils.dpToPx(-300)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(300), DensityUtils.dpToPx(300)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(-300), DensityUtils.dpToPx(300)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(-300), DensityUtils.dpToPx(-300)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(300), DensityUtils.dpToPx(-300)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(300), DensityUtils.dpToPx(350)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(-300), DensityUtils.dpToPx(350)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(-300), DensityUtils.dpToPx(-350)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(300), DensityUtils.dpToPx(-350)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(350), DensityUtils.dpToPx(300)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(-350), DensityUtils.dpToPx(300)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(-350), DensityUtils.dpToPx(-300)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(350), DensityUtils.dpToPx(-300)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(120), DensityUtils.dpToPx(300)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(-120), DensityUtils.dpToPx(300)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(-120), DensityUtils.dpToPx(-300)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(120), DensityUtils.dpToPx(-300)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(200), DensityUtils.dpToPx(250)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(-200), DensityUtils.dpToPx(250)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(-200), DensityUtils.dpToPx(-250)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(200), DensityUtils.dpToPx(-250)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(250), DensityUtils.dpToPx(250)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(-250), DensityUtils.dpToPx(250)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(-250), DensityUtils.dpToPx(-250)));
        bubblePositions.add(new Slope(DensityUtils.dpToPx(250), DensityUtils.dpToPx(-250)));

        // The bubbles start 300 ms after onCreate, while the battery drain animation is already
        // running.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // intervalRange(1, 81, 0, 70 ms) emits the values 1 to 81. The first comes at once
                // and the rest every 70 ms, so 80 gaps of 70 ms give about 5.6 s of bubbles.
                // Values are observed on the main thread because each tick starts view animations.
                bubbleTimer = Observable.intervalRange(1, 81, 0, 70, TimeUnit.MILLISECONDS)
                        .subscribeOn(IoScheduler.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                // Tick values cycle through indexes 1 to 11 and then 0, so any one
                                // view is reused every 12 ticks, which is 840 ms. That is longer
                                // than its 700 ms animation, so a bubble normally finishes before
                                // it is restarted.
                                final View view = bubbleIcons[(int) (aLong % 12)];
                                Random random2 = new Random();
                                // Draws 0 to size-1 and then steps down one unless the draw was
                                // already 0. Example: a draw of 5 uses entry 4, and a draw of 0
                                // uses entry 0.
                                int slope = random2.nextInt(bubblePositions.size());
                                if (slope == 0) {
                                    slope = 0;
                                } else {
                                    --slope;
                                }
                                final Slope x = bubblePositions.get(slope);
                                int first = random2.nextInt(4);
                                // Over 700 ms the bubble travels from its offset back to its
                                // laid-out position, shrinks from the chosen scale to 0.6 and
                                // fades from 1 to 0. It becomes visible at the start and GONE at
                                // the end.
                                ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "TranslationX", x.dx, 0);
                                ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "TranslationY", x.dy, 0);
                                ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "ScaleX", bubbleScales[first], 0.6f);
                                ObjectAnimator animator4 = ObjectAnimator.ofFloat(view, "ScaleY", bubbleScales[first], 0.6f);
                                ObjectAnimator animator5 = ObjectAnimator.ofFloat(view, "Alpha", 1, 0f);
                                AnimatorSet animatorSet = new AnimatorSet();
                                animatorSet.playTogether(animator1, animator2, animator3, animator4, animator5);
                                animatorSet.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                        view.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        view.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                });
                                animatorSet.setDuration(700);
                                animatorSet.start();
                                // Kept in the inherited animators collection together with the
                                // other animations this screen starts.
                                animators.add(animatorSet);
                            }
                        });
            }
        }, 300);
        // Drives a nowPercent float setter on the battery view three times from 1 to 0. Played in
        // sequence, that is 3000 + 2000 + 1000 ms, so the screen reveal begins about 6 s after
        // onCreate.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(batteryQuantityView, "nowPercent", 1, 0);
        animator1.setDuration(3000);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(batteryQuantityView, "nowPercent", 1, 0);
        animator2.setDuration(2000);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(batteryQuantityView, "nowPercent", 1, 0);
        animator3.setDuration(1000);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animator1, animator2, animator3);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                batteryQuantityView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Once the drain finishes, the battery view and icon are hidden and the
                // background's int "percent" property is animated from 0 to 130 over 500 ms.
                batteryIcon.setVisibility(View.GONE);
                batteryQuantityView.setVisibility(View.GONE);
                ObjectAnimator animator1 = ObjectAnimator.ofInt(resultBackground, "percent", 0, 130);
                animator1.setDuration(500);
                animator1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        resultBackground.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                animator1.start();
                animators.add(animator1);
                // Starts 400 ms after the background animation, while it is still running. The
                // result view's top margin eases from 190 dp to 180 dp, batteryLayout rises 30 dp
                // and resultView fades in from 0.5.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ValueAnimator animator = ValueAnimator.ofInt((int) DensityUtils.dpToPx(190), (int) DensityUtils.dpToPx(180));
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                int v = (Integer) valueAnimator.getAnimatedValue();
                                // The cast assumes resultView sits directly in a FrameLayout.
                                // Re-setting the params on each frame triggers a new layout with
                                // the updated margin.
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) resultView.getLayoutParams();
                                layoutParams.topMargin = v;
                                resultView.setLayoutParams(layoutParams);
                            }
                        });
                        ObjectAnimator animator1 = ObjectAnimator.ofFloat(batteryLayout, "TranslationY", 0, -DensityUtils.dpToPx(30));
                        ObjectAnimator animator2 = ObjectAnimator.ofFloat(resultView, "Alpha", 0.5f, 1f);
                        // Only the margin animator gets an explicit 300 ms. The two
                        // ObjectAnimators use the default, which is also 300 ms, so the three
                        // finish together.
                        animator.setDuration(300);
                        AnimatorSet set = new AnimatorSet();
                        set.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                resultView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        set.playTogether(animator, animator1, animator2);
                        set.start();
                        animators.add(set);
                    }
                }, 400);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();
        animators.add(set);
        // The ad request is skipped entirely unless the stored "rate_is_open" flag is true.
        if (PrefsStore.getInstance().getBoolean("rate_is_open", false)) {
            adCallback = new AdCallback() {
                @Override
                public void onNativeAdLoaded(View view) {
                    // A loaded native ad view is handed to resultView for display.
                    resultView.showContent(view);
                }

                @Override
                public void onNativeAdFailed(String view) {
                    // The failure string names the network that failed. "du" retries through
                    // loadDuNativeAd and "admob" through loadAdmobBanner, both reusing the same
                    // callback map. Any other value ends the chain.
                    if (view.equals("du")) {
                        AdManager.loadDuNativeAd(adCallbacks, 148735);
                    }
                    if (view.equals("admob")) {
                        AdManager.loadAdmobBanner(adCallbacks, "YOUR_ADMOB_AD_UNIT_ID");
                    }
                }
            };
            // The callback is keyed by placement id. AdManager receives this map together with the
            // placement id for the first native request.
            adCallbacks = new HashMap<>(1);
            adCallbacks.put("YOUR_PLACEMENT_ID", adCallback);
            AdManager.loadFacebookNative(adCallbacks, "YOUR_PLACEMENT_ID");
        }
    }

    /**
     * Writes the timeout in milliseconds. Any exception is logged through ErrorLogger and not
     * rethrown, so the caller goes on to update the label and the cached value.
     */
    private void setScreenTimeout(int timeout) {
        try {
            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT, timeout);
        } catch (Exception e) {
            ErrorLogger.printIfDebug(e);
        }
    }

    /**
     * Runs the action chosen by pendingSetting. It is called directly from a click when permission
     * is already available, or from onActivityResult once write permission is granted.
     */
    final void applyPendingSetting() {
        switch (pendingSetting) {
            case settingTimeout:
                // Each tap moves to the next step above the current value: 15s, 30s, 1m, 2m, 10m,
                // 30m, then 30m or more wraps back to 15s. Example: 45000 ms falls in 30000 to
                // 59999 and becomes 1m. screenTimeout is updated so the next tap continues from
                // the new step without re-reading the setting.
                if (screenTimeout > 0 && screenTimeout < 15 * 1000) {
                    setScreenTimeout(15 * 1000);
                    screenTimeoutText.setText("15s");
                    screenTimeout = 15 * 1000;
                } else if (screenTimeout >= 15 * 1000
                        && screenTimeout < 30 * 1000) {
                    setScreenTimeout(30 * 1000);
                    screenTimeoutText.setText("30s");
                    screenTimeout = 30 * 1000;
                } else if (screenTimeout >= 30 * 1000
                        && screenTimeout < 60 * 1000) {
                    setScreenTimeout(60 * 1000);
                    screenTimeoutText.setText("1m");
                    screenTimeout = 60 * 1000;
                } else if (screenTimeout >= 60 * 1000
                        && screenTimeout < 2 * 60 * 1000) {
                    setScreenTimeout(2 * 60 * 1000);
                    screenTimeoutText.setText("2m");
                    screenTimeout = 2 * 60 * 1000;
                } else if (screenTimeout >= 2 * 60 * 1000
                        && screenTimeout < 10 * 60 * 1000) {
                    setScreenTimeout(10 * 60 * 1000);
                    screenTimeoutText.setText("10m");
                    screenTimeout = 10 * 60 * 1000;
                } else if (screenTimeout >= 10 * 60 * 1000
                        && screenTimeout < 30 * 60 * 1000) {
                    setScreenTimeout(30 * 60 * 1000);
                    screenTimeoutText.setText("30m");
                    screenTimeout = 30 * 60 * 1000;
                } else if (screenTimeout >= 30 * 60 * 1000) {
                    setScreenTimeout(15 * 1000);
                    screenTimeoutText.setText("15s");
                    screenTimeout = 15 * 1000;
                }
                break;
            case settingBrightness:
                // Auto brightness is turned off first so the manual value written below takes
                // effect.
                if (SystemSettings
                        .isAutoBrightness()) {
                    SystemSettings
                            .disableAutoBrightness();
                }
                // Cycles dimmest to brightest and then wraps around: 4 goes to 3 (98), 3 to 2
                // (161), 2 to 1 (224) and 1 to 4 (31). Each written value sits inside the band
                // onCreate uses for the new level; for example, level 3 writes 161, which lies in
                // 127 to 189, level 2.
                switch (brightnessLevel) {
                    case 1:
                        SystemSettings
                                .setScreenBrightness(BatteryResultActivity.this, 31);
                        brightnessIcon
                                .setImageResource(R.drawable.hu);
                        brightnessLevel = 4;
                        break;
                    case 2:
                        SystemSettings
                                .setScreenBrightness(BatteryResultActivity.this, 224);
                        brightnessIcon
                                .setImageResource(R.drawable.hr);
                        brightnessLevel = 1;
                        break;
                    case 3:
                        SystemSettings
                                .setScreenBrightness(BatteryResultActivity.this, 161);
                        brightnessIcon
                                .setImageResource(R.drawable.hs);
                        brightnessLevel = 2;
                        break;
                    case 4:
                        SystemSettings
                                .setScreenBrightness(BatteryResultActivity.this, 98);
                        brightnessIcon
                                .setImageResource(R.drawable.ht);
                        brightnessLevel = 3;
                        break;
                }
                break;
        }
    }

    /**
     * Cached timeout in milliseconds. It is read once in onCreate and then kept in step by
     * applyPendingSetting, not re-read from Settings.
     */
    private float screenTimeout;

    /**
     * Cycles the ringer silent to vibrate to normal and back to silent. The icon and label are
     * updated to the new mode using the same pairs as onCreate. Any mode outside these three cases
     * is left unchanged.
     */
    final void toggleRingerMode() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                audioManager
                        .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                Vibrator vibrator = (Vibrator) getSystemService(
                        Context.VIBRATOR_SERVICE);
                // The pattern alternates off and on in milliseconds: wait 100, vibrate 400, wait
                // 100, vibrate 400. A repeat index of -1 plays it once, confirming the switch to
                // vibrate mode.
                vibrator.vibrate(
                        new long[]{100,
                                400,
                                100, 400}, -1);
                ringerIcon.setImageResource(R.drawable.i6);
                ringerText.setText(getResources().getString(
                        R.string.d9));
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                audioManager
                        .setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                ringerIcon.setImageResource(R.drawable.i5);
                ringerText.setText(getResources().getString(
                        R.string.d6));
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                audioManager
                        .setRingerMode(AudioManager.RINGER_MODE_SILENT);
                ringerIcon.setImageResource(R.drawable.i4);
                ringerText.setText(getResources().getString(
                        R.string.d7));
                break;
        }
    }

    /**
     * Disposing the timer stops further bubble ticks from starting animations on views of a
     * destroyed activity. The result view's children are then removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Handles bubbleTimer whether or not the 300 ms delayed start ever assigned it.
        DisposableUtils.dispose(bubbleTimer);
        if (resultView != null) {
            resultView.removeAllViews();
        }
    }
}
