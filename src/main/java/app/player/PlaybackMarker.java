package app.player;

/**
 * 标记接口
 */
public interface PlaybackMarker {
}
