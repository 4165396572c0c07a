package unnamed;

public final class UrlBuilder {

    /** The one setting naming the app's server: a system property, read on every call. */
    public static final String SERVER_PROPERTY = "stepaward.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

    /** The server's address followed by the non-empty path parts, joined by '/'. */
    public static String build(String... parts) {
        StringBuilder path = new StringBuilder();
        for (String part : parts) {
            String trimmed = part == null ? "" : part.replaceAll("^/+|/+$", "");
            if (!trimmed.isEmpty()) {
                path.append(path.length() == 0 ? "" : "/").append(trimmed);
            }
        }
        String base = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER).replaceAll("/+$", "");
        return base + "/" + path;
    }
}
