/*
 * o0o00O0O forwards to StringDecoder.decode and returns its result.
 */
package unnamed;

/** Another name of {@link StringDecoder}. */
public final class yp {

    public static String o0o00O0O(String s) {
        return StringDecoder.decode(s);
    }
}
