// Stand-in for the Facebook SDK (a sign-in and analytics service): the SDK's exception type under
// the name this app's code uses, not the real SDK. The service is not rebuilt.
package com.facebook;

public class RWbAbYm extends RuntimeException {
}
