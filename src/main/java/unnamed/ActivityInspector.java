package unnamed;

import android.util.Log;

/**
 * Logs ad events worth a look: a placement the network refused and a loaded ad.
 */
public class ActivityInspector {
    public static final String TAG = "ActivityInspector";

    /**
     * Logged as a warning with the id, so the refused unit can be found in the log.
     */
    public static void reportPlacementError(String placementId) {
        Log.w(TAG, "placement error: " + placementId);
    }

    public static void reportAdLoaded(AdSource source) {
        // Debug level only.
        Log.d(TAG, "ad loaded: " + source);
    }
}
