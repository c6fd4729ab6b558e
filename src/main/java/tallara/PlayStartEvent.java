/*
 * Playback-start tracking event that carries only the base sigt, tag and creation time, with a
 * toString for logging.
 */
package tallara;

/**
 * 播放启动事件
 */
public final class PlayStartEvent extends BaseEvent {
    public PlayStartEvent(String sigt, String tag) {
        super(sigt, tag);
    }

    @Override
    public String toString() {
        return "PlayStartEvent{" +
                "createTime=" + createTime +
                ", sigt='" + sigt + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }
}
