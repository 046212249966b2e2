package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.selvetra.ctyh.hicamera.activity.HicCartoonActivity;

import java.io.File;

/**
 * Follow-up of a written JPEG on the main thread: share opens a chooser to send it; a plain save
 * has it scanned into the gallery and tells the user where it is.
 */
public class SaveResultRunnable implements Runnable {
    public final HicCartoonActivity activity;
    public final boolean share;
    public final File file;

    public SaveResultRunnable(HicCartoonActivity activity, boolean share, File file) {
        this.activity = activity;
        this.share = share;
        this.file = file;
    }

    /** A chooser that sends the JPEG as a content Uri from the app's FileProvider: a file Uri may not leave the app. */
    public static Intent shareChooser(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        // The authority must match the provider declared for this package. getUriForFile throws
        // IllegalArgumentException for a file outside its configured roots.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without the read grant, the app picked in the chooser cannot open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return Intent.createChooser(intent, activity.getString(R.string.hic_share_with));
    }

    @Override
    public void run() {
        // Here true means share, the opposite of SaveCompleteRunnable's flag, where true means a
        // gallery save.
        if (share) {
            activity.startActivity(shareChooser(activity, file));
        } else {
            String path = file.getAbsolutePath();
            HicCartoonActivity.requestMediaScan(activity, path);
            ToastUtil.show(activity.getString(R.string.hic_saved_to, path));
        }
    }
}
