package unnamed;

import android.os.Bundle;

import com.facebook.FacebookException;

/**
 * Keeps the outcome of a login: the result bundle and the error, either may be null.
 */
public class LoginResultHandler {
    public Bundle result;
    public FacebookException error;

    public static void handleResult(LoginResultHandler handler, Bundle bundle, FacebookException error) {
        // Both are overwritten each time, so a later success clears an earlier error.
        handler.result = bundle;
        handler.error = error;
    }
}
