/*
 * Concatenates two strings; a null operand becomes the text "null".
 */
package strings;

public final class Joiner {
    public static String concat(String first, String second) {
        return first + second;
    }
}
