package unnamed;

import android.os.Bundle;

import com.facebook.RWbAbYm;

/**
 * Keeps the outcome of a login: the result bundle and the error, either may be null.
 */
public class LoginResultHandler {
    public Bundle result;
    public RWbAbYm error;

    public static void handleResult(LoginResultHandler handler, Bundle bundle, RWbAbYm error) {
        handler.result = bundle;
        handler.error = error;
    }
}
