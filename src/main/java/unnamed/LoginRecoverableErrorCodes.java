package unnamed;

import java.util.HashMap;
import java.util.Set;

/**
 * The Graph API's default login-recoverable error codes, each matching every subcode.
 */
public class LoginRecoverableErrorCodes extends HashMap<Integer, Set<Integer>> {
    public LoginRecoverableErrorCodes() {
        // A null set stands for every subcode of that code.
        put(102, null);
        put(190, null);
        put(412, null);
    }
}
