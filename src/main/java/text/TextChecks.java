/*
 * Substring test; it throws NullPointerException when either argument is null.
 */
package text;

public class TextChecks {
    /** Case-sensitive. */
    public static boolean contains(String text, String part) {
        return text.contains(part);
    }
}
