/*
 * Overview: Concat holds static helpers that put strings and ints together in argument order. Some
 * return a new String, some return a StringBuilder, and some append into a builder the caller
 * passes in. A null piece in a + join or an append becomes the text "null".
 */
package android.support.v4.media;

/**
 * The app's own string-building helpers that the compiler placed in this package (not the
 * support library): each joins its pieces in order.
 */
public final class Concat {

    private Concat() {
    }

    public static String join(String text, int number) {
        return text + number;
    }

    public static String join(String first, int number, String last) {
        return first + number + last;
    }

    /** A builder holding first then second. */
    public static StringBuilder builder(String first, String second) {
        // new StringBuilder(first) throws NullPointerException when first is null. second may be
        // null and is appended as "null".
        return new StringBuilder(first).append(second);
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }

    /** Appends the four pieces to builder. */
    public static void appendAll(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }

    /** Appends the four pieces to builder and returns its text. */
    public static String appendAllToString(StringBuilder builder, String a, String b, String c, String d) {
        // The caller's builder is changed in place, so it still holds the four pieces after this
        // returns.
        appendAll(builder, a, b, c, d);
        return builder.toString();
    }
}
