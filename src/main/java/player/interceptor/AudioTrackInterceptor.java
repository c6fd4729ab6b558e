package player.interceptor;

/**
 * What a page may hand QYVideoView (setAudioTrackInterceptor) to take part in audio track changes.
 * Type only: no member is called through it in the tree.
 */
public interface AudioTrackInterceptor {
}
