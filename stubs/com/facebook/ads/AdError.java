// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): the error a failed load reports.
// Not the real service: no ad is ever requested from Facebook.
package com.facebook.ads;

/**
 * This stub carries no error message, unlike the SDK's AdError.
 */
public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
