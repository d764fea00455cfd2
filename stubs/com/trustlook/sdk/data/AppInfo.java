// Replacement of the cloud-scan SDK (its server can't be had): one app's scan result, with the
// fields the app's code reads and writes.
package com.trustlook.sdk.data;

import com.trustlook.sdk.ngsescan.BehaviorType;

import java.util.List;

public class AppInfo {
    /** Package name. */
    public String a;
    /** APK path. */
    public String b;
    /** APK MD5, lower-case hex. */
    public String c;
    /** APK size in bytes. */
    public long d;
    public int e;
    /** Version name. */
    public String f;
    /** SHA-1 of the signing certificate, "AA:BB:...". */
    public String g;
    /** Score: -1 unknown, 0 to 10; 6 and above is a threat. */
    public int h;
    /** Category. */
    public String i;
    /** Virus name. */
    public String j;
    /** Summary. */
    public String[] k;
    /** Payment risks. */
    public String[] l;
    /** App type. */
    public int m;
    public List<BehaviorType> o;
    /** Ad SDKs. */
    public String[] p;

    public AppInfo(String packageName, String md5) {
        this.a = packageName;
        this.c = md5;
    }
}
