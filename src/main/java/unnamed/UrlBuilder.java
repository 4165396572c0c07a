/*
 * Builds request URLs for the server named by a system property.
 */
package unnamed;

public final class UrlBuilder {

    /** The one setting naming the app's server: a system property, read on every call. */
    public static final String SERVER_PROPERTY = "stepaward.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

    /** The server's address followed by the non-empty path parts, each after a '/'. */
    public static String build(String... parts) {
        // Example: with the property unset, build("tabs", "", "count") gives DEFAULT_SERVER plus
        // "/tabs/count". Empty parts are skipped, and a null part throws.
        StringBuilder url = new StringBuilder(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER));
        for (String part : parts) {
            if (!part.isEmpty()) {
                url.append('/').append(part);
            }
        }
        return url.toString();
    }
}
