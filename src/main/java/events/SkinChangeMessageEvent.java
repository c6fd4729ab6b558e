package events;

/**
 * EventBus event sent when the skin changes.
 */
public class SkinChangeMessageEvent {
}
