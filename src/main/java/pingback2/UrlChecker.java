package pingback2;

/** Address checks of the pingback senders. */
public final class UrlChecker {

    private UrlChecker() {
    }

    /** True when there is no address to send to: null, empty or only blanks. */
    public static boolean isEmptyUrl(String url) {
        return url == null || url.trim().length() == 0;
    }
}
