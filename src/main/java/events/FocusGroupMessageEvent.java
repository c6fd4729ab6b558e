package events;

/**
 * EventBus event of the focus group rows (posted sticky).
 */
public class FocusGroupMessageEvent {
}
