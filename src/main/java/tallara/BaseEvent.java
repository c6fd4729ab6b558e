/*
 * Base for tracking events: stores the event's sigt and tag and records the wall-clock creation
 * time in milliseconds when the event is built.
 */
package tallara;

/**
 * 播放SDK 各种埋点事件基类，定义了一些埋点事件中相同的属性
 */
public abstract class BaseEvent {
    /**
     * 事件体对应的sigt
     */
    public final String sigt;
    public final String tag;
    public final long createTime;

    public BaseEvent(String sigt, String tag) {
        this.sigt = sigt;
        this.tag = tag;
        createTime = System.currentTimeMillis();
    }
}
