// Replacement of the cloud-scan SDK (its server can't be had): the exception for the server's msg_201/msg_202 reply.
package com.trustlook.sdk.cloudscan;

public class a extends Exception {
    public a() {
    }
}
