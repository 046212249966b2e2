/*
 * An immutable holder for a loader, the data it acts on and its Options; it implements
 * DataFetcher.DataCallback but declares no callback methods itself.
 */
package unnamed;

public class DataLoadRequest<DataType> implements DataFetcher.DataCallback {
    public final Loader<DataType> loader;
    public final DataType data;
    public final Options options;

    public DataLoadRequest(Loader<DataType> loader, DataType data, Options options) {
        this.loader = loader;
        this.data = data;
        this.options = options;
    }
}
