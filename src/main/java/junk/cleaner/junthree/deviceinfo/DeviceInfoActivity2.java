/*
 * Builds a one-screen summary of the phone: at creation it reads the device, storage, memory and
 * battery helpers once and writes each value into a labelled ItemLinearLayout row, then picks a
 * brand logo from the lower-cased manufacturer. The two CPU frequency rows start hidden.
 * showCpuFrequency fills them only while CAMERA permission is held, either at once or after the
 * permission result comes back. Charging state first comes from static flags on ControlService and
 * is then kept current by a BatteryReceiver registered at the end of onCreate and unregistered in
 * onDestroy. The temperature row is derived from the sticky battery broadcast and shown in
 * Fahrenheit only when the SIM country is "US".
 */
package junk.cleaner.junthree.deviceinfo;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Random;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.MyApplication;
import junk.cleaner.junthree.deviceinfo.view.ItemLinearLayout;
import junk.cleaner.junthree.service.ControlService;

import unnamed.AppIconLoader;
import unnamed.BaseActivity;
import unnamed.BatteryInfo;
import unnamed.SizeFormatter;
import unnamed.CpuFrequency;
import unnamed.DeviceInfo;
import unnamed.ErrorLogger2;
import unnamed.FormattedSize;
import unnamed.MemoryInfo;
import unnamed.PermissionUtil;
import unnamed.StorageInfo;
import unnamed.TextSpans;

/**
 * Implements PermissionUtil.PermissionCallback so that a grant or denial of the CAMERA request
 * made in onCreate can be reported back; only the grant path does any work.
 */
public class DeviceInfoActivity2 extends BaseActivity implements PermissionUtil.PermissionCallback {

    /**
     * Assigned only in the registration block at the end of onCreate; it stays null if that block
     * never reaches the assignment, and onDestroy checks for null before unregistering.
     */
    private BatteryReceiver batteryReceiver;

    private ImageView brandLogo;
    private TextView modelText;
    private ItemLinearLayout chipItem;
    private ItemLinearLayout internalStorageItem;
    private ItemLinearLayout externalStorageItem;
    private ItemLinearLayout screenItem;
    private ItemLinearLayout densityItem;
    private ItemLinearLayout cpuMinFreqItem;
    private ItemLinearLayout cpuMaxFreqItem;
    private ItemLinearLayout memoryItem;
    private ItemLinearLayout availableMemoryItem;
    private ItemLinearLayout cpuFreqRangeItem;
    private ItemLinearLayout temperatureItem;
    private ItemLinearLayout batteryCapacityItem;
    private ItemLinearLayout batteryLevelItem;
    private ItemLinearLayout totalRamItem;
    private ItemLinearLayout voltageItem;
    private ItemLinearLayout batteryTempItem;
    private ItemLinearLayout chargingItem;
    private ItemLinearLayout chargerTypeItem;
    private ItemLinearLayout batteryTechItem;

