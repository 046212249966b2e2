package unnamed;

import android.content.Intent;
import android.net.Uri;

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

    @Override
    public void run() {
        if (share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.hic_share_with)));
        } else {
            String path = file.getAbsolutePath();
            HicCartoonActivity.requestMediaScan(activity, path);
            ToastUtil.show(activity.getString(R.string.hic_saved_to, path));
        }
    }
}
