// Stand-in for the cloud-scan SDK's server region (the antivirus issue completes the SDK replacement).
package com.trustlook.sdk.data;

public enum Region {
    INTL
}
