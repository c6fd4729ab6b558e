package events;

/**
 * EventBus event telling the rows that support the IP animation to run it.
 */
public class SupportIpAnimMessageEvent {
}
