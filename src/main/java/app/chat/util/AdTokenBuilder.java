package app.chat.util;

/**
 * In-memory cache of the device fingerprint that FingerPrintManager hands out: the fingerprint
 * itself, its expiry and ttl texts, the code id and the sm session id, and when it was fetched.
 * Empty ("" / 0) until a fingerprint has been fetched or restored, and after a reset.
 */
public final class AdTokenBuilder {
    /** The cached device fingerprint. */
    public static String cachedAdToken = "";

    /** The fingerprint's expiry time text. */
    public static String cachedAdnToken = "";

    /** The fingerprint's ttl text. */
    public static String cachedConfig = "";

    public static String cachedCodeId = "";

    /** The sm device id. */
    public static String cachedSession = "";

    /** When the fingerprint was fetched (ms). */
    public static long lastCollectTime;

    private AdTokenBuilder() {
    }
}
