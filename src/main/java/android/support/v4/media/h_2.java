package android.support.v4.media;

/**
 * The app's own string-building helpers that the compiler placed in this package (not the
 * support library): each joins its pieces in order.
 */
public final class h_2 {

    private h_2() {
    }

    public static String h(String text, int number) {
        return text + number;
    }

    public static String i(String first, int number, String last) {
        return first + number + last;
    }

    public static StringBuilder q(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String z(String first, String second, String third) {
        return first + second + third;
    }

    /** Appends the four pieces to builder. */
    public static void y(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a).append(b).append(c).append(d);
    }

    /** Appends the four pieces to builder and returns its text. */
    public static String n(StringBuilder builder, String a, String b, String c, String d) {
        y(builder, a, b, c, d);
        return builder.toString();
    }
}
