// Replacement of the cloud-scan SDK (its server can't be had): the exception for the server's msg_404 reply.
package com.trustlook.sdk.cloudscan;

public class c extends Exception {
    public c() {
    }
}
