// Replacement of the cloud-scan SDK (its server can't be had): the server region.
package com.trustlook.sdk.data;

public enum Region {
    INTL
}
