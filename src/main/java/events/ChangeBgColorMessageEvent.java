package events;

/**
 * EventBus event asking the card rows to change their background color.
 */
public class ChangeBgColorMessageEvent {
}
