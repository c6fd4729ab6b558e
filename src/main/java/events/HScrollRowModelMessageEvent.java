package events;

/**
 * EventBus event for the horizontal scroll rows; action is the command string (e.g. NOTIFY_CARD_UPDATE_POS).
 */
public class HScrollRowModelMessageEvent {

    public Object action;
}
