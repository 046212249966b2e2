/*
 * Sorts server error codes into FacebookRequestError categories (other, login-recoverable,
 * transient) and returns a recovery message for each category. parseErrorCodes turns a JSON object
 * with an "items" array into a map from code to accepted subcodes. getCategory looks a code and
 * subcode up in three such maps. getInstance lazily builds one shared instance that has only the
 * transient and login-recoverable maps and no messages, so its recovery messages are all null.
 */
package unnamed;

import com.facebook.FacebookRequestError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ErrorClassifier {
    /**
     * Shared instance; stays null until the first getInstance call.
     */
    public static ErrorClassifier instance;
    /**
     * In each map, a code points to its accepted subcodes; a null set accepts any subcode, and a
     * null map matches nothing.
     */
    public final Map<Integer, Set<Integer>> otherErrorCodes;
    public final Map<Integer, Set<Integer>> transientErrorCodes;
    public final Map<Integer, Set<Integer>> loginRecoverableErrorCodes;
    public final String loginRecoverableMessage;
    public final String transientMessage;
    public final String otherMessage;

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized ErrorClassifier getInstance() {
        if (instance == null) {
            // There is no OTHER map here, so any code found in neither map falls back to OTHER in
            // getCategory.
            instance = new ErrorClassifier(
                    null, new TransientErrorCodes(), new LoginRecoverableErrorCodes(), null, null, null);
        }
        return instance;
    }

    public ErrorClassifier(
            Map<Integer, Set<Integer>> otherErrors,
            Map<Integer, Set<Integer>> transientErrors,
            Map<Integer, Set<Integer>> loginRecoverableErrors,
            String recoverMessage,
            String transientMessage,
            String otherMessage) {
        this.otherErrorCodes = otherErrors;
        this.transientErrorCodes = transientErrors;
        this.loginRecoverableErrorCodes = loginRecoverableErrors;
        this.loginRecoverableMessage = recoverMessage;
        this.transientMessage = transientMessage;
        this.otherMessage = otherMessage;
    }

    // Maps each "code" in "items" to its non-zero "subcodes", or to null when it has none
    public static Map<Integer, Set<Integer>> parseErrorCodes(JSONObject jsonObject) {

        JSONArray items = jsonObject.optJSONArray("items");
        // An empty items array gives null rather than an empty map, and getCategory treats null as
        // a map that matches nothing.
        if (items.length() == 0) {
            return null;
        }

        Map<Integer, Set<Integer>> codes = new HashMap<Integer, Set<Integer>>();
        for (int i=0; i<items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            int code = item.optInt("code");
            // optInt yields 0 for a missing or non-numeric code, so such items are skipped.
            if (code == 0) {
                continue;
            }

            Set<Integer> subCodes = null;
            JSONArray subCodesArray = item.optJSONArray("subcodes");
            // A missing or empty subcodes array leaves the set null, which matches every subcode.
            // An array of only zeros gives an empty set, which matches none.
            if(subCodesArray != null && subCodesArray.length() > 0) {
                subCodes = new HashSet<Integer>();
                for (int j=0; j<subCodesArray.length(); j++) {
                    int subCode = subCodesArray.optInt(j);
                    if (subCode == 0) {
                        continue;
                    }
                    subCodes.add(subCode);
                }
            }
            // If a code appears again, the later item's subcodes replace the earlier ones.
            codes.put(code, subCodes);
        }
        return codes;
    }

    /**
     * Returns null for any category not listed here, or when the matching message was never
     * supplied.
     */
    public String getRecoveryMessage(FacebookRequestError.Category category) {
        switch(category) {
            case OTHER:
                return otherMessage;
            case LOGIN_RECOVERABLE:
                return loginRecoverableMessage;
            case TRANSIENT:
                return transientMessage;
            default:
                return null;
        }
    }

    public FacebookRequestError.Category getCategory(int errorCode, int errorSubcode, boolean isBatchRequest) {
        // Batch request failures are always reported as transient.
        if (isBatchRequest) {
            return FacebookRequestError.Category.TRANSIENT;
        }

        // The maps are checked in a fixed order: OTHER, then LOGIN_RECOVERABLE, then TRANSIENT. A
        // code listed in several maps gets the first category that matches. Subcodes are compared
        // against errorSubcode. For example, an entry 4 -> {500} matches only when the subcode is
        // 500.
        if(otherErrorCodes != null && otherErrorCodes.containsKey(errorCode)){
            Set<Integer> subcodes = otherErrorCodes.get(errorCode);
            if (subcodes == null || subcodes.contains(errorSubcode)) {
                return FacebookRequestError.Category.OTHER;
            }
        }
        if (loginRecoverableErrorCodes != null && loginRecoverableErrorCodes.containsKey(errorCode)) {
            Set<Integer> subcodes = loginRecoverableErrorCodes.get(errorCode);
            if (subcodes == null || subcodes.contains(errorSubcode)) {
                return FacebookRequestError.Category.LOGIN_RECOVERABLE;
            }
        }
        if (transientErrorCodes != null && transientErrorCodes.containsKey(errorCode)) {
            Set<Integer> subcodes = transientErrorCodes.get(errorCode);
            if (subcodes == null || subcodes.contains(errorSubcode)) {
                return FacebookRequestError.Category.TRANSIENT;
            }
        }

        // Nothing matched, or a code matched with the wrong subcode; for example, with only 4 ->
        // {500} in the transient map, code 4 with subcode 1 ends here as OTHER.
        return FacebookRequestError.Category.OTHER;
    }

}
