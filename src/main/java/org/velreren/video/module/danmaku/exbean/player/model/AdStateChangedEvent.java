package org.velreren.video.module.danmaku.exbean.player.model;

/** The state of an ad (type 2 mid-roll, 4 ...) changed; state 101 = the ad shows. */
public class AdStateChangedEvent extends PlayerEvent {
    private final int adType;
    private final int state;

    public AdStateChangedEvent(int adType, int state) {
        super(0);
        this.adType = adType;
        this.state = state;
    }

    public int getAdType() {
        return adType;
    }

    public int getState() {
        return state;
    }
}
