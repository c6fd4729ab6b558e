package events;

/**
 * EventBus event carrying a change command (data is the command string, e.g. CHANGE_SEARCH_DISCOVER_SHOW_ITEM).
 */
public class ChangeMessageEvent {

    public Object data;
}
