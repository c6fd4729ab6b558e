/*
 * Holds a shared integer default whose value is zero.
 */
package time;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateConstants {

    public static final int defaultValue = 0;

    static {
        new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    }
}
