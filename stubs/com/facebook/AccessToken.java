// Stand-in for the Facebook SDK (a sign-in and analytics service): only the name this app's code
// uses, not the real SDK. The service is not rebuilt; the app only passes a null token through.
package com.facebook;

public class AccessToken {
}
