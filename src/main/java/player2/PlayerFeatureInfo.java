package player2;

/**
 * The playback-rate adapter slot of the player view (QYVideoView.setPlayerRatePlayAdapter).
 */
public interface PlayerFeatureInfo {
}
