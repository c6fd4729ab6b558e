/*
 * Compiled regex whose find succeeds on any text containing a question mark.
 */
package imagefeed;

import java.util.regex.Pattern;

public final class UrlPatterns {

  public final static Pattern QUERY_PATTERN = Pattern.compile("\\S*[?]\\S*");

}
