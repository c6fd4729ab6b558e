package app.piece;

import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnPreparedListener;

/**
 * Combines the piecemeal callbacks with activity resume, prepared and movie-start player events
 * (the host hands no activity pause to the piecemeal parts).
 */
public interface PiecemealPlayerListener extends PiecemealCallbacks, IOnPreparedListener, IOnMovieStartListener {
    void onActivityResume();
}
