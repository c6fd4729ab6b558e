/*
 * Callbacks a piece presenter receives: prepare and movie-start events from the player listeners,
 * plus context swaps, refresh, picture-in-picture, lock, touch, viewport and activity lifecycle
 * changes.
 */
package video.piecemeal;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnPreparedListener;
import com.iqiyi.videoview.player.ViewportChangeInfo;

import app.piece.PlayerStateAccessor;

public interface PiecemealListener extends IOnPreparedListener, IOnMovieStartListener {
    void setContext(@NonNull PlayerStateAccessor context);

    void refresh();

    void onPipModeChanged(boolean pip);

    void onLockStateChanged(boolean isLocked);

    void onTouchEnabledChanged(boolean touchable);

    void onPlayViewportChanged(final ViewportChangeInfo info);

    void onActivityDestroy();

    void onActivityResume();
}
