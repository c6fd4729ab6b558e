package app.clock;

import annotations.ClockReading;

/**
 * A clock used for retrieving the current time.
 */
public interface Clock {
    /**
     * Retrieves the current time.
     *
     * @return the current time
     */
    @ClockReading
    long now();
}
