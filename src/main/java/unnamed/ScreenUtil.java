/*
 * Keeps the display's pixel width and height in static fields that init fills and the getters read
 * back.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, read once from the display metrics.
 */
public class ScreenUtil {
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Must run before either getter, which return 0 until then; a later rotation changes nothing
     * unless init runs again.
     */
    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }
}
