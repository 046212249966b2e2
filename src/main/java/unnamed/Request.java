package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A request placed on a RequestQueueManager. The queue sets its back-reference and sequence number;
 * the priority queues hand out the earlier sequence first.
 */
public class Request<T> implements Comparable<Request<T>> {
    public RequestQueueManager requestQueue;
    public int sequence;
    /**
     * Requests are cacheable unless this is cleared.
     */
    public boolean shouldCache = true;
    public boolean canceled;
    public final List<String> markers = new ArrayList<>();

    public void addMarker(String tag) {
        this.markers.add(tag);
    }

    public void cancel() {
        // Only sets the flag; nothing here removes the request from its queue.
        this.canceled = true;
    }

    @Override
    public int compareTo(Request<T> other) {
        // Integer.compare avoids the overflow that subtracting sequences could cause; the lower
        // sequence sorts first.
        return Integer.compare(this.sequence, other.sequence);
    }
}