    /**
     * SIM country read once in onCreate; it stays null when the lookup throws, which leads to the
     * Celsius branch.
     */
    private String countryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai);
        setStatusBarColor(getResources().getColor(R.color.gs));

        modelText = findViewById(R.id.j0);
        brandLogo = findViewById(R.id.iz);
        chipItem = findViewById(R.id.j1);
        internalStorageItem = findViewById(R.id.j2);
        externalStorageItem = findViewById(R.id.j3);
        screenItem = findViewById(R.id.j4);
        densityItem = findViewById(R.id.j5);
        cpuMinFreqItem = findViewById(R.id.j6);
        cpuMaxFreqItem = findViewById(R.id.j7);
        // Both CPU frequency rows start hidden, and only showCpuFrequency can reveal them, and
        // then only for a nonzero reading.
        cpuMaxFreqItem.setVisibility(View.GONE);
        cpuMinFreqItem.setVisibility(View.GONE);

        memoryItem = findViewById(R.id.j8);
        availableMemoryItem = findViewById(R.id.j9);
        cpuFreqRangeItem = findViewById(R.id.j_);
        temperatureItem = findViewById(R.id.ja);
        batteryCapacityItem = findViewById(R.id.jb);
        batteryLevelItem = findViewById(R.id.jc);
        totalRamItem = findViewById(R.id.jd);
        voltageItem = findViewById(R.id.je);
        batteryTempItem = findViewById(R.id.jf);
        chargingItem = findViewById(R.id.jg);
        chargerTypeItem = findViewById(R.id.jh);
        batteryTechItem = findViewById(R.id.ji);

        DeviceInfo deviceInfo = new DeviceInfo(this);
        StorageInfo storageInfo = new StorageInfo(this);

        String manufacturer = deviceInfo.manufacturer;
        modelText.setText(manufacturer + " " + deviceInfo.model);

        // The manufacturer is matched lower-cased, so "Samsung" and "SAMSUNG" pick the same logo;
        // a brand with no case leaves brandLogo unchanged.
        switch (manufacturer.toLowerCase()) {
            case "xiaomi":
                brandLogo.setImageResource(R.drawable.jc);
                break;
            case "alcatel":
                brandLogo.setImageResource(R.drawable.iw);
                break;
            case "htc":
                brandLogo.setImageResource(R.drawable.iz);
                break;
            case "huawei":
                brandLogo.setImageResource(R.drawable.j0);
                break;
            case "lenovo":
                brandLogo.setImageResource(R.drawable.j2);
                break;
            case "lg":
                brandLogo.setImageResource(R.drawable.j3);
                break;
            case "lava":
                brandLogo.setImageResource(R.drawable.j1);
                break;
            case "micromax":
                brandLogo.setImageResource(R.drawable.j5);
                break;
            case "motorola":
                brandLogo.setImageResource(R.drawable.j7);
                break;
            case "samsung":
                brandLogo.setImageResource(R.drawable.j9);
                break;
            case "sony":
                brandLogo.setImageResource(R.drawable.j_);
                break;
            case "vivo":
                brandLogo.setImageResource(R.drawable.jb);
                break;
            case "oppo":
                brandLogo.setImageResource(R.drawable.j8);
                break;
            case "asus":
                brandLogo.setImageResource(R.drawable.ix);
                break;
            case "zte":
                brandLogo.setImageResource(R.drawable.jd);
                break;
            case "lyf":
                brandLogo.setImageResource(R.drawable.j4);
                break;
            case "mobiistar":
                brandLogo.setImageResource(R.drawable.j6);
                break;
            case "gionee":
                brandLogo.setImageResource(R.drawable.iy);
                break;
            case "tecno":
                brandLogo.setImageResource(R.drawable.ja);
                break;
        }

        chipItem.setDescribe(deviceInfo.hardware);
        chipItem.setNameS(getResources().getString(R.string.kn));

        // StorageInfo totals are split by SizeFormatter into a value and a unit, which are joined
        // without a space.
        FormattedSize internalStorage = SizeFormatter.formatSize(MyApplication.getInstance(), storageInfo.totalInternal);
        internalStorageItem.setDescribe(internalStorage.value + internalStorage.unit);
        internalStorageItem.setNameS(getResources().getString(R.string.fg));

        FormattedSize externalStorage = SizeFormatter.formatSize(MyApplication.getInstance(), storageInfo.totalExternal);
        externalStorageItem.setDescribe(externalStorage.value + externalStorage.unit);
        externalStorageItem.setNameS(getResources().getString(R.string.j2));

        // Height comes before width, so a height of 2340 and a width of 1080 show as 2340*1080.
        screenItem.setDescribe(deviceInfo.screenHeight + "*" + deviceInfo.screenWidth);
        screenItem.setNameS(getResources().getString(R.string.fi));

        densityItem.setDescribe(deviceInfo.densityBucket);
        densityItem.setNameS(getResources().getString(R.string.ex));

        // The CPU frequency rows depend on the CAMERA permission: with it they fill now, and
        // without it request code 123 asks for it and the rows stay hidden until a grant arrives.
        if (PermissionUtil.hasPermission(this, Manifest.permission.CAMERA))
            showCpuFrequency();
        else
            PermissionUtil.requestPermissions(this, getResources().getString(R.string.ja), 123, new String[]{Manifest.permission.CAMERA});

        memoryItem.setNameS(getResources().getString(R.string.fb));
        // memoryItem shows the raw totalRam value, while totalRamItem below appends "GB" to the
        // same call.
        memoryItem.setDescribe(MemoryInfo.totalRam());

        availableMemoryItem.setNameS(getResources().getString(R.string.f2));
        availableMemoryItem.setDescribe(MemoryInfo.availableRam() + "");

        cpuFreqRangeItem.setNameS(getResources().getString(R.string.f0));
        cpuFreqRangeItem.setDescribe(MemoryInfo.minCpuFreq() + "MHz-" + MemoryInfo.maxCpuFreq() + "MHz");

        BatteryInfo batteryInfo = new BatteryInfo(this);

        batteryCapacityItem.setNameS(getResources().getString(R.string.f_));
        // The capacity row is filled from the health field of BatteryInfo.
        batteryCapacityItem.setDescribe(batteryInfo.health);

        batteryLevelItem.setNameS(getResources().getString(R.string.f3));
        batteryLevelItem.setDescribe(batteryInfo.level + "%");

        totalRamItem.setNameS(getResources().getString(R.string.fk));
        totalRamItem.setDescribe(MemoryInfo.totalRam() + "GB");

        voltageItem.setNameS(getResources().getString(R.string.f7));
        voltageItem.setDescribe(batteryInfo.voltage + "");

        batteryTempItem.setNameS(getResources().getString(R.string.f6));
        batteryTempItem.setDescribe(batteryInfo.temperature + "");

        // The label reuses R.string.f3, the same string as the battery level row.
        chargingItem.setNameS(getResources().getString(R.string.f3));

        // The initial charging text comes from ControlService's static flags; BatteryReceiver
        // overwrites it on each battery broadcast.
        if(ControlService.isCharging)
            chargingItem.setDescribe(getResources().getString(R.string.ez));
        else
            chargingItem.setDescribe(getResources().getString(R.string.fd));

        chargerTypeItem.setNameS(getResources().getString(R.string.f5));

        // AC is checked after USB, so if both flags were set the AC text wins; with neither set,
        // this row gets no value until the receiver fires.
        if(ControlService.isUsbPlugged)
            chargerTypeItem.setDescribe(getResources().getString(R.string.fm));

        if(ControlService.isAcPlugged)
            chargerTypeItem.setDescribe(getResources().getString(R.string.ew));

        batteryTechItem.setNameS(getResources().getString(R.string.f4));
        batteryTechItem.setDescribe(batteryInfo.technology);

        // Passing a null receiver registers nothing and just returns the last sticky battery
        // intent, so the temperature is available at once.
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int temperature = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0); // in tenths of a degree Celsius
        // Integer division drops the tenths before the float is made, so 315 becomes 31, and after
        // the offset below the shown value is 37 or 38.
        float temperatureInFahrenheit = temperature / 10;
        temperature = (int) temperatureInFahrenheit;
        // shown temperature is the battery temperature plus a random offset of 6 or 7 degrees
        Random random = new Random();
        int low = 6;
        int high = 8;
        int rand = random.nextInt(high - low) + low;
        int tempInCelcius = temperature + rand;

        // A failure of the SIM country lookup is logged, and a failure of the logger itself is
        // ignored, so onCreate continues either way.
        try {
            countryCode = AppIconLoader.getSimCountry(getApplicationContext());
        } catch (Exception e) {
            try {
                ErrorLogger2.log(e);
            } catch (Exception e2) {
            }
        }

        String tem;

        // Only the exact code "US" switches to Fahrenheit, and the conversion is applied after the
        // random offset; the text reuses R.string.kn, the chip row's label, as its prefix.
        if ("US".equals(countryCode)) {
            tempInCelcius = TextSpans.celsiusToFahrenheit(tempInCelcius);
            tem = getResources().getString(R.string.kn) + ": " + tempInCelcius + "℉";
        } else
            tem = getResources().getString(R.string.kn) + ": " + tempInCelcius + "℃";

        temperatureItem.setNameS(getResources().getString(R.string.f6));
        temperatureItem.setDescribe(tem);

        // The receiver listens for battery changes and power disconnection; any exception here is
        // swallowed, leaving the charging rows with their initial values.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            batteryReceiver = new BatteryReceiver();
            DeviceInfoActivity2.this.registerReceiver(batteryReceiver, filter);
        } catch (Exception e) {
        }
    }

    /**
     * Fills the CPU frequency rows once the CAMERA permission is granted.
     */
    @Override
    public final void onPermissionsGranted() {
        showCpuFrequency();
    }

    /**
     * A denial leaves both CPU frequency rows hidden.
     */
    @Override
    public final void onPermissionsDenied(List<String> permissions) {
        // no functionality
    }

    /**
     * Rechecks CAMERA itself whatever the request code or results, so the CPU rows appear after a
     * grant even if onPermissionsGranted also runs; showCpuFrequency only rewrites the same rows,
     * so a second call repeats the same text.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (PermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {
            showCpuFrequency();
        }

    }

    /**
     * Reads the minimum and maximum CPU frequency through CpuFrequency, divides each by 1,000,000
     * and shows it with one decimal plus the R.string.fa unit; a result of exactly 0.0 hides that
     * row instead.
     */
    private void showCpuFrequency() {
        float minFreqResult = CpuFrequency.readFrequency(CpuFrequency.minFreqPath()) / 1000000;

        if (minFreqResult == 0.0) {
            cpuMinFreqItem.setVisibility(View.GONE);
        } else {
            cpuMinFreqItem.setVisibility(View.VISIBLE);
            // "%.1f" uses the default locale, so some locales show a comma as the decimal
            // separator.
            String num = String.format("%.1f", minFreqResult);
            cpuMinFreqItem.setDescribe(num + " " + getResources().getString(R.string.fa));
            cpuMinFreqItem.setNameS(getResources().getString(R.string.f9));
        }

        float maxFreqResult = CpuFrequency.readFrequency(CpuFrequency.maxFreqPath()) / 1000000;
        if (maxFreqResult == 0.0) {
            cpuMaxFreqItem.setVisibility(View.GONE);
        } else {
            cpuMaxFreqItem.setVisibility(View.VISIBLE);
            cpuMaxFreqItem.setDescribe(String.format("%.1f", maxFreqResult) + " " + getResources().getString(R.string.fa));
            cpuMaxFreqItem.setNameS(getResources().getString(R.string.fh));
        }
    }

    /**
     * Unregisters the receiver added in onCreate; the null check covers the case where onCreate
     * never assigned it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (batteryReceiver != null)
                unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            if (batteryReceiver != null)
                unregisterReceiver(batteryReceiver);
        }
    }

    /**
     * An inner, non-static receiver, so it writes straight into the activity's charging and
     * charger type rows; its three flags hold the state from the last battery broadcast.
     */
    final class BatteryReceiver extends BroadcastReceiver {

        public boolean charging = false;
        public boolean usbPlugged = false;
        public boolean acPlugged = false;

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only ACTION_BATTERY_CHANGED is handled; a power-disconnected broadcast matches no
            // case and changes nothing.
            switch (intent.getAction()) {
                case Intent.ACTION_BATTERY_CHANGED:
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                    // A full battery counts as charging, so it still shows the charging text.
                    charging = (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                            status == BatteryManager.BATTERY_STATUS_FULL);

                    // The default of -1 when the extra is absent makes both plug flags false.
                    int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

                    usbPlugged = (chargePlug == BatteryManager.BATTERY_PLUGGED_USB);
                    acPlugged = (chargePlug == BatteryManager.BATTERY_PLUGGED_AC);

                    // Order matters: USB and then AC set the charger text, and the final
                    // not-charging check overwrites it. For example, with AC plugged and a
                    // discharging status, the charger row ends with R.string.fd, the same string
                    // the charging row uses for not charging.
                    if (charging) {
                        chargingItem.setDescribe(getResources().getString(R.string.ez));
                    } else {
                        chargingItem.setDescribe(getResources().getString(R.string.fd));
                    }

                    if (usbPlugged) {
                        chargerTypeItem.setDescribe(getResources().getString(R.string.fm));
                    }

                    if (acPlugged) {
                        chargerTypeItem.setDescribe(getResources().getString(R.string.ew));
                    }

                    if (!charging) {
                        chargerTypeItem.setDescribe(getResources().getString(R.string.fd));
                    }

                    break;
            }
        }
    }
}
