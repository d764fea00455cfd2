package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import junk.cleaner.junthree.accessibility.BigYanjundd;

/**
 * App lock's permission check: whether the user has enabled this app's accessibility service.
 */
public final class PermissionUtils {
    public static boolean isGranted(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        ComponentName service = new ComponentName(context, BigYanjundd.class);
        for (String name : enabled.split(":")) {
            if (service.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }
}
