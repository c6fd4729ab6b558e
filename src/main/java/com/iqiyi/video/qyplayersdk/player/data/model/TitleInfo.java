package com.iqiyi.video.qyplayersdk.player.data.model;

/** The opening titles of a video: start and end point and type. */
public class TitleInfo {

    public final int startTime;
    public final int endTime;
    public final int type;

    public TitleInfo(int startTime, int endTime, int type) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
    }
}
