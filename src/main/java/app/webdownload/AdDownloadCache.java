/*
 * A static string-to-string map held for the whole process.
 */
package app.webdownload;

import java.util.HashMap;

public final class AdDownloadCache {
    public static final HashMap<String, String> cache = new HashMap<>();
}
