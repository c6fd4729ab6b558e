/*
 * Formats a byte count as a size label: non-positive gives an empty string, up to 1 MiB gives
 * "1M", and up to 1 GiB gives whole MiB truncated.
 */
package org.teldetix.video.utils;

import java.text.DecimalFormat;

public class PlayerVideoRateDataSizeUtil {
    public static String buildSizeText(long size) {
        if (size > 0) {
            long oneMb = 1048576;
            if (size <= oneMb) {
                return "1M";
            }
            if (size > oneMb && size <= 1073741824) {
                return (size / oneMb) + "M";
            } else if (size > 1073741824) {
                // Above 1 GiB one decimal is kept: 1610612736 bytes gives "1.5G".
                return new DecimalFormat("#.0").format(size / Float.valueOf("1073741824")) + "G";
            }
        }
        return "";
    }
}
