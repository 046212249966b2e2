/*
 * Interface with no methods; it only nests the empty DataCallback interface.
 */
package unnamed;

public interface DataFetcher {
    interface DataCallback {
    }
}
