package app.clock;

import annotations.ClockReading;

/**
 * A clock used for retrieving nanotime.
 */
public interface NanoClock {
    /**
     * Retrieves the nanotime in nanoseconds.
     *
     * @return the nanotime in nanoseconds.
     */
    @ClockReading
    long nowNanos();
}
