package app.player;

/**
 * 标记接口
 * The player's play-state observable as the ad controller takes it (QYMediaPlayer.PlayStateObservableImpl).
 */
public interface PlaybackMarker {
    void registerStateObserver(PlayerStateListener observer);

    void unregisterStateObserver(PlayerStateListener observer);
}
