package events;

/**
 * EventBus event sent when the focus group is pulled to refresh.
 */
public class FocusGroupPullRefreshMessageEvent {
}
