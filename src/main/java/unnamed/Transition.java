package unnamed;

/**
 * The transition handed over with a loaded image; nothing is called on it.
 */
public interface Transition {
}
