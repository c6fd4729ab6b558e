package domain;

/**
 * Addresses of the pingback endpoints: buildUrl("/act") is the action pingback address on the
 * pingback host (the host the card and player pingbacks use, http://msg.example).
 */
public final class DomainUtils {
    public static final String PINGBACK_HOST = "http://msg.example";

    /** The full pingback address for a path such as "/qos", "/act", "/evt", "/b" or "/v5/alt/act". */
    public static String buildUrl(String path) {
        if (path == null || path.length() == 0) {
            return PINGBACK_HOST;
        }
        return path.startsWith("/") ? PINGBACK_HOST + path : PINGBACK_HOST + "/" + path;
    }
}
