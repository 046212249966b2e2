package unnamed;

public class ErrorReporter {
    public interface ErrorListener {
        /**
         * Receives the error that occurred.
         */
        void onError(Throwable error);
    }
}
