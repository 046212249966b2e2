/*
 * A thin facade over LoggerImpl. The constructor builds one LoggerImpl for each AppEventLogger.
 * Most static methods pass calls straight to LoggerImpl's static members: anonymous-id loading,
 * initialization, setting the user id, flushing and session clearing. getUserId is the exception:
 * it reads UserIdStore itself, under that store's read lock.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.RestrictTo;

import com.facebook.AccessToken;

public class AppEventLogger {
    public LoggerImpl logger;

    public AppEventLogger(Context context, String applicationId, AccessToken accessToken) {
        this.logger = new LoggerImpl(context, applicationId, accessToken);
    }

    public static String getAnonymousId(Context context) {
        return LoggerImpl.loadAnonymousId(context);
    }

    public static String getUserId() {
        // If nothing initialized the store yet, this logs a warning and runs initStore here, so
        // the first read initializes it lazily.
        if (!UserIdStore.initialized) {
            Log.w(UserIdStore.TAG, "initStore should have been called before calling setUserID");
            UserIdStore.initStore();
        }
        // The read lock is held only while userId is read, and the finally block releases it even
        // if the read throws.
        UserIdStore.lock.readLock().lock();
        try {
            return UserIdStore.userId;
        } finally {
            UserIdStore.lock.readLock().unlock();
        }
    }

    public static FlushBehavior getFlushBehavior() {
        return LoggerImpl.currentFlushBehavior();
    }

    public static void initialize(Application application, String applicationId) {
        LoggerImpl.initializeStatic(application, applicationId);
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public static void setUserId(String userId) {
        LoggerImpl.setUserIdInternal(userId);
    }

    public static void flush() {
        LoggerImpl.flushAll();
    }

    /**
     * Builds a logger with applicationId and accessToken both null, which leaves those values to
     * LoggerImpl's handling of null.
     */
    public static AppEventLogger createLogger(Context context) {
        return new AppEventLogger(context, null, null);
    }

    public static void clearSession(Context context, String appId) {
        LoggerImpl.clearSessionInternal(context, appId);
    }

    /**
     * AUTO and EXPLICIT_ONLY are the two values getFlushBehavior can return.
     */
    public enum FlushBehavior {
        AUTO,
        EXPLICIT_ONLY
    }
}
