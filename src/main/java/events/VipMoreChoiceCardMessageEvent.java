package events;

/**
 * EventBus event of the VIP more-choice card.
 */
public class VipMoreChoiceCardMessageEvent {
}
