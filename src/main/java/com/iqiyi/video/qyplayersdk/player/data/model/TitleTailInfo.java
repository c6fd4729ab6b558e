package com.iqiyi.video.qyplayersdk.player.data.model;

/**
 * The opening titles and closing credits of a video (either may be null) and whether it is the
 * first or the last episode.
 */
public class TitleTailInfo {

    public final TitleInfo titleInfo;
    public final TailInfo tailInfo;
    public final boolean isFirst;
    public final boolean isLast;

    public TitleTailInfo(TitleInfo titleInfo, TailInfo tailInfo, boolean isFirst, boolean isLast) {
        this.titleInfo = titleInfo;
        this.tailInfo = tailInfo;
        this.isFirst = isFirst;
        this.isLast = isLast;
    }
}
