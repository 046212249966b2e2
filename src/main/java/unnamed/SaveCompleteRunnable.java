package unnamed;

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
        // Here true means a gallery save, the opposite of SaveResultRunnable's flag, where true
        // means share.
        String path = file.getAbsolutePath();
        if (saveToGallery) {
            HicEditActivity.scanFile(activity, path);
            ToastUtil.show(activity.getString(R.string.hic_saved_to, path));
        } else {
            // Uses the same chooser as SaveResultRunnable, so the file is sent as a FileProvider
            // content Uri.
            activity.startActivity(SaveResultRunnable.shareChooser(activity, file));
        }
    }
}
