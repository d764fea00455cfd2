/*
 * Estimates remaining battery time in milliseconds from a charge percentage, then adjusts it for
 * Wi-Fi state, ringer mode and screen brightness. It reads these through lazily created
 * WifiHelper, AudioHelper and BrightnessReader instances. formatHours and formatMinutes split such
 * a value into two-digit hour and minute strings for display.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * 剩余时间计算器
 */

public final class TimeEstimator {

    private static long wifiWeight = 100 * 60 * 1000; // WIFI优化比重
    private static long ringerWeight = 100 * 60 * 1000; // 亮度优化比重
    private static long ONE_DAY_MS = 24 * 60 * 60 * 1000; // 一天毫秒数


    /**
     * 评估剩余电池剩余时间
     * @param percent 可用电量
     */
    public static long estimateDuration(Context context, int percent) {
        // 未优化情况下电池剩余时间
        long originRemainTime = (long) (1.0f * ONE_DAY_MS * percent / 100);

        // The base scales a full day by percent, so 50 gives 43,200,000 ms or 12 hours; the Wi-Fi
        // and ringer steps each move it by 100 minutes times percent / 100, which is 50 minutes at
        // 50.
        if (WifiHelper.instance == null) {
            WifiHelper.instance = new WifiHelper(context);
        }
        // 若已开启WIFI功能
        long remain = originRemainTime;
        if (WifiHelper.instance.wifiManager.isWifiEnabled()) {
            remain -= wifiWeight * 1.0f * percent / 100;
        } else {
            remain += wifiWeight * 1.0f * percent / 100;
        }

        if (AudioHelper.instance == null) {
            AudioHelper.instance = new AudioHelper(context);
        }
        // 若不是静音模式
        if (AudioHelper.instance.audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
            // The ringer step uses wifiWeight, which has the same value as ringerWeight.
            remain -= wifiWeight * 1.0f * percent / 100;
        } else {
            remain += wifiWeight * 1.0f * percent / 100;
        }

        if (BrightnessReader.instance == null) {
            BrightnessReader.instance = new BrightnessReader(context);
        }
        // 亮度百分比，按10向上取整
        int bonus = 0;
        // Brightness becomes a percent of 255, rounded up to a multiple of 10 only when its
        // integer part is not one already: 100 gives 39, then 40, while 128 gives 50 unchanged.
        if (BrightnessReader.instance.getScreenBrightness() == 255) {
            bonus = (int) (255 * 1.0f / 255 * 100);
        } else {
            bonus = (int) (BrightnessReader.instance.getScreenBrightness() * 100.0f / 255 / 10 * 10);
            if (bonus % 10 != 0) {
                bonus = bonus / 10 * 10 + 10;
            } else {
                bonus = (int) (BrightnessReader.instance.getScreenBrightness() * 100.0f / 255 / 10 * 10);
            }
        }

        // Subtracting 20 lets low brightness add time: bonus 40 removes 20 minutes and bonus 0
        // adds 20. At 50% charge with Wi-Fi and ringer on and brightness 100, the result is 720 -
        // 50 - 50 - 20 = 600 minutes.
        bonus -= 20;
        remain -= (long) (1.0f * ringerWeight * bonus / 100);

        // 给个最小值 60s
        if (remain <= 1 * 60 * 1000) {
            remain = 1 * 60 * 1000;
        }
        return  remain;
    }

    /**
     * 格式化成 小时数
     */
    public static String formatHours(long remain) {
        // 5,400,000 ms is 1 whole hour and gives "01"; anything under an hour gives "00".
        int hours = (int) (remain * 1.0f / (60 * 60 * 1000));
        String hoursBatteryRemainTimeStr = "";
        if (hours == 0) {
            hoursBatteryRemainTimeStr = "00";
        } else if (hours < 10) {
            hoursBatteryRemainTimeStr = "0" + hours;
        } else {
            hoursBatteryRemainTimeStr = "" + hours;
        }
        return hoursBatteryRemainTimeStr;
    }

    /**
     * 格式化成 分钟数
     */
    public static String formatMinutes(long remain) {
        int hours = (int) (remain * 1.0f / (60 * 60 * 1000));
        // Minutes left after whole hours, so 5,400,000 gives "30"; a remainder under one minute
        // shows "01", so exactly 2 hours reads "02" and "01".
        int minutes = (int) ((remain - hours * 1000 * 60 * 60) / (60 * 1000));
        String minutesBatteryRemainTimeStr = "";
        if (minutes <= 0) {
            minutesBatteryRemainTimeStr = "01";
        } else if (minutes < 10 && minutes > 0) {
            minutesBatteryRemainTimeStr = "0" + minutes;
        } else {
            minutesBatteryRemainTimeStr = "" + minutes;
        }
        return minutesBatteryRemainTimeStr;
    }

}
