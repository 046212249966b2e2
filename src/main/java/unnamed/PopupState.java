package unnamed;

/**
 * Show settings of one popup, kept as flag bits; the popup reads them each time it shows.
 */
public class PopupState {
    /** The popup takes focus: back and taps outside close it. Cleared, taps outside reach the screen. */
    public static final int FLAG_FOCUSABLE = 256;

    public int flags;

    /** Resets the flags to their defaults before a caller changes single ones. */
    public void prepare() {
        flags = FLAG_FOCUSABLE;
    }

    public void setFlag(int flag, boolean enabled) {
        flags = enabled ? flags | flag : flags & ~flag;
    }
}
