/*
 * Static insertion-ordered map, shared process-wide, with untyped keys and values.
 */
package app.check;

import java.util.LinkedHashMap;

public final class ResultCache {
    public static final LinkedHashMap cache = new LinkedHashMap<>();
}
