/*
 * Static helpers that use the package manager to load app icons and version names and to list
 * launcher apps, plus one that opens an email chooser for feedback and one that reads the SIM
 * country. getLaunchableApps and getAppMap run the same MAIN/LAUNCHER query. The first drops
 * ignored packages and this app, then sorts using the class-wide pinnedPackages list; the second
 * keys every result by package name. Most methods log their failures and return a default or
 * partial result. loadIcon handles only a missing package, and getSimCountry catches nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import junk.cleaner.junthree.R;
import junk.cleaner.junthree.base.MyApplication;

public final class AppIconLoader {
    /**
     * Package names whose entries sort ahead of all others, in the order of this list; only the
     * comparator in getLaunchableApps reads it. It is created empty in the static initializer, and
     * nothing in this class adds to it.
     */
    private static List<String> pinnedPackages;

    /**
     * Returns the named package's icon, or the bundled fallback drawable when the package is not
     * installed; the flag 128 is PackageManager.GET_META_DATA. Only NameNotFoundException is
     * handled, so other failures reach the caller.
     */
    public static Drawable loadIcon(String packageName) {
        final PackageManager packageManager = MyApplication.getInstance().getPackageManager();
        Drawable icon;
        try {
            icon = packageManager.getApplicationIcon(packageManager.getApplicationInfo(packageName, 128));
        }
        catch (PackageManager.NameNotFoundException ex) {
            ErrorLogger.printIfDebug(ex);
            icon = MyApplication.getInstance().getResources().getDrawable(R.drawable.ka);
        }
        return icon;
    }

    /**
     * Falls back to "1.0" when the lookup throws for any reason; an exception from the logger is
     * swallowed too, so neither call makes this method throw.
     */
    public static String getVersionName(final Context context, final String packageName) {
        String versionName = "1.0";
        try {
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        }
        catch (Exception ex) {
            try {
                ErrorLogger2.logException(ex);
            }
            catch (Exception ex2) {
            }
        }
        return versionName;
    }

    /**
     * Each ResolveInfo becomes its own entry (label in name, package name in path), so a package
     * with two launcher activities appears twice. If the query or a label load throws, the entries
     * built so far are still sorted and returned.
     */
    public static List<AppEntry> getLaunchableApps(final Context context) {
        final ArrayList<AppEntry> list = new ArrayList<AppEntry>();
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        try {
            final List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
            IgnoreList.getInstance();
            // Copied into a HashSet so each per-entry membership test is a hash lookup.
            final Set set = new HashSet(IgnoreList.getIgnoredList());
            for (final ResolveInfo resolveInfo : queryIntentActivities) {
                final AppEntry junkItem = new AppEntry();
                junkItem.name = resolveInfo.activityInfo.loadLabel(context.getPackageManager()).toString();
                junkItem.path = resolveInfo.activityInfo.packageName;
                if (!set.contains(junkItem.path) && !junkItem.path.equals(context.getPackageName())) {
                    list.add(junkItem);
                }
            }
        }
        catch (Exception ex) {
            try {
                ErrorLogger2.log("getAllAppsExceptIgnores");
            }
            catch (Exception ex2) {}
            try {
                ErrorLogger2.logException(ex);
            }
            catch (Exception ex3) {
            }
        }
        // Pinned packages first in their list order, all others by label
        Collections.sort(list, new Comparator() {
            public int compare(final Object o, final Object o2) {
                final int n = -1;
                final AppEntry junkItem = (AppEntry)o;
                final AppEntry junkItem2 = (AppEntry)o2;
                // indexOf gives -1 for an unpinned package. Trace: indices 0 and 2 reach the final
                // return, -1, so the earlier pinned entry sorts first; -1 and 3 return 1, putting
                // the unpinned one after. Two -1s compare labels by UTF-16 code unit, so "Camera"
                // precedes "Clock" and "Zoom" precedes "alarm".
                final int index = AppIconLoader.pinnedPackages.indexOf(junkItem.path);
                final int index2 = AppIconLoader.pinnedPackages.indexOf(junkItem2.path);
                if (index == index2) {
                    if (index != -1) {
                        return 0;
                    }
                    return junkItem.name.compareTo(junkItem2.name);
                }
                else if (index2 != -1 && (index == -1 || index >= index2)) {
                    return 1;
                }
                return n;
            }
        });
        return list;
    }

    /**
     * Launches the chooser from the builder's activity, titled with the same string resource used
     * as the subject. Any exception, including one from startActivity, is logged and swallowed, so
     * the caller gets no signal when no chooser opens.
     */
    public static void sendFeedbackEmail(final Activity activity) {
        try {
            final ShareUtils.EmailIntentBuilder emailIntentBuilder = new ShareUtils.EmailIntentBuilder(activity);
            final String[] array = {"contact@mail.example"};
            // toAddresses is cleared before the recipient array goes straight into the EMAIL
            // extra. The merge step below therefore finds it null and leaves that extra as written
            // here.
            if (emailIntentBuilder.toAddresses != null) {
                emailIntentBuilder.toAddresses = null;
            }
            emailIntentBuilder.intent.putExtra("android.intent.extra.EMAIL", array);
            final String string = MyApplication.getInstance().getString(R.string.fs);
            emailIntentBuilder.intent.putExtra("android.intent.extra.SUBJECT", string);
            emailIntentBuilder.intent.setType("text/email");
            emailIntentBuilder.chooserTitle = MyApplication.getInstance().getString(R.string.fs);
            final Activity sourceActivity = emailIntentBuilder.activity;
            if (emailIntentBuilder.toAddresses != null) {
                emailIntentBuilder.combineArrayExtra("android.intent.extra.EMAIL", emailIntentBuilder.toAddresses);
                emailIntentBuilder.toAddresses = null;
            }
            // cc and bcc lists, if the builder created any, are merged into their extras and then
            // nulled so a second pass would skip them.
            if (emailIntentBuilder.ccAddresses != null) {
                emailIntentBuilder.combineArrayExtra("android.intent.extra.CC", emailIntentBuilder.ccAddresses);
                emailIntentBuilder.ccAddresses = null;
            }
            if (emailIntentBuilder.bccAddresses != null) {
                emailIntentBuilder.combineArrayExtra("android.intent.extra.BCC", emailIntentBuilder.bccAddresses);
                emailIntentBuilder.bccAddresses = null;
            }
            // The action is made to match the attachment count whenever they disagree. Under
            // SEND_MULTIPLE, fewer than two streams switch it to SEND with at most one STREAM
            // extra; two or more under another action switch it to SEND_MULTIPLE with the whole
            // list. Example: one stream under SEND_MULTIPLE becomes SEND carrying just that
            // stream.
            final boolean hasMultipleStreams = emailIntentBuilder.streams != null && emailIntentBuilder.streams.size() > 1;
            final boolean equals = emailIntentBuilder.intent.getAction().equals("android.intent.action.SEND_MULTIPLE");
            if (!hasMultipleStreams && equals) {
                emailIntentBuilder.intent.setAction("android.intent.action.SEND");
                if (emailIntentBuilder.streams != null && !emailIntentBuilder.streams.isEmpty()) {
                    emailIntentBuilder.intent.putExtra("android.intent.extra.STREAM", emailIntentBuilder.streams.get(0));
                }
                else {
                    emailIntentBuilder.intent.removeExtra("android.intent.extra.STREAM");
                }
                emailIntentBuilder.streams = null;
            }
            if (hasMultipleStreams && !equals) {
                emailIntentBuilder.intent.setAction("android.intent.action.SEND_MULTIPLE");
                if (emailIntentBuilder.streams != null && !emailIntentBuilder.streams.isEmpty()) {
                    emailIntentBuilder.intent.putParcelableArrayListExtra("android.intent.extra.STREAM", emailIntentBuilder.streams);
                }
                else {
                    emailIntentBuilder.intent.removeExtra("android.intent.extra.STREAM");
                }
            }
            sourceActivity.startActivity(Intent.createChooser(emailIntentBuilder.intent, emailIntentBuilder.chooserTitle));
        }
        catch (Exception ex) {
            try {
                ErrorLogger2.logException(ex);
            }
            catch (Exception ex2) {
            }
        }
    }

    /**
     * No ignore or self filtering here. A package with several launcher activities keeps only the
     * entry from its last ResolveInfo, because put replaces the earlier value; on failure the map
     * built so far is returned.
     */
    public static HashMap<String, AppEntry> getAppMap(final Context context) {
        final HashMap<String, AppEntry> hashMap = new HashMap<String, AppEntry>();
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        try {
            for (final ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
                final AppEntry junkItem = new AppEntry();
                junkItem.name = resolveInfo.activityInfo.loadLabel(context.getPackageManager()).toString();
                junkItem.path = resolveInfo.activityInfo.packageName;
                hashMap.put(junkItem.path, junkItem);
            }
        }
        catch (Exception ex) {
            try {
                ErrorLogger2.log("getAllAppsMap");
            }
            catch (Exception ex2) {}
            try {
                ErrorLogger2.logException(ex);
            }
            catch (Exception ex3) {}
        }
        return hashMap;
    }

    public static String getSimCountry(final Context context) {
        // getSystemService("phone") returns the TelephonyManager; the SIM's ISO country code is
        // upper-cased, so "us" becomes "US". Nothing is caught, so a failure reaches the caller.
        return ((TelephonyManager)context.getSystemService("phone")).getSimCountryIso().toUpperCase();
    }

    static {
        AppIconLoader.pinnedPackages = new ArrayList<String>();
    }
}
