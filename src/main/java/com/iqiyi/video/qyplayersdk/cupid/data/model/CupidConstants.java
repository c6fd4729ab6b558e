package com.iqiyi.video.qyplayersdk.cupid.data.model;

/** Kinds the ad layer passes around for ads shown outside the player. */
public final class CupidConstants {

    private CupidConstants() {
    }

    /** The kind of an outside ad to load or close. */
    public enum OutsideAdType {
        UN_KNOW,
        OUTSIDE_VIDEO_DIRECTED_AD
    }

    /** The kind of pingback an outside ad sends; no kind is sent by the stand-in ad layer. */
    public enum OutsideAdPingbackType {
    }
}
