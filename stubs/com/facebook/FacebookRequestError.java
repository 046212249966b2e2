// Stand-in for the Facebook SDK (a sign-in and analytics service): only the error categories this
// app's code uses, not the real SDK. The service is not rebuilt.
package com.facebook;

public final class FacebookRequestError {

    // unnamed.ErrorClassifier relies on this declaration order.
    public enum Category {
        OTHER,
        LOGIN_RECOVERABLE,
        TRANSIENT
    }
}
