package events;

/**
 * EventBus event of the VIP video content card.
 */
public class VipVideoContentCardMessageEvent {
}
