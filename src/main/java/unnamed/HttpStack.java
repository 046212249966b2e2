package unnamed;

/**
 * Performs the HTTP calls for a RequestQueueManager.
 */
public interface HttpStack {
}
