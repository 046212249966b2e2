package unnamed;

import com.selvetra.ctyh.hicamera.activity.HicCartoonActivity;

/**
 * Worker task of the reveal: computes the first effect from the original into sourceBitmap, then
 * has the main thread end the reveal.
 */
public class CartoonPrepareTask implements Runnable {
    public final HicCartoonActivity activity;

    public CartoonPrepareTask(HicCartoonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs off the main thread. The result lands in a static field that the posted runnable
        // then reads.
        HicCartoonActivity.sourceBitmap = activity.applyEffect(HicCartoonActivity.placeholderBitmap, 0);
        // The activity's handler is on the main looper, so the reveal ends on the main thread.
        activity.getHandler().post(new CartoonUpdateRunnable(this));
    }
}
