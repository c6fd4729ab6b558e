package events;

/**
 * EventBus event of the looping notice rows; data is "noticeLoopStart" or "noticesCRStop".
 */
public class LoopMessageEvent {

    public Object data;
}
