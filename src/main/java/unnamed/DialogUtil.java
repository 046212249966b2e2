/*
 * setAlignment stores a popup alignment and gravity, which start as RELATIVE_TO_ANCHOR and 0.
 * inflate builds a layout with no parent, so the layout_ attributes on its root are not applied.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Popup content inflation and the placement and background that the next popup shown uses.
 */
public class DialogUtil {
    public static PopupWindowHelper.PopupAlignment alignment = PopupWindowHelper.PopupAlignment.RELATIVE_TO_ANCHOR;
    public static int gravity;
    public static Drawable background;

    public static View inflate(Context context, int layout) {
        return LayoutInflater.from(context).inflate(layout, null);
    }

    public static void setAlignment(PopupWindowHelper.PopupAlignment popupAlignment, int popupGravity) {
        alignment = popupAlignment;
        gravity = popupGravity;
    }
}
