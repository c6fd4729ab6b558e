/*
 * Holds one process-wide ready flag, volatile so every thread sees the latest write.
 */
package app.flags;

public final class StateFlags {
    public static volatile boolean ready;
}
