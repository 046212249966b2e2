package unnamed;

import android.os.AsyncTask;

import com.selvetra.ctyh.hicamera.activity.HicEditActivity;

/**
 * Background task of the edit screen, keeping the screen it works for.
 */
public abstract class ActivityTask extends AsyncTask<Object, Object, Object> {
    /**
     * Holds the screen for the task's whole run.
     */
    public HicEditActivity activity;

    public ActivityTask(HicEditActivity activity) {
        this.activity = activity;
    }
}
