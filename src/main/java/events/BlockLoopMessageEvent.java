package events;

/**
 * EventBus event for the card rows whose blocks loop (posted to start/stop the loop).
 */
public class BlockLoopMessageEvent {
}
