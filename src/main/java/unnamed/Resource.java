/*
 * A value of type T handed out by get and given back through recycle.
 */
package unnamed;

public interface Resource<T> {
    T get();

    void recycle();
}
