/*
 * Exercises several Facebook SDK helpers one at a time. They are the ids AppEventLogger keeps, how
 * ErrorClassifier maps codes and subcodes to categories and recovery messages, how a gatekeeper
 * fetch stores or drops a server answer, and the values a login callback and an object-id share
 * request carry. The gatekeeper test serves answers from a local HTTP server and points the
 * facebook.graph.url property at it. It stops the server and clears the property in a finally
 * block.
 */
package unnamed;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import com.facebook.FacebookException;
import com.facebook.FacebookRequestError.Category;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FacebookPiecesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anonymousIdStaysAndUserIdIsKept() {
        AppEventLogger.initialize(app, "app1");
        String id = AppEventLogger.getAnonymousId(app);
        // A second call returns the same id, so the anonymous id stays fixed across calls.
        assertEquals(id, AppEventLogger.getAnonymousId(app));

        AppEventLogger.setUserId("user-7");
        assertEquals("user-7", AppEventLogger.getUserId());
        // A new store load reads the kept id back from preferences.
        UserIdStore.initialized = false;
        // With the flag reset on the line above, this forces the store to load again from scratch.
        UserIdStore.userId = null;
        assertEquals("user-7", AppEventLogger.getUserId());
    }

    @Test
    public void classifiesErrorCodes() throws Exception {
        ErrorClassifier defaults = ErrorClassifier.getInstance();
        // In the default table, 2 is transient, 190 asks for a new login, and an unlisted code
        // such as 12345 falls to OTHER.
        assertEquals(Category.TRANSIENT, defaults.getCategory(2, 0, false));
        assertEquals(Category.LOGIN_RECOVERABLE, defaults.getCategory(190, 0, false));
        assertEquals(Category.OTHER, defaults.getCategory(12345, 0, false));

        // Subcode 0 is dropped from code 4's set, the map ends with two entries, and code 9 has no
        // subcode set.
        Map<Integer, Set<Integer>> codes = ErrorClassifier.parseErrorCodes(new JSONObject(
                "{'items':[{'code':4,'subcodes':[500,0]},{'code':0},{'code':9}]}"));
        assertEquals(2, codes.size());
        assertEquals(Collections.singleton(500), codes.get(4));
        assertNull(codes.get(9));
        // The parsed map is passed as the transient table, and the three strings are the login,
        // transient and other recovery messages, in that order.
        ErrorClassifier parsed = new ErrorClassifier(null, codes, null, "log in again", "try again", "failed");
        assertEquals(Category.TRANSIENT, parsed.getCategory(4, 500, false));
        // Code 4 counts as transient only with a listed subcode, and 404 is not in its set {500}.
        assertEquals(Category.OTHER, parsed.getCategory(4, 404, false));
        // A failed batch request is transient whatever its code.
        assertEquals(Category.TRANSIENT, parsed.getCategory(12345, 404, true));
        assertEquals("try again", parsed.getRecoveryMessage(Category.TRANSIENT));
        assertEquals("log in again", parsed.getRecoveryMessage(Category.LOGIN_RECOVERABLE));
        assertEquals("failed", parsed.getRecoveryMessage(Category.OTHER));
    }

    @Test
    public void gatekeeperFetchAppliesCachesAndClearsLoading() throws Exception {
        // Port 0 takes any free port. The handler answers 200 with a JSON flag for paths under
        // /good/, and 500 with a plain body for any other path.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean ok = exchange.getRequestURI().getPath().startsWith("/good/");
            byte[] body = (ok ? "{\"gk_on\":true}" : "error").getBytes("UTF-8");
            exchange.sendResponseHeaders(ok ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            System.setProperty("facebook.graph.url",
                    "http://127.0.0.1:" + server.getAddress().getPort());
            SharedPreferences cache = app.getSharedPreferences(
                    "com.facebook.internal.preferences.APP_GATEKEEPERS", 0);

            // Set by hand to mark a fetch in progress, so the check after run shows that the
            // runnable clears it.
            GatekeeperManager.loading.set(true);
            // This is called directly on the test thread, so its effects are checked as soon as
            // run returns.
            new GatekeeperFetchRunnable("good", app, "gk_good").run();
            assertFalse(GatekeeperManager.loading.get());
            assertTrue(GatekeeperManager.gatekeepers.get("good").getBoolean("gk_on"));
            assertTrue(new JSONObject(cache.getString("gk_good", "{}")).getBoolean("gk_on"));
            assertTrue(GatekeeperManager.lastUpdated > 0);

            GatekeeperManager.loading.set(true);
            // Reset so the failed fetch can be shown to leave the timestamp untouched.
            GatekeeperManager.lastUpdated = 0;
            // The 500 answer still clears loading, but stores nothing in memory or in preferences.
            new GatekeeperFetchRunnable("bad", app, "gk_bad").run();
            assertFalse(GatekeeperManager.loading.get());
            assertNull(GatekeeperManager.gatekeepers.get("bad"));
            assertNull(cache.getString("gk_bad", null));
            assertEquals(0, GatekeeperManager.lastUpdated);
        } finally {
            server.stop(0);
            // Cleared so that later tests do not send Graph requests to the stopped server.
            System.clearProperty("facebook.graph.url");
        }
    }

    @Test
    public void loginResultAndShareRequest() {
        LoginResultHandler handler = new LoginResultHandler();
        Bundle bundle = new Bundle();
        FacebookException error = new FacebookException();
        // The result bundle and the error are both handed through as the same objects.
        new LoginResultCallback(handler).onResult(bundle, error);
        assertSame(bundle, handler.result);
        assertSame(error, handler.error);

        // The request message carries fixed what and arg1 values, and puts the object id and
        // application id in its data bundle.
        Message message = new ObjectIdShareContent(app, "app1", "obj-42").createRequestMessage();
        assertEquals(65542, message.what);
        assertEquals(20141001, message.arg1);
        assertEquals("obj-42", message.getData().getString("com.facebook.platform.extra.OBJECT_ID"));
        assertEquals("app1",
                message.getData().getString("com.facebook.platform.extra.APPLICATION_ID"));
    }
}
