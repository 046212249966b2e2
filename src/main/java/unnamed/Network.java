package unnamed;

/**
 * Runs requests over an HttpStack for a RequestQueueManager.
 */
public interface Network {
}
