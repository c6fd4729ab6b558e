/*
 * Holds the shared anonymous display name, which evaluates to "anonymous115".
 */
package constants;

import java.util.concurrent.TimeUnit;

public final class AppConstants2 {
    public static final String ANONYMOUS_NAME = "anonymous" + 115;

    static {
        TimeUnit.MINUTES.toMillis(5);
    }
}
