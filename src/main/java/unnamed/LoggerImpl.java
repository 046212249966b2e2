/*
 * One static context, set by the constructor or by initializeStatic, backs preferences(), which
 * stores the user id; loadAnonymousId reads from whichever context it is handed. The anonymous id
 * is made on first request and reused afterwards. flushAll and clearSessionInternal only log.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.facebook.AccessToken;
import com.selvetra.ctyh.hicamera.PclApp;

import java.util.UUID;

/**
 * Keeps the anonymous id and the user id in preferences. Logging and uploading events belong to the
 * Facebook service, which is not rebuilt.
 */
public class LoggerImpl {
    public static final String TAG = "LoggerImpl";
    public static final String PREFERENCES = "com.facebook.sdk.appEventPreferences";
    public static final String ANONYMOUS_ID_KEY = "anonymousAppDeviceGUID";

    public static Context appContext;
    public static AppEventLogger.FlushBehavior flushBehavior = AppEventLogger.FlushBehavior.AUTO;

    public LoggerImpl(Context context, String applicationId, AccessToken accessToken) {
        // Keeps the application context rather than the given one, so this static field does not
        // hold on to an activity.
        appContext = context.getApplicationContext();
    }

    // The preferences of the context kept by initializeStatic or a LoggerImpl, else the app's.
    public static SharedPreferences preferences() {
        // When both are null, getSharedPreferences is called on null and throws
        // NullPointerException.
        Context context = appContext != null ? appContext : PclApp.context;
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two first calls cannot each make and store a different id; commit()
     * writes the id before returning.
     */
    public static synchronized String loadAnonymousId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = prefs.getString(ANONYMOUS_ID_KEY, null);
        if (id == null) {
            id = "XZ" + UUID.randomUUID();
            prefs.edit().putString(ANONYMOUS_ID_KEY, id).commit();
        }
        return id;
    }

    public static AppEventLogger.FlushBehavior currentFlushBehavior() {
        return flushBehavior;
    }

    public static void initializeStatic(Application application, String appId) {
        appContext = application;
        UserIdStore.initStore();
    }

    public static void setUserIdInternal(String userId) {
        // When initializeStatic has not run, initStore is called here, with a warning.
        if (!UserIdStore.initialized) {
            Log.w(UserIdStore.TAG, "initStore should have been called before calling setUserID");
            UserIdStore.initStore();
        }
        // The field and the preference are set under one write lock; apply() only queues the disk
        // write, so memory is current first.
        UserIdStore.lock.writeLock().lock();
        try {
            UserIdStore.userId = userId;
            preferences().edit().putString(UserIdStore.USER_ID_KEY, userId).apply();
        } finally {
            UserIdStore.lock.writeLock().unlock();
        }
    }

    public static void flushAll() {
        Log.d(TAG, "flush: uploading events is the Facebook service, not rebuilt");
    }

    public static void clearSessionInternal(Context context, String appId) {
        Log.d(TAG, "clearSession " + appId + ": sessions are tracked by the Facebook service, not rebuilt");
    }
}
