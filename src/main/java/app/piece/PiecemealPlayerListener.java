package app.piece;

import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnPreparedListener;

import player.lifecycle.ActivityPauseResumeListener;

/**
 * Combines the piecemeal callbacks with activity pause/resume, prepared and movie-start player
 * events.
 */
public interface PiecemealPlayerListener extends PiecemealCallbacks, ActivityPauseResumeListener, IOnPreparedListener, IOnMovieStartListener {
}
