/*
 * Default presenter that stores the activity, player state accessor and controller. It answers
 * each listener callback except setContext with an empty body, so subclasses override only what
 * they need.
 */
package video.piecemeal;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.iqiyi.videoview.player.ViewportChangeInfo;

import app.piece.PlayerStateAccessor;

public abstract class PiecemealPresenter implements PiecemealListener {
    public Activity activity;
    public PlayerStateAccessor context;
    public PlayerController controller;
    public boolean enabled;

    public PiecemealPresenter(@NonNull Activity activity,
                              @NonNull final PlayerStateAccessor context,
                              @NonNull PlayerController controller) {
        this.activity = activity;
        this.context = context;
        this.controller = controller;
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onTouchEnabledChanged(boolean touchable) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityDestroy() {

    }

    /**
     * Replaces the accessor used by later calls; the adapter declares this final with the same
     * behaviour.
     */
    @Override
    public void setContext(@NonNull PlayerStateAccessor context) {
        this.context = context;
    }

    /**
     * onPrepared and onPrepareMovie are final, so subclasses cannot react to them, while
     * onPrepareMovieSync stays overridable.
     */
    @Override
    public final void onPrepared() {
    }

    @Override
    public final void onPrepareMovie(final long timeStamp) {
    }

    @Override
    public void onPrepareMovieSync(final long timeStamp, final String mcon) {
    }

    @Override
    public void onMovieStart() {

    }

    @Override
    public void onPipModeChanged(final boolean isInPip) {
    }

    @Override
    public void onPlayViewportChanged(final ViewportChangeInfo info) {

    }

}
