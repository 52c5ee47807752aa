// Stand-in for kotlin.r_2 (an obfuscated name kept by the shrinker; not kotlin-stdlib API): the
// RuntimeException Play Core's reflection helpers throw with a message and a cause.
package kotlin;

public class r_2 extends RuntimeException {

    public r_2(String message, Throwable cause) {
        super(message, cause);
    }
}
