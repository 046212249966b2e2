package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.selvetra.ctyh.hicamera.activity.HicEditActivity;

/**
 * Notes in the log that the media scanner has indexed a saved image.
 */
public class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {
    public final HicEditActivity activity;

    public MediaScanCallback(HicEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Only logs. uri is null when the scan fails and is logged as is.
        Logger.debug("HicEditActivity", "scanned " + path + " -> " + uri);
    }
}
