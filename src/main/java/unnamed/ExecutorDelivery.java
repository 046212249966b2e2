package unnamed;

import android.os.Handler;

/**
 * Delivers responses through the given handler's thread.
 */
public class ExecutorDelivery implements ResponseDelivery {
    public final Handler handler;

    public ExecutorDelivery(Handler handler) {
        // Responses run on whichever thread this handler's looper belongs to.
        this.handler = handler;
    }
}
