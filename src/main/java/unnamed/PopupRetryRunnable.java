/*
 * A deferred retry of showing a popup. When run, it clears the popup's pending marker, calls
 * showInternal again with the saved anchor and flags, and logs a debug line that includes the
 * popup's name.
 */
package unnamed;

import android.view.View;

public class PopupRetryRunnable implements Runnable {
    public final PopupWindowHelper popup;
    public final View anchor;
    public final boolean animate;
    public final boolean fromUser;

    @Override
    public void run() {
        // The pending marker is cleared before the new show attempt, not after it.
        PopupWindowHelper.clearPending(this.popup);
        PopupWindowHelper.showInternal(this.popup, this.anchor, this.animate, this.fromUser);
        Logger.debug("BasePopupWindow", TextFormat.start("retry to show >> ").append(PopupWindowHelper.getName(this.popup)).toString());
    }

    public PopupRetryRunnable(PopupWindowHelper popup, View anchor, boolean animate, boolean fromUser) {
        this.popup = popup;
        this.anchor = anchor;
        this.animate = animate;
        this.fromUser = fromUser;
    }
}
