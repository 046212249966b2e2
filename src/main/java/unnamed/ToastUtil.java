/*
 * Static holder of one Context that show uses for short toasts.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts shown through the application context.
 */
public class ToastUtil {
    public static Context appContext;

    /**
     * Call before show; storing the application context keeps no activity alive.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void show(String message) {
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }
}
