/*
 * Static forwarder: decode gives exactly what StringDecoder.decode gives.
 */
package unnamed;

/** Another name of {@link StringDecoder}. */
public final class Strings {

    public static String decode(String s) {
        return StringDecoder.decode(s);
    }
}
