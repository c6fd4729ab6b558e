package im.nexus;

/**
 * Connection settings shared by the nexus connection classes.
 */
public final class ConnectionConstants {
    /**
     * Capacity of a reply collector's queue (QueueEntry.pending); when it is full the reader drops
     * the oldest reply to take the newest.
     */
    public static final int collectorQueueSize = 5000;

    private ConnectionConstants() {
    }
}
