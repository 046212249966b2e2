/*
 * Passes each result bundle and error, exactly as received, to LoginResultHandler.handleResult
 * together with the handler this callback was built with.
 */
package unnamed;

import android.os.Bundle;

public class LoginResultCallback implements AuthCallbacks.AuthCallback {
    public final LoginResultHandler session;

    public LoginResultCallback(LoginResultHandler session) {
        this.session = session;
    }

    @Override
    public void onResult(Bundle bundle, com.facebook.FacebookException error) {
        LoginResultHandler.handleResult(this.session, bundle, error);
    }
}
