/*
 * Media scanner callback that only writes the scanned path and the Uri the scanner returned to the
 * debug log under the HicCartoonActivity tag; nothing on the held activity is called.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.selvetra.ctyh.hicamera.activity.HicCartoonActivity;

/**
 * Logs the end of the media scan of a saved cartoon.
 */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final HicCartoonActivity activity;

    public ScanCompletedListener(HicCartoonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Logger.debug("HicCartoonActivity", "Scanned " + path + " -> " + uri);
    }
}
