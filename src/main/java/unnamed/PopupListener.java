/*
 * Callbacks for a popup being shown and dismissed; each receives a non-null PopupState.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface PopupListener {
    void onShow(@NonNull PopupState helper);

    void onDismiss(@NonNull PopupState helper);
}
