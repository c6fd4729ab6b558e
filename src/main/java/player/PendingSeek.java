package player;

/**
 * A seek asked for before the player's surface exists: the wrapper seeks to position once the
 * surface is created, then sets it back to -2 (no pending seek).
 */
public final class PendingSeek {
    public long position = -2;
}
