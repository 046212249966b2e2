package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.selvetra.ctyh.hicamera.activity.HicEditActivity;

import java.io.File;

/**
 * Runs on the main thread once the edited JPEG is written: a gallery save is handed to the media
 * scanner and reported; any other save is offered to share.
 */
public class SaveCompleteRunnable implements Runnable {
    public final HicEditActivity activity;
    public final boolean saveToGallery;
    public final File file;

    public SaveCompleteRunnable(HicEditActivity activity, boolean saveToGallery, File file) {
        this.activity = activity;
        this.saveToGallery = saveToGallery;
        this.file = file;
    }

    @Override
    public void run() {
        String path = file.getAbsolutePath();
        if (saveToGallery) {
            HicEditActivity.scanFile(activity, path);
            ToastUtil.show(activity.getString(R.string.hic_saved_to, path));
        } else {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            // A content Uri from the app's FileProvider: a file Uri may not leave the app.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(share, activity.getString(R.string.hic_share_with)));
        }
    }
}
