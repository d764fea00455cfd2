/*
 * Decides whether crash collection starts by reading the boolean meta-data flag
 * "firebase_crashlytics_collection_enabled" from the app's own manifest. Collection stays on
 * unless the flag is present and false.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.crashlytics.android.CrashlyticsInitProvider;

public final class CrashlyticsGate implements CrashlyticsInitProvider.a {
    @Override
    public final boolean a(Context context) {
        boolean enabled;
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            // GET_META_DATA is needed here, otherwise metaData comes back null and the flag would
            // never be read.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metadata = applicationInfo.metaData;
            if (metadata != null) {
                enabled = metadata.getBoolean("firebase_crashlytics_collection_enabled", true);
            } else {
                enabled = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be resolved, collection defaults to on.
            enabled = true;
        }
        return enabled;
    }


}
