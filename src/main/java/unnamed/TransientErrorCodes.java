package unnamed;

import java.util.HashMap;
import java.util.Set;

/**
 * The Graph API's default transient error codes, each matching every subcode.
 */
public class TransientErrorCodes extends HashMap<Integer, Set<Integer>> {
    /**
     * get() returns null both for these codes and for absent ones, so test membership with
     * containsKey.
     */
    public TransientErrorCodes() {
        put(2, null);
        put(4, null);
        put(9, null);
        put(17, null);
        put(341, null);
    }
}
