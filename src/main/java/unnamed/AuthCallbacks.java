package unnamed;

import android.os.Bundle;

import com.facebook.RWbAbYm;

public class AuthCallbacks {

    public interface AuthCallback {
        void onResult(Bundle bundle, RWbAbYm error);
    }
}
