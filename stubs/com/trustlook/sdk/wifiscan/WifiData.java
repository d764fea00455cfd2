// Replacement of the cloud-scan SDK (its server can't be had): the Wi-Fi check's result, sent with
// the "com.trustlook.cloudscan.SAFE_WIFI" broadcast (CloudScanClient's Wi-Fi check).
package com.trustlook.sdk.wifiscan;

import java.io.Serializable;

public class WifiData implements Serializable {
    /** SSID of the joined network. */
    public String a;
    /** Whether the network is safe: encrypted with WPA, WPA2, WPA3 or EAP. */
    public boolean d;
}
