package unnamed;

/**
 * Show settings of one popup, kept as flag bits; the popup reads them each time it shows.
 */
public class PopupState {
    /**
     * Set: the popup takes focus, so back closes it and a tap outside only closes it. Cleared: a tap
     * outside closes it and also reaches the screen below.
     */
    public static final int FLAG_FOCUSABLE = 256;

    /**
     * 0 until prepare(), so the popup is not focusable before the first prepare.
     */
    public int flags;

    /** Resets the flags to their defaults before a caller changes single ones. */
    public void prepare() {
        flags = FLAG_FOCUSABLE;
    }

    public void setFlag(int flag, boolean enabled) {
        // All other bits keep their values.
        flags = enabled ? flags | flag : flags & ~flag;
    }
}
