package unnamed;

/**
 * One HTTP response header.
 */
public interface Header {
}
