/*
 * Error listener that quietly ignores every error it receives.
 */
package unnamed;

public class NoOpErrorListener implements ErrorReporter.ErrorListener {
    @Override
    public void onError(Throwable error) {

    }
}
