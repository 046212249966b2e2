/*
 * Reshapes a Resource to a target size and feeds a cache-key digest.
 */
package unnamed;

import android.content.Context;

import java.security.MessageDigest;

public interface Transformation<T> {
    void updateDiskCacheKey(MessageDigest digest);

    Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);
}
