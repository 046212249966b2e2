package unnamed;

/**
 * One of the RequestQueueManager's network dispatcher slots.
 */
public class NetworkDispatcher {
}
