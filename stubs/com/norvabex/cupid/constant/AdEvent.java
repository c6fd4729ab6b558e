// Stand-in for the native ad engine (libcupid; not served by any registry): events on one ad reported to the engine.
// value() is the number the app hands the engine.
package com.norvabex.cupid.constant;

public enum AdEvent {
    AD_EVENT_CLICK(0),
    AD_EVENT_DEEPLINK(1);

    private final int value;

    AdEvent(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
