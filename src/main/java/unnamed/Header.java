package unnamed;

/**
 * One HTTP response header: its name and value.
 */
public final class Header {
    public final String name;
    public final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
