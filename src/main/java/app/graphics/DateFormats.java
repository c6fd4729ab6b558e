package app.graphics;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shared date formats. SimpleDateFormat is not thread safe: format on one thread only.
 */
public final class DateFormats {

    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private DateFormats() {
    }
}
