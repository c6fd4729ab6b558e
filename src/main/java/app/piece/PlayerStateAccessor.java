/*
 * Gives the piecemeal parts access to player state and lets them destroy the video player. Every
 * state getter casts playerHost to VideoPlayerModel, so it must hold that type and be non-null.
 * The album and video getters return null, and getAlbumCid returns -1, when player info or the
 * needed sub-info is missing.
 */
package app.piece;

import android.app.Activity;

import app.dolby.DolbyStatusRepo;
import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.util.PlayTools;

public final class PlayerStateAccessor {
    public Activity activity;
    public PlayerExtension playerHost;
    public VideoPlayerPresenter videoPlayer;
    public VideoPlayerPresenter secondaryVideoPlayer;
    public DolbyStatusRepo eventDispatcher;

    /**
     * getPlayerInfo is asked again for each step rather than cached in a local.
     */
    public final String getAlbumId() {
        VideoPlayerModel model = (VideoPlayerModel) this.playerHost;
        if (model.getPlayerInfo() == null || model.getPlayerInfo().getAlbumInfo() == null) {
            return null;
        }
        return model.getPlayerInfo().getAlbumInfo().getId();
    }

    public final int getAlbumCid() {
        PlayerInfo playerInfo = ((VideoPlayerModel) this.playerHost).getPlayerInfo();
        if (playerInfo != null && playerInfo.getAlbumInfo() != null) {
            return playerInfo.getAlbumInfo().getCid();
        }
        return -1;
    }

    public final PlayerInfo getPlayerInfo() {
        return ((VideoPlayerModel) this.playerHost).getPlayerInfo();
    }

    public final int getViewportMode() {
        return ((VideoPlayerModel) this.playerHost).videoViewStatus.getPlayViewportMode();
    }

    public final String getVideoId() {
        VideoPlayerModel model = (VideoPlayerModel) this.playerHost;
        if (model.getPlayerInfo() == null || model.getPlayerInfo().getVideoInfo() == null) {
            return null;
        }
        return model.getPlayerInfo().getVideoInfo().getId();
    }

    public final boolean isAdShowing2() {
        return ((VideoPlayerModel) this.playerHost).isAdShowing();
    }

    /**
     * Full-screen is derived from the viewport mode with PlayTools, and the video player is asked
     * whether its controller shows in that mode.
     */
    public final boolean isControllerShowing() {
        return this.videoPlayer.isViewControllerShowing(PlayTools.isFullScreen(getViewportMode()));
    }

    /**
     * Requires videoPlayer to be set; the secondary player is not touched.
     */
    public final void releaseVideoPlayer() {
        this.videoPlayer.destroyVideoPlayer();
    }
}
