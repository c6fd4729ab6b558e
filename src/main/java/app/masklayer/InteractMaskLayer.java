/*
 * Mask component for interactive and cast playback that forwards state queries to its listener and
 * acts on a few click seats. The interact type, custom video and interact main video queries
 * return the listener's answer, or -1 or false when there is no listener. Clicks are reported
 * under id 8. Seat 17 leaves cast playback, seat 19 opens login unless the listener reports
 * isDlanMode, and seat 37 shows the story line.
 */
package app.masklayer;

import android.content.Context;
import android.os.Bundle;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.videoview.player.IMaskLayerComponentListener;
import com.iqiyi.videoview.util.PlayTools;

import app.player3.VideoPlayerModel;
import org.teldetix.video.statistics.PingbackHelper2;
import passport3.PassportHelper;

public final class InteractMaskLayer extends BaseMaskComponent {
    /**
     * The constructor's listener, kept in its own final field. Seat 17 calls exitCastVideo through
     * it.
     */
    public final IMaskLayerComponentListener componentListener;

    public InteractMaskLayer(Context context, VideoPlayerModel videoPlayerModel, IMaskLayerComponentListener listener) {
        super(context, videoPlayerModel, listener);
        this.componentListener = listener;
    }

    @Override // app.masklayer.BaseMaskComponent
    public final int getInteractType() {
        if (this.listener != null) {
            return this.listener.getInteractType();
        }
        // -1 signals that no listener is attached to answer the query.
        return -1;
    }

    @Override // app.masklayer.BaseMaskComponent
    public final boolean isCustomVideo() {
        if (this.listener != null) {
            return this.listener.isCustomVideo();
        }
        return false;
    }

    @Override // app.masklayer.BaseMaskComponent
    public final boolean isInteractMainVideo() {
        if (this.listener != null) {
            return this.listener.isInteractMainVideo();
        }
        return false;
    }

    @Override // app.masklayer.BaseMaskComponent
    public final void onClickEvent(int rSeat) {
        boolean isLand;
        if (this.listener != null) {
            this.listener.onComponentClickEvent(8, rSeat);
        }
        switch (rSeat) {
            case 17:
                if (this.componentListener != null) {
                    this.componentListener.exitCastVideo();
                    return;
                }
                return;
            case 19:
                // Login is skipped only when a listener exists and reports isDlanMode. Without a
                // listener, the login path still runs.
                if (this.listener == null || !this.listener.isDlanMode()) {
                    VideoPlayerModel videoPlayerModel = (VideoPlayerModel) this.playerControl;
                    String playTypeName = PingbackHelper2.getPlayTypeName(videoPlayerModel.videoViewStatus.getPlayViewportMode());
                    boolean isLive = PlayerInfoUtils.isLive(videoPlayerModel.getPlayerInfo());
                    // The landscape flag is passed to the login page together with the play type
                    // name and the live flag.
                    if (PlayTools.isLandscape(this.activity)) {
                        isLand = true;
                    } else {
                        isLand = false;
                    }
                    IPassportAdapter adapter = PassportHelper.adapter;
                    if (adapter != null) {
                        adapter.toLoginActivity(this.context, playTypeName, "ply_screen", "bfq-ysvipdl", isLive, isLand, "");
                        return;
                    }
                    return;
                }
                return;
            case 37:
                if (this.listener != null) {
                    this.listener.showStoryLine();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Parameterised clicks are ignored by this component.
     */
    @Override // app.masklayer.BaseMaskComponent
    public final void onClickEventWithParam(int rSeat, Bundle bundle) {
    }
}
