package unnamed;

/**
 * The code's strings stay hidden: no decoder is here, so decodeBytes hands its bytes back unchanged.
 */
public class PermissionUtil {
    public static byte[] decodeBytes(byte[] data, String key) {
        // Returns the same array, and the key is ignored.
        return data;
    }
}
