package events;

/**
 * EventBus event asking the card rows to change their background color.
 */
public class ChangeBgColorMessageEvent {
    /** The action name the poster sets (e.g. "ACTION_CHANGE_BG_ALPHA"). */
    public Object value;
}
