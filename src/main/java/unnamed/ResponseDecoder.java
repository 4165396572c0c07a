/*
 * Turns body bytes into text as UTF-8; invalid byte sequences become replacement characters rather
 * than errors.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class ResponseDecoder {

    /** The text of a body read as bytes. */
    public static String decodeBytes(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
