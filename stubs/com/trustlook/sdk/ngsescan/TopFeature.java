// Replacement of the cloud-scan SDK (its server can't be had): the features a server reply names
// by index.
package com.trustlook.sdk.ngsescan;

public enum TopFeature {
    SEND_SMS, RECEIVE_SMS, DEVICE_INFO, BROWSER, SUBSCRIBED_FEEDS, POPUP_WINDOW, SHORTCUT, ACTIVITY, APP_MARKET,
    INSTALL, LOCATION, BATTERY, LAUNCHER, DELETE, EXTERNAL_MEDIA, EXTERNAL, PACKAGE_ADDED, PACKAGE_RESTARTED,
    REBOOT, USER_PRESENT, HOME, WIFI, UNRECOGNIZED_NETWORK, SUSPICIOUS
}
