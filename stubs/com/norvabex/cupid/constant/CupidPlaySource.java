// Stand-in for the native ad engine (libcupid; not served by any registry): where a playback came from.
// value() is the number the app hands the engine.
package com.norvabex.cupid.constant;

public enum CupidPlaySource {
    PLAY_SOURCE_HOT_CHANNEL(0),
    PLAY_SOURCE_MOVIE_TICKET(1),
    PLAY_SOURCE_NATIVE_VIDEO(2),
    PLAY_SOURCE_QISHOW_INDIVIDUAL_APP(3),
    PLAY_SOURCE_UGC_LIVE(4);

    private final int value;

    CupidPlaySource(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
