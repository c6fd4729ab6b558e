/*
 * Maps a player rate to short display labels read from string resources, returning an empty string
 * when no label applies.
 */
package com.iqiyi.videoview.util;

import android.content.Context;

import com.iqiyi.videoview.R;

import org.teldetix.video.mode.PlayerRate;

public final class PlayerRateText {

    // High frame rate variants of the 1080P rates
    public static String getResolutionDesc(Context context, PlayerRate rate) {
        // Only rates 512 and 2048 get a label, and only for frame rates 120, 90 or 60; for
        // example, rate 512 at 30 frames returns empty.
        if (rate.getRate() == 512 || rate.getRate() == 2048) {
            if (rate.getFrameRate() == 120) {
                return context.getString(R.string.player_rate_1080_120_desc);
            } else if (rate.getFrameRate() == 90) {
                return context.getString(R.string.player_rate_1080_90_desc);
            } else if (rate.getFrameRate() == 60) {
                return context.getString(R.string.player_rate_1080_60_desc);
            }
        }
        return "";
    }

    /**
     * HDR type 1 always gets its own label. Type 2 is split by the TSI HDR type, and "cuva" is
     * checked before the generic type-2 label, so the order of the branches matters. Any other
     * type returns empty.
     */
    public static String getHdrDesc(Context context, PlayerRate rate) {
        if (rate.getHdrType() == 1) {
            return context.getString(R.string.player_rate_simple_dolby_vision);
        } else if (rate.getHdrType() == 2 && "cuva".equals(rate.getTsiHdrType())) {
            return context.getString(R.string.player_rate_hdr_cuva);
        } else if (rate.getHdrType() == 2) {
            return context.getString(R.string.player_rate_hdr_10);
        }
        return "";
    }
}
