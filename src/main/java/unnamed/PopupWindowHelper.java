package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of the screen's popups: builds its content once through createView() and shows it in a
 * PopupWindow placed as DialogUtil says. When the window it would attach to has no token yet, the
 * show is retried once that view is attached.
 */
public abstract class PopupWindowHelper {

    /** How DialogUtil's gravity is read: within the window of the anchor (the screen when none). */
    public enum PopupAlignment {
        RELATIVE_TO_ANCHOR
    }

    public final Context context;
    public final View contentView;
    public final PopupWindow popupWindow;
    public PopupState helper = new PopupState();
    public PopupRetryRunnable pendingRetry;

    public PopupWindowHelper(Context context) {
        this.context = context;
        // Called from the base constructor before subclass fields are assigned, so createView must
        // not rely on them.
        this.contentView = createView();
        this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public abstract View createView();

    public Context getContext() {
        return context;
    }

    public void show(View anchor, boolean animate, boolean fromUser) {
        showInternal(this, anchor, animate, fromUser);
    }

    public static void clearPending(PopupWindowHelper popup) {
        popup.pendingRetry = null;
    }

    /**
     * Shows the popup at DialogUtil's gravity in the anchor's window, or the activity's when the
     * anchor is null. animate picks the default window animation or none; fromUser is only handed
     * on to the retry.
     */
    public static void showInternal(PopupWindowHelper popup, View anchor, boolean animate, boolean fromUser) {
        // With a null anchor, the context must be an Activity or the cast throws.
        View parent = anchor != null ? anchor : ((Activity) popup.context).getWindow().getDecorView();
        if (parent.getWindowToken() == null) {
            // A view that is not attached yet keeps posted work until it is attached.
            popup.pendingRetry = new PopupRetryRunnable(popup, anchor, animate, fromUser);
            // Only the newest retry is kept in pendingRetry.
            parent.post(popup.pendingRetry);
            return;
        }
        // The flags are read at every show, so changes made through prepare and setFlag take
        // effect at the next show.
        popup.popupWindow.setFocusable((popup.helper.flags & PopupState.FLAG_FOCUSABLE) != 0);
        // Touches outside reach the popup, so a tap outside closes it.
        popup.popupWindow.setOutsideTouchable(true);
        popup.popupWindow.setBackgroundDrawable(DialogUtil.background);
        popup.popupWindow.setAnimationStyle(animate ? -1 : 0);
        // Offsets are 0, so placement comes from the gravity alone.
        popup.popupWindow.showAtLocation(parent, DialogUtil.gravity, 0, 0);
    }

    public static String getName(PopupWindowHelper popup) {
        return popup.getClass().getSimpleName();
    }
}
