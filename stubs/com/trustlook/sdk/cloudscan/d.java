// Replacement of the cloud-scan SDK (its server can't be had): the exception for any other or unknown server reply.
package com.trustlook.sdk.cloudscan;

public class d extends Exception {
    public d() {
    }
}
