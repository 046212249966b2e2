/*
 * Throws NullPointerException with the given message when the argument is null.
 */
package unnamed;

public class Preconditions {
    public static void checkNotNull(Object arg, String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
    }
}
