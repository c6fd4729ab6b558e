// Stand-in for the native ad engine (libcupid; not served by any registry): events of a playback (vv) reported to the engine.
// value() is the number the app hands the engine.
package com.norvabex.cupid.constant;

public enum VVEvent {
    VV_EVENT_START(0),
    VV_EVENT_PAUSE(1),
    VV_EVENT_RESUME(2),
    VV_EVENT_INFO_UPDATE(3),
    VV_EVENT_UNLOCK_DIALOG_SHOW(4);

    private final int value;

    VVEvent(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
