/*
 * A background task that fetches gatekeepers for an app id through GatekeeperManager. On a
 * non-null result, it stores them in memory, caches the JSON text in the APP_GATEKEEPERS shared
 * preferences under cacheKey, and records the update time. Whether or not the fetch returned data,
 * it then calls finishLoading and clears the loading flag.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class GatekeeperFetchRunnable implements Runnable {

    public final String appId;
    public final Context context;
    public final String cacheKey;

    @Override
    public void run() {
        JSONObject result = GatekeeperManager.fetchGatekeepers(this.appId);
        // A null result leaves the in-memory gatekeepers, the cached preference and lastUpdated
        // unchanged.
        if (result != null) {
            GatekeeperManager.setGatekeepers(this.appId, result);
            this.context.getSharedPreferences(
                    "com.facebook.internal.preferences.APP_GATEKEEPERS",
                    Context.MODE_PRIVATE)
                    .edit()
                    .putString(this.cacheKey, result.toString())
                    .apply();
            GatekeeperManager.lastUpdated = System.currentTimeMillis();
        }
        GatekeeperManager.finishLoading();
        // The flag is cleared only after finishLoading returns, so it stays set for the whole of
        // that call.
        GatekeeperManager.loading.set(false);
    }

    public GatekeeperFetchRunnable(String appId, Context context, String cacheKey) {
        this.appId = appId;
        this.context = context;
        this.cacheKey = cacheKey;
    }
}
