/*
 * format appends value's decimal digits to text; start seeds a StringBuilder.
 */
package unnamed;

public class TextFormat {
    public static String format(String text, int value) {
        return text + value;
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }
}
