// Replacement of the cloud-scan SDK (its server can't be had): the exception for the server's msg_401/msg_403 reply: the key was refused.
package com.trustlook.sdk.cloudscan;

public class b extends Exception {
    public b() {
    }
}
