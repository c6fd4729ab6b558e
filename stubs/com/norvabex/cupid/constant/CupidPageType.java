// Stand-in for the native ad engine (libcupid; not served by any registry): the page a playback runs in.
// value() is the number the app hands the engine.
package com.norvabex.cupid.constant;

public enum CupidPageType {
    PAGE_TYPE_PLAY(0);

    private final int value;

    CupidPageType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
