/*
 * An empty generic class; nothing inside it uses the type parameter.
 */
package unnamed;

public class BaseConfig<T> {
}
