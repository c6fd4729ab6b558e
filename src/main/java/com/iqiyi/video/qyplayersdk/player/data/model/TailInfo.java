package com.iqiyi.video.qyplayersdk.player.data.model;

/** The closing credits of a video: start and end point and type. */
public class TailInfo {

    public final int startTime;
    public final int endTime;
    public final int type;

    public TailInfo(int startTime, int endTime, int type) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
    }
}
