/*
 * Only nests AuthCallback, which receives a result bundle or a FacebookException.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.FacebookException;

public class AuthCallbacks {

    public interface AuthCallback {
        void onResult(Bundle bundle, FacebookException error);
    }
}
