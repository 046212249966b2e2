package unnamed;

/**
 * Delivers request results for a RequestQueueManager.
 */
public interface ResponseDelivery {
}
