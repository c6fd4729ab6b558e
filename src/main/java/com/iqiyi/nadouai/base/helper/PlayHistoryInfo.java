/*
 * Immutable value with a played time and a total time in seconds. It has value equality over both
 * fields and a rule for when playback counts as complete.
 */
package com.iqiyi.nadouai.base.helper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlayHistoryInfo {
    public final long playTimeS;
    public final long totalTimeS;

    public PlayHistoryInfo(long playTimeS, long totalTimeS) {
        this.playTimeS = playTimeS;
        this.totalTimeS = totalTimeS;
    }

    /**
     * True when playback reached the exact total or ran past 60 seconds, whatever the total is.
     * For example, 30 of 30 gives true, 61 of 600 gives true, and 45 of 600 gives false.
     */
    public final boolean isPlayComplete() {
        return this.playTimeS == this.totalTimeS || this.playTimeS > 60;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayHistoryInfo)) {
            return false;
        }
        PlayHistoryInfo playHistoryInfo = (PlayHistoryInfo) other;
        if (this.playTimeS != playHistoryInfo.playTimeS) {
            return false;
        }
        return this.totalTimeS == playHistoryInfo.totalTimeS;
    }

    /**
     * Folds each long to an int the way Long.hashCode does, then combines the two with factor 31,
     * so equal objects hash equally.
     */
    @Override
    public final int hashCode() {
        long j = this.playTimeS;
        int i = (int) (j ^ (j >>> 32));
        long j2 = this.totalTimeS;
        return (i * 31) + ((int) (j2 ^ (j2 >>> 32)));
    }

    @Override
    @NotNull
    public final String toString() {
        return "PlayHistoryInfo(playTimeS=" + this.playTimeS + ", totalTimeS=" + this.totalTimeS + ")";
    }
}
