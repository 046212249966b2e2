/*
 * Gives the touched view focus if it does not have it, and returns false so the touch still
 * reaches the view's normal handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class FocusOnTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (!view.hasFocus()) {
            view.requestFocus();
        }
        return false;
    }

    public FocusOnTouchListener(AuthCallbacks callbacks) {
    }
}
