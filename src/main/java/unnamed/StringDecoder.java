/*
 * Strings and yp forward here, so changing decode changes all three.
 */
package unnamed;

/**
 * The app's string hiding: every hidden string passes through here. No key ships with this build,
 * so a string is handed back as it is given.
 */
public final class StringDecoder {

    public static String decode(String s) {
        return s;
    }
}
