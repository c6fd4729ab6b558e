package app.webcache2;

import java.util.ArrayList;

/**
 * Rule for offline data url replacing
 */
public final class PageRule {

    /**
     * Rule's pattern
     */
    public String pattern;

    /**
     * Rule's replacement
     */
    public String replacement;

    /**
     * Script urls
     */
    public ArrayList<String> scripts;

    /**
     * Style urls
     */
    public ArrayList<String> styles;

    /**
     * Both constructors leave every field null, and the int argument is ignored.
     */
    public PageRule() {
    }

    public PageRule(int i) {
    }

}
