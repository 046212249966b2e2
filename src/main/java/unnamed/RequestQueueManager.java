/*
 * A request queue. add registers a request as running, gives it a sequence number and puts it on
 * the cache queue or the network queue according to shouldCache. finish removes it from the
 * running set and tells each finished listener. cancelAll cancels the running requests a filter
 * matches. The constructor wraps a main-looper Handler for delivery, allocates four dispatcher
 * slots and starts with empty collections.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RequestQueueManager {
    public final Cache cache;
    public final List<RequestFinishedListener> finishedListeners;
    // PriorityBlockingQueue orders elements by their natural ordering, so Request must be
    // Comparable or add throws ClassCastException.
    public final PriorityBlockingQueue<Request<?>> cacheQueue;
    public final PriorityBlockingQueue<Request<?>> networkQueue;
    public final HttpStack httpStack;
    public final NetworkDispatcher[] networkDispatchers;
    // Holds requests that were added and not yet finished; every access in this class is
    // synchronized on the set.
    public final Set<Request<?>> runningRequests;
    public final ResponseDelivery delivery;
    // Incremented once per add, so later requests get larger sequence numbers.
    public final AtomicInteger sequenceGenerator;
    public Network network;

    public void cancelAll(RequestFilter filter) {
        // The scan holds the set's lock, so add and finish on other threads wait until it ends.
        synchronized(this.runningRequests) {
            Iterator<Request<?>> iterator = this.runningRequests.iterator();

            while(true) {
                if (!iterator.hasNext()) {
                    return;
                }

                Request<?> request = iterator.next();
                if (filter.apply(request)) {
                    request.cancel();
                }
            }
        }
    }

    public <T> void finish(Request<T> request) {
        synchronized(this.runningRequests) {
            // The request leaves the running set before any listener is told. The two locks are
            // taken one after the other, never nested.
            this.runningRequests.remove(request);
        }

        synchronized(this.finishedListeners) {
            Iterator<RequestFinishedListener> iterator = this.finishedListeners.iterator();

            while(true) {
                if (!iterator.hasNext()) {
                    return;
                }

                RequestFinishedListener finishedListener = iterator.next();
                // Listeners run on the thread that called finish, while the listener list is
                // locked.
                finishedListener.onRequestFinished(request);
            }
        }
    }

    public <T> Request<T> add(Request<T> request) {
        // The back-reference is set before the request enters the running set or either queue.
        request.requestQueue = this;
        synchronized(this.runningRequests) {
            this.runningRequests.add(request);
        }

        // AtomicInteger starts at 0, so the first request added gets 1 and the third gets 3.
        request.sequence = this.sequenceGenerator.incrementAndGet();
        request.addMarker("add-to-queue");
        PriorityBlockingQueue<Request<?>> queue;
        // Requests with shouldCache true go to the cache queue; all others go to the network
        // queue.
        if (!request.shouldCache) {
            queue = this.networkQueue;
        } else {
            queue = this.cacheQueue;
        }

        queue.add(request);
        return request;
    }

    public RequestQueueManager(Cache cache, HttpStack httpStack) {
        // Delivery wraps a Handler bound to the main thread's looper.
        Handler handler = new Handler(Looper.getMainLooper());
        ExecutorDelivery executorDelivery = new ExecutorDelivery(handler);
        this.sequenceGenerator = new AtomicInteger();
        this.runningRequests = new HashSet<>();
        this.cacheQueue = new PriorityBlockingQueue<>();
        this.networkQueue = new PriorityBlockingQueue<>();
        this.finishedListeners = new ArrayList<>();
        this.cache = cache;
        this.httpStack = httpStack;
        // All four slots start as null.
        this.networkDispatchers = new NetworkDispatcher[4];
        this.delivery = executorDelivery;
    }

    // The predicate for cancelAll; returning true cancels that request.
    public interface RequestFilter {
        boolean apply(Request<?> request);
    }

    // Called by finish after the request has left the running set.
    public interface RequestFinishedListener<T> {
        void onRequestFinished(Request<T> request);
    }
}
