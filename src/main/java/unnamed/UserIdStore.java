/*
 * Loads the stored user id from preferences once, behind a volatile flag and a write lock.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The user id, guarded by lock and kept in LoggerImpl's preferences.
 */
public class UserIdStore {
    public static final String TAG = "UserIdStore";
    public static final String USER_ID_KEY = "com.facebook.appevents.AnalyticsUserIDStore.userID";
    public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public static volatile boolean initialized;
    public static String userId;

    /**
     * The flag is checked outside the lock for speed and again inside it, so concurrent first
     * callers read preferences once; userId stays null when nothing is stored.
     */
    public static void initStore() {
        if (initialized) {
            return;
        }
        lock.writeLock().lock();
        try {
            if (!initialized) {
                userId = LoggerImpl.preferences().getString(USER_ID_KEY, null);
                initialized = true;
            }
        } finally {
            lock.writeLock().unlock();
        }
    }
}
