/*
 * When run, hands its PendingTask back to that task's own dispatcher.
 */
package unnamed;

public class PendingTaskRunnable implements Runnable {
    public final PendingTask task;

    @Override
    public void run() {
        this.task.dispatcher.dispatch(this.task);
    }

    public PendingTaskRunnable(PendingTask task) {
        this.task = task;
    }
}
