package app.common;

import android.content.Context;

import app.im.http2.HttpActions;

/**
 * Time of the IM server: the device clock corrected by the offset measured at the last
 * {@link #update}. Until then it is the device clock.
 */
public final class Clock {

    private static volatile long offset;

    private Clock() {
    }

    public static long now() {
        return System.currentTimeMillis() + offset;
    }

    public static long currentTimeMillis() {
        return now();
    }

    /** Fetches the server time (network, so off the main thread) and keeps the offset to it. */
    public static void update(Context context) {
        long serverTime = HttpActions.getStandardTime();
        if (serverTime > 0) {
            offset = serverTime - System.currentTimeMillis();
        }
    }
}
