// Stand-in for the native ad engine (libcupid; not served by any registry): the action that opened a playback.
// value() is the number the app hands the engine.
package com.norvabex.cupid.constant;

public enum CupidPlayAction {
    PLAY_ACTION_REBOOT_PLAYER(0);

    private final int value;

    CupidPlayAction(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
