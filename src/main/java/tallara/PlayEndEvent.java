/*
 * Immutable end-of-playback tracking event that adds album, TV and source IDs, duration, current
 * position, rpt and s2 to the base fields. It logs a debug line each time one is built, and
 * toString prints every field for logging.
 */
package tallara;

import player.log.PlayerLog;

/**
 * 播放结束事件
 */
public final class PlayEndEvent extends BaseEvent {
    public final String albumId;
    public final String tvId;
    public final String sourceId;
    public final long duration;
    public final long currentPosition;
    public final long rpt;

    public final String s2;

    /**
     * The parameters come in the order albumid, sourceid, tvid, which differs from the field
     * order, so callers must pass the IDs in the parameter order.
     */
    public PlayEndEvent(String sigt,
                        String tag,
                        String albumid,
                        String sourceid,
                        String tvid,
                        long duration,
                        long currentPosition,
                        long rpt,
                        String s2) {
        super(sigt, tag);
        PlayerLog.logDebugText("PLAY_SDK_BEHAVIOR", "create PlayEndEvent");
        this.albumId = albumid;
        this.tvId = tvid;
        this.sourceId = sourceid;
        this.duration = duration;
        this.currentPosition = currentPosition;
        this.rpt = rpt;
        this.s2 = s2;
    }

    @Override
    public String toString() {
        return "PlayEndEvent{" +
                "rpt=" + rpt +
                ", currentPosition=" + currentPosition +
                ", duration=" + duration +
                ", albumid='" + albumId + '\'' +
                ", sourceid='" + sourceId + '\'' +
                ", tvid='" + tvId + '\'' +
                ", createTime=" + createTime +
                ", sigt=" + sigt +
                ", s2=" + s2 +
                '}';
    }
}
