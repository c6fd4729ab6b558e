/*
 * Parses an int from a string, taking the part after the first dash when one is present and
 * returning 0 on any failure.
 */
package app.parse;

import app.zaldaza.ExceptionUtils2;
import debug.DebugLog;
import debug.LogRingBuffer;
import player.log.PlayerLog;

public final class NumberParser {
    public static int parseTrailingInt(String str) {
        try {
            if (str.contains("-")) {
                String[] split = str.split("-");
                if (split != null && split.length > 1) {
                    // Examples: "1-2-3" gives 2, and "-5" gives 5 because split keeps the empty
                    // first part. "5-" splits into one part and falls through, so parsing fails
                    // and 0 is returned.
                    return Integer.parseInt(split[1]);
                }
            }
            return Integer.parseInt(str, 10);
        } catch (Exception e) {
            LogRingBuffer logRingBuffer = PlayerLog.sdkLog;
            if (DebugLog.enabled) {
                ExceptionUtils2.reportException(e);
            }
            return 0;
        }
    }
}
