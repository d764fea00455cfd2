// Stand-in for the DU ad SDK's AdError: a code and a message.
package com.duapps.ad;

public class AdError {
    public static final AdError UNKNOW_ERROR = new AdError(3001, "Unknown error");
    /** Reported for every load of the stand-in ads. */
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
