package evmedor;

/**
 * Records the timed events of one player's start (the player's eventRecorder); PlayerEventRecorder2
 * is the recorder, which keeps the first event per tag and derives the costs between tags.
 */
public interface PlayerEventRecorder {
    void recordEvent(PlayerEvent2 event);
}
