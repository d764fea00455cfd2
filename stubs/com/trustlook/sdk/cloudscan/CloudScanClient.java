// Replacement of the cloud-scan SDK's client (its server can't be had). Built through its builder
// "a" with the fields the app sets.
// The scan runs here, locally: each installed user app's APK MD5 and signing-certificate SHA-1 are
// judged against the signature list shipped as assets/cloudscan_signatures.txt. Before that the
// key the client was built with is judged, as the server's licence check did: this replacement
// knows no key, so it refuses every key (401) and nothing is scanned.
// The Wi-Fi check: the client watches the Wi-Fi the phone joins and sends the result as the
// "com.trustlook.cloudscan.SAFE_WIFI" broadcast, extra "SafeWifiResult" (a WifiData).
package com.trustlook.sdk.cloudscan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.trustlook.sdk.data.AppInfo;
import com.trustlook.sdk.data.Region;
import com.trustlook.sdk.ngsescan.BehaviorType;
import com.trustlook.sdk.wifiscan.WifiData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CloudScanClient {
    /** The keys the licence check knows: none, as no key was ever issued for this app. */
    private static final Set<String> KNOWN_KEYS = Collections.emptySet();
    static final String SIGNATURES = "cloudscan_signatures.txt";

    final a config;
    private volatile boolean canceled;

    CloudScanClient(a config) {
        this.config = config;
        watchWifi(config.a);
    }

    /**
     * Judges every installed user app on a background thread; the listener hears on the main
     * thread. A refused key ends in onScanError(401, ...) before anything is read.
     */
    public void startQuickScan(final CloudScanListener listener) {
        canceled = false;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!KNOWN_KEYS.contains(config.c)) {
                    post(main, new Runnable() {
                        public void run() {
                            listener.onScanError(401, "msg_401");
                        }
                    });
                    return;
                }
                final List<AppInfo> results = new ArrayList<>();
                try {
                    List<PackageInfo> packages = userPackages(config.a);
                    Map<String, String[]> signatures = loadSignatures(config.a);
                    for (int n = 0; n < packages.size() && !canceled; n++) {
                        final AppInfo info = judge(packages.get(n), signatures);
                        results.add(info);
                        final int done = n + 1;
                        final int total = packages.size();
                        post(main, new Runnable() {
                            public void run() {
                                listener.onScanProgress(done, total, info);
                            }
                        });
                    }
                } catch (final IOException e) {
                    post(main, new Runnable() {
                        public void run() {
                            listener.onScanError(0, e.toString());
                        }
                    });
                    return;
                }
                post(main, new Runnable() {
                    public void run() {
                        listener.onScanFinished(results);
                    }
                });
            }
        }).start();
    }

    /** Stops a running scan: nothing more is reported. */
    public void cancelScan() {
        canceled = true;
    }

    private void post(Handler main, final Runnable report) {
        main.post(new Runnable() {
            public void run() {
                if (!canceled) {
                    report.run();
                }
            }
        });
    }

    /** Installed apps that are neither system apps nor this app, with their signatures. */
    static List<PackageInfo> userPackages(Context context) {
        List<PackageInfo> apps = new ArrayList<>();
        for (PackageInfo pi : context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES)) {
            if (pi.applicationInfo != null && (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !pi.packageName.equals(context.getPackageName())) {
                apps.add(pi);
            }
        }
        return apps;
    }

    /**
     * The shipped signature list: one entry a line, tab-separated: APK MD5 (lower-case hex) or
     * certificate SHA-1 ("AA:BB:..."), score, category, virus name, app type. '#' starts a comment.
     */
    public static Map<String, String[]> loadSignatures(Context context) throws IOException {
        Map<String, String[]> signatures = new HashMap<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(SIGNATURES), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\t");
                if (!line.startsWith("#") && fields.length == 5) {
                    signatures.put(fields[0].trim(), fields);
                }
            }
        } finally {
            reader.close();
        }
        return signatures;
    }

    /**
     * One app's verdict: its APK's MD5, or failing that its signing certificate's SHA-1, looked up
     * in the signature list. A hit gives that entry's score, category, virus name and app type; no
     * hit gives score 0.
     */
    public static AppInfo judge(PackageInfo pi, Map<String, String[]> signatures) throws IOException {
        File apk = new File(pi.applicationInfo.sourceDir);
        AppInfo info = new AppInfo(pi.packageName, hex(digest("MD5", apk), "").toLowerCase());
        info.b = apk.getPath();
        info.d = apk.length();
        info.e = pi.versionCode;
        info.f = pi.versionName;
        if (pi.signatures != null && pi.signatures.length > 0) {
            info.g = hex(digest("SHA-1", pi.signatures[0].toByteArray()), ":");
        }
        String[] entry = signatures.get(info.c);
        if (entry == null && info.g != null) {
            entry = signatures.get(info.g);
        }
        info.h = entry == null ? 0 : Integer.parseInt(entry[1].trim());
        info.i = entry == null ? "" : entry[2];
        info.j = entry == null ? "" : entry[3];
        info.m = entry == null ? 0 : Integer.parseInt(entry[4].trim());
        info.k = new String[0];
        info.l = new String[0];
        info.p = new String[0];
        info.o = new ArrayList<BehaviorType>();
        return info;
    }

    private static byte[] digest(String algorithm, File file) throws IOException {
        MessageDigest md = messageDigest(algorithm);
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return md.digest();
    }

    private static byte[] digest(String algorithm, byte[] data) {
        return messageDigest(algorithm).digest(data);
    }

    private static MessageDigest messageDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes, String separator) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** Follows the Wi-Fi the phone joins; each joined network is judged and broadcast. */
    private static void watchWifi(Context context) {
        final Context app = context.getApplicationContext();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                NetworkInfo network = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (network != null && network.isConnected()) {
                    WifiData data = checkWifi((WifiManager) app.getSystemService(Context.WIFI_SERVICE));
                    if (data != null) {
                        app.sendBroadcast(new Intent("com.trustlook.cloudscan.SAFE_WIFI")
                                .setPackage(app.getPackageName()).putExtra("SafeWifiResult", data));
                    }
                }
            }
        }, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    /**
     * The joined network: safe when encrypted with WPA, WPA2, WPA3 or EAP, risky when open or WEP.
     * Null when its security can't be told (an unknown SSID, no matching scan result).
     */
    static WifiData checkWifi(WifiManager wifi) {
        WifiInfo info = wifi.getConnectionInfo();
        if (info == null || info.getSSID() == null || info.getSSID().equals(WifiManager.UNKNOWN_SSID)) {
            return null;
        }
        WifiData data = new WifiData();
        data.a = info.getSSID().replaceAll("^\"|\"$", "");
        if (Build.VERSION.SDK_INT >= 31) {
            int type = info.getCurrentSecurityType();
            if (type == WifiInfo.SECURITY_TYPE_UNKNOWN) {
                return null;
            }
            data.d = type != WifiInfo.SECURITY_TYPE_OPEN && type != WifiInfo.SECURITY_TYPE_WEP;
            return data;
        }
        List<ScanResult> results = wifi.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                if (data.a.equals(result.SSID)) {
                    String caps = result.capabilities == null ? "" : result.capabilities;
                    data.d = caps.contains("WPA") || caps.contains("RSN") || caps.contains("EAP") || caps.contains("SAE");
                    return data;
                }
            }
        }
        return null;
    }

    public static class a {
        public Context a;
        public Region b;
        /** The licence key, judged by the server at each scan. */
        public String c;
        public int e;
        /** Connect timeout, ms. */
        public int f;
        /** Read timeout, ms. */
        public int g;
        public int h;
        public int i;

        public CloudScanClient a() {
            return new CloudScanClient(this);
        }
    }
}
