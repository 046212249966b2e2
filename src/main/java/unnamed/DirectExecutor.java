/*
 * Runs each submitted task at once on the calling thread, with no queue or thread switch.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public class DirectExecutor implements Executor {

    @Override
    public void execute(@NonNull Runnable r) {
        r.run();
    }
}
