/*
 * Resumes playback after content is unlocked. Clicks are reported under id 28. Seats 47 and 48
 * each hide their own mask (28 or 29), unmute the video view, start playback as a user request,
 * and save the album as unlocked under a key that differs per seat. Without a player model,
 * neither seat does anything.
 */
package app.masklayer;

import android.content.Context;

import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.player.IMaskLayerComponentListener;
import com.iqiyi.videoview.util.RequestParamUtils;

import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;
import player.unlockmask.PlayerUnlockedContentUtil;

public final class UnlockContentLayer extends BaseMaskComponent {
    public UnlockContentLayer(Context context, PlayerExtension playerExtension, IMaskLayerComponentListener listener) {
        super(context, playerExtension, listener);
    }

    @Override // app.masklayer.BaseMaskComponent
    public final void onClickEvent(int rSeat) {
        if (this.listener != null) {
            this.listener.onComponentClickEvent(28, rSeat);
        }
        // Cast once before the switch so both seats share the same model, and a null model skips
        // both.
        VideoPlayerModel videoPlayerModel = (VideoPlayerModel) this.playerControl;
        switch (rSeat) {
            case 47:
                if (videoPlayerModel != null) {
                    videoPlayerModel.hideMaskLayer(28);
                    QYVideoView qyVideoView = videoPlayerModel.qyVideoView;
                    if (qyVideoView != null) {
                        // Unmuting comes before start, so playback resumes with sound.
                        qyVideoView.setMute(false);
                    }
                    videoPlayerModel.start(RequestParamUtils.createUserRequest());
                    // The album is saved under this seat's key, and seat 48 uses a separate key,
                    // so the two kinds of unlock are stored apart.
                    PlayerUnlockedContentUtil.saveUnlockedAlbums(videoPlayerModel.getPlayerInfo(), "unlocked_content_uid_aid");
                    return;
                }
                return;
            case 48:
                if (videoPlayerModel != null) {
                    videoPlayerModel.hideMaskLayer(29);
                    QYVideoView qyVideoView = videoPlayerModel.qyVideoView;
                    if (qyVideoView != null) {
                        qyVideoView.setMute(false);
                    }
                    videoPlayerModel.start(RequestParamUtils.createUserRequest());
                    PlayerUnlockedContentUtil.saveUnlockedAlbums(videoPlayerModel.getPlayerInfo(), "unlocked_diamond_content_uid_aid");
                    return;
                }
                return;
            default:
                return;
        }
    }
}
