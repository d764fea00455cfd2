/*
 * Shows a long toast for each SAFE_WIFI broadcast: the WifiData extra's field a, followed by "is
 * SAFE" when field d is true or "is RISKY" otherwise. Any exception while reading the intent, such
 * as a null action or extra, is caught and passed to ErrorLogger.printIfDebug.
 */
package junk.cleaner.junthree.antivirus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.trustlook.sdk.wifiscan.WifiData;

import unnamed.ErrorLogger;

public class SafeWifiReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			if (intent.getAction().equals("com.trustlook.cloudscan.SAFE_WIFI")) {

				WifiData wifiScanResult = (WifiData) intent.getSerializableExtra("SafeWifiResult");
				String msg = "";
				if (wifiScanResult.d) {
					msg = "SAFE";
				} else {
					msg = "RISKY";
				}
				String ssidString = wifiScanResult.a;
				ssidString = ssidString + "   is   " + msg;
				Toast.makeText(context, ssidString, Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			ErrorLogger.printIfDebug(e);
		}
	}
}
