package app.webcache2;

/**
 * Cache entry to store the rule which hit
 */
public final class CacheEntry {

    /**
     * Rewritten url
     */
    public String url;

    /**
     * Rule for replacing url
     */
    public PageRule rule;

}
