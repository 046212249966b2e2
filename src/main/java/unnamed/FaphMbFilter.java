package unnamed;

import android.content.Context;

/**
 * Cartoon effect over a median blur: the median removes specks and keeps edges sharp before the
 * colours are posterised and the edges drawn in black.
 */
public class FaphMbFilter extends FaphFilter {

    public FaphMbFilter(Context context) {
        // true selects the median in smooth.
        super(context, true);
    }
}
