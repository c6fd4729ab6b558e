package ads.tracking;

import java.util.HashMap;

/**
 * Default request and tracking addresses of the ad SDK and the ids under which tracking events
 * are sent. The addresses stand hidden in this tree (like the other ad strings, see CupidUtils2),
 * so they are empty here and a configured address always takes their place; eventIdMap holds the
 * event ids that a configuration registers.
 */
public final class RequestConstants {
    /** Default mixer (ad request) host. */
    public static final String baseUrl = "";
    /** Default base of a tracking URL when the tracking info names none. */
    public static final String DEFAULT_TRACKING_URL = "";
    public static final String adxDefaultUrl = "";
    public static final String cupidDefaultUrl = "";
    public static final String qilinDefaultUrl = "";
    /** Start of the device info parameter string. */
    public static final String paramPrefix = "";
    /** Event name ("impression", "click", ...) to the id sent for it. */
    public static final HashMap<String, String> eventIdMap = new HashMap<String, String>();
}
