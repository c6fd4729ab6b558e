// Stand-in for the native ad engine (libcupid; not served by any registry): how a playback was started (normal, continued, preloaded).
// value() is the number the app hands the engine.
package com.norvabex.cupid.constant;

public enum CupidPlaybackScene {
    PLAYBACK_SCENE_NORMAL(0),
    PLAYBACK_SCENE_CONTINUED(1),
    PLAYBACK_SCENE_PRELOAD(2);

    private final int value;

    CupidPlaybackScene(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
