package extralayer;

import app.piece.PlayerStateAccessor;

import com.iqiyi.videoview.player.ViewportChangeInfo;

/**
 * An extra piecemeal component of the player (e.g. the buffering-speed overlay): PiecemealController
 * keeps these in extraControllers and hands each the player's events it receives.
 */
public interface PlayerComponent {
    void setExtraVisible(boolean visible);

    void onLockStateChanged(boolean visible);

    void reset();

    void onTouchEnabledChanged(boolean enabled);

    /** The player accessor, swapped by PiecemealController.bindPlayerInfo. */
    void setContext(PlayerStateAccessor context);

    void onActivityResume();

    void onMovieStart();

    void onPipModeChanged(boolean pipModeEnabled);

    void onPrepared();

    void onActivityDestroy();

    void onPlayViewportChanged(ViewportChangeInfo info);
}
