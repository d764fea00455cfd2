/*
 * Static helpers that read and change screen brightness, brightness mode and GPS state through the
 * application's ContentResolver and services, plus a duration formatter. setScreenBrightness maps
 * a brightness on the settings scale to a window fraction by dividing by 255.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import junk.cleaner.junthree.base.MyApplication;

/**
 * 提供系统设置获取
 */

public final class SystemSettings {


    /*
    * Change the brightness of the screen
    * 改变屏幕亮度
    */
    public static void setScreenBrightness(Context context, int brightness) {

        //1. Change brightness of the current window only
        Activity activity = (Activity) context;
        // The context must be an Activity because of the cast above; for example 128 / 255.0 is
        // about 0.502, applied to that window only.
        Window window = activity.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        float tempBrightness = brightness / 255.0f;
        windowLayoutParams.screenBrightness = tempBrightness;
        window.setAttributes(windowLayoutParams);

        //2. Change system settings
        try {
            // Writing the system setting needs permission to change system settings; any exception
            // is only logged, so the window change above still stands.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                    brightness);
        } catch (Exception e) {
            ErrorLogger.printIfDebug(e);
        }
    }



    /*
    * Get screen currently brightness
    * 获取当前亮度
    */
    public static int getScreenBrightness() {

        // Returns 125 when the setting is absent.
        return Settings.System.getInt(MyApplication.getInstance().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    /**
     * 用字符串描述某个时长
     *
     * @return 不足 1分钟显示 "xxxs" ; 大于等于 1分钟显示 "xxxm"
     */
    public static String formatDuration(float duration) {
        // Input is in milliseconds and truncated: 59999 gives "59s", 60000 gives "1m", 150000
        // gives "2m".
        if (duration < 1000 * 60) {
            return (int) (duration / 1000) + "s";
        } else {
            return (int) (duration / 1000 / 60) + "m";
        }
    }

    /**
     * 检测当前系统的亮度设置模式是否为自动调节
     */
    public static boolean isAutoBrightness() {
        boolean isAutoBrightness = false;
        ContentResolver contentResolver = MyApplication.getInstance().getContentResolver();
        try {
            // A missing setting is logged and reported as false.
            isAutoBrightness = Settings.System.getInt(
                    contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            ErrorLogger.printIfDebug(e);
        }
        return isAutoBrightness;
    }
    //关闭系统的自动调节亮度模式
    public static void disableAutoBrightness() {
        ContentResolver contentResolver = MyApplication.getInstance().getContentResolver();

        try {
            // Writes manual mode only when the current mode is automatic; a missing setting is
            // logged and nothing is written.
            if (Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Settings.SettingNotFoundException e) {
            ErrorLogger.printIfDebug(e);
        }
    }

    /**
     * 检查GPS是否开启
     */
    public static boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) MyApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return ok;
    }


}
