/*
 * Package-manager helpers plus storage of an interest list of AppInfo entries in private
 * SharedPreferences. The list is kept as a JSON array under "interest_list". saveInterestList
 * writes md5, apkPath and a cached size per entry, and loadInterestList reads it back through
 * parseInterestList sorted by size. removeFromInterestList loads the list, drops one entry and
 * saves it again. getPackageInfo underlies isSystemApp, and toHexString formats bytes as
 * colon-separated hex.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.trustlook.sdk.data.AppInfo;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PackageUtils2 {
    /**
     * Returns null when the package is not installed; the flags ask for permissions and meta-data
     * along with the basic info.
     */
    public static PackageInfo getPackageInfo(Context context, String appId) {
        PackageManager pm = context.getPackageManager();

        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(appId, PackageManager.GET_PERMISSIONS
                    | PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return pi;
    }

    public static String toHexString(byte[] data) {
        // Signum 1 reads the bytes as an unsigned magnitude, and a width of twice the byte count
        // restores leading zero bytes: {0x00, 0x1F} formats as "001F" and then becomes "00:1F".
        BigInteger bi = new BigInteger(1, data);
        String s = String.format("%0" + (data.length << 1) + "X", bi);

        return insertColons(s);
    }

    /**
     * Puts ":" before every character that follows a full pair, so "ABCDEF" becomes "AB:CD:EF"; an
     * odd length leaves one trailing char, and "ABC" gives "AB:C".
     */
    private static String insertColons(String input) {
        int count = 0;
        char[] chars = input.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (char item : chars) {
            if (count == 2) {
                sb.append(":");
                sb.append(item);
                count = 1;
            } else {
                sb.append(item);
                count++;
            }
        }

        return sb.toString();
    }

    /**
     * Check if the application with given packageName is a system app
     * 
     * @return return true if it is, otherwise, return false
     */
    public static boolean isSystemApp(Context context, String packageName) {
        PackageInfo pi = getPackageInfo(context, packageName);
        // Gives false when the package is not installed, since getPackageInfo then returns null.
        if (pi != null && (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return true;
        } else {
            return false;
        }
    }

    public static List<AppInfo> loadInterestList(Context context) {
        SharedPreferences sp = context.getSharedPreferences("trustlook_cloudscan_sdk_shared_pref",
                Context.MODE_PRIVATE);
        // A missing key falls back to "[]", which gives an empty list.
        String list = sp.getString("interest_list", "[]");

        return parseInterestList(list);
    }

    public static void saveInterestList(Context context, List<AppInfo> apps) {
        JSONArray jarr = new JSONArray();
        for (AppInfo item : apps) {
            new StringBuilder("item: (").append(item.a).append(", ").append(item.b).append(")");
        }
        for (AppInfo item : apps) {
            JSONObject obj = new JSONObject();
            try {
                // A null item still adds an empty object to the array, and parseInterestList later
                // stops at that position.
                if (item == null) {
                    Log.e("TL", "appInfo is null");
                } else {
                    // The "md5" key stores field a, and the size is looked up in the cache by that
                    // same value rather than taken from the item.
                    String pkg = item.a;
                    obj.put("md5", pkg);
                    obj.put("apkPath", item.b);
                    CacheProvider cp = CacheProvider.getInstance(context);
                    obj.put("size", cp.cache.getSize(pkg));
                }
                jarr.put(obj);
            } catch (JSONException e) {
            }
        }
        SharedPreferences sp = context.getSharedPreferences("trustlook_cloudscan_sdk_shared_pref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("interest_list", jarr.toString());
        // commit writes synchronously, and its boolean result is ignored.
        editor.commit();
    }

    public static void removeFromInterestList(Context context, String packageName) {
        List<AppInfo> apps = loadInterestList(context);
        // Removes the first entry whose a matches, ignoring case. The break is required because
        // continuing a for-each after remove would throw ConcurrentModificationException.
        for (AppInfo app : apps) {
            if (app.a.equalsIgnoreCase(packageName)) {
                apps.remove(app);
                break;
            }
        }
        // Saving rewrites every entry, so sizes are refreshed from the cache.
        saveInterestList(context, apps);
    }

    /**
     * A JSONException ends parsing and returns the entries read so far, unsorted; an unparseable
     * string yields an empty list.
     */
    private static List<AppInfo> parseInterestList(String imageList) {
        List<AppInfo> ret = new ArrayList<AppInfo>();
        try {
            JSONArray json = new JSONArray(imageList);
            for (int i = 0; i < json.length(); i++) {
                JSONObject item = json.getJSONObject(i);
                AppInfo ai = new AppInfo("", "");
                ai.a = item.getString("md5");
                ai.b = item.getString("apkPath");
                ai.d = item.getLong("size");
                ret.add(ai);
            }
            // Sorts by size ascending, smallest first.
            Collections.sort(ret, new SizeComparator());
        } catch (JSONException e) {

        }
        return ret;
    }
    /**
     * Orders by d ascending and returns only the sign of the difference, so a large long gap is
     * not truncated by an int cast.
     */
    static final class SizeComparator implements Comparator<AppInfo> {
        @Override
        public final int compare(AppInfo lhs, AppInfo rhs) {
            long left = lhs.d - rhs.d;
            if (left == 0L) {
                return 0;
            }
            return left > 0L ? 1 : -1;
        }
    }
}
