package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fetches an app's gatekeepers from the Graph base URL in the system property "facebook.graph.url"
 * and keeps them per app id.
 */
public final class GatekeeperManager {
    public static final String TAG = "GatekeeperManager";
    public static final AtomicBoolean loading = new AtomicBoolean(false);
    public static volatile long lastUpdated;
    public static final Map<String, JSONObject> gatekeepers = new ConcurrentHashMap<>();

    // The parsed response, or null when the request or its JSON fails.
    public static JSONObject fetchGatekeepers(String appId) {
        // Without the property, every request goes to localhost.
        String base = System.getProperty("facebook.graph.url", "http://localhost");
        HttpURLConnection connection = null;
        try {
            URL url = new URL(base + "/" + appId + "/mobile_sdk_gk?platform=android");
            connection = (HttpURLConnection) url.openConnection();
            // Only 200 counts. Any other status returns null without reading a body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "gatekeeper fetch failed: HTTP " + connection.getResponseCode());
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            }
            // An empty body, or one that is not a JSON object, throws JSONException and also gives
            // null.
            return new JSONObject(body.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            Log.w(TAG, "gatekeeper fetch failed", e);
            return null;
        } finally {
            if (connection != null) {
                // This runs on every path, including the early return on a bad status.
                connection.disconnect();
            }
        }
    }

    public static void setGatekeepers(String appId, JSONObject result) {
        // A ConcurrentHashMap rejects null, so a null result from fetchGatekeepers must not be
        // passed here.
        gatekeepers.put(appId, result);
    }

    // Nothing in the app waits on a fetch, so finishing only logs what is loaded.
    public static void finishLoading() {
        Log.d(TAG, "gatekeepers loaded for " + gatekeepers.keySet());
    }
}
