package timing;

/** Decides whether a page is on the web timing lists ("web_timing_url" / "web_timing_host" switches). */
public final class TimingMatcher {
    /** The timing collector's mode, read by QYJSCollectorParamsBuilder. */
    public static int mode;

    private TimingMatcher() {
    }

    /** True when the value holds any non-blank pattern of the list (the comma-split switch value). */
    public static boolean matchesAny(String value, String[] patterns) {
        if (value == null || patterns == null) {
            return false;
        }
        for (String pattern : patterns) {
            String p = pattern == null ? "" : pattern.trim();
            if (!p.isEmpty() && value.contains(p)) {
                return true;
            }
        }
        return false;
    }
}
