package unnamed;

/**
 * A task that PendingTaskRunnable hands to its dispatcher.
 */
public class PendingTask {
    /**
     * Null until the owner assigns a dispatcher.
     */
    public Dispatcher dispatcher;

    public interface Dispatcher {
        void dispatch(PendingTask task);
    }
}
