/*
 * Mutable holder for a single long timestamp, shared by reference.
 */
package app.player;

public final class TimestampHolder
{
    public long timestamp;
}
