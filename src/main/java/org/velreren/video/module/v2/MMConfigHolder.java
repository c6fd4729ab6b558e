package org.velreren.video.module.v2;

/** Module manager state shared across the event code. */
public final class MMConfigHolder {
    /** Set once the module subscribers have been registered on the event bus. */
    public static volatile boolean sEventInited = false;

    private MMConfigHolder() {
    }
}
