// Replacement of the cloud-scan SDK (its server can't be had): the behaviour kinds of a result.
package com.trustlook.sdk.ngsescan;

public enum BehaviorType {
    SMS, DEVICE_INFO, BROWSER, SUBSCRIBED_FEEDS, POPUP_WINDOW, SHORTCUT, ACTIVITY, INSTALL_APP, LOCATION,
    BATTERY, DELETE, SD_CARD, PACKAGE_INFO, USER_BEHAVIOR, WIFI, NETWORK, SUSPICIOUS, GENERAL
}
