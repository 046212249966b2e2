/*
 * When run, ends the sweep in the task's HicCartoonActivity and then shows the activity's static
 * sourceBitmap in its result view.
 */
package unnamed;

import com.selvetra.ctyh.hicamera.activity.HicCartoonActivity;

public class CartoonUpdateRunnable implements Runnable {
    public final CartoonPrepareTask task;

    @Override
    public void run() {
        this.task.activity.finishSweep();
        HicCartoonActivity.getResultView(this.task.activity)
                .setImageBitmap(HicCartoonActivity.sourceBitmap);
    }

    public CartoonUpdateRunnable(CartoonPrepareTask task) {
        this.task = task;
    }
}
