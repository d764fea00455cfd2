/*
 * Reads the system screen brightness setting through a ContentResolver taken from the given
 * Context; TimeEstimator creates the static instance lazily.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * 读取屏幕亮度的类
 */

public final class BrightnessReader {

    static BrightnessReader instance;
    private final ContentResolver resolver;
    private Context context;

    BrightnessReader(Context context) {
        this.context = context;
        resolver = this.context.getContentResolver();
    }


    /**
     * Returns 0 when the setting is absent.
     */
    public int getScreenBrightness() {
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0);
    }
}
