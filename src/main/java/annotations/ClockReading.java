package annotations;

/**
 * Marks a method that reads a clock (app.clock.Clock, NanoClock).
 */
public @interface ClockReading {
}
