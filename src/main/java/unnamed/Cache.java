package unnamed;

/**
 * The response cache a RequestQueueManager is built with.
 */
public interface Cache {
}
