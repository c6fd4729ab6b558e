package events;

/**
 * EventBus event addressed to a card row; payload is the card's msg_key.
 */
public class CardRowMessageEvent {

    public Object payload;
}
