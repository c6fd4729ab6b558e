// Stand-in for the native ad engine (libcupid; not served by any registry): events of the ad card shown over a playback.
// value() is the number the app hands the engine.
package com.norvabex.cupid.constant;

public enum AdCardEvent {
    AD_CARD_EVENT_X_SPEED_SHOW(0);

    private final int value;

    AdCardEvent(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
