/*
 * Handles click events from a mask layer. Every event is first passed to the listener under
 * component id 9. Event 34 then hides mask layer 9, and event 21 tries to resume playback.
 * Resuming prefers a plain start when the model has a positive duration and its state reports
 * paused. Otherwise, and only under the big or simplified big core, it rebuilds play data from the
 * current PlayerInfo, stops playback and calls doPlay. The player control is cast to
 * VideoPlayerModel, so it must be that type.
 */
package app.masklayer;

import android.content.Context;

import com.iqiyi.video.qyplayersdk.model.PlayerExtraInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.videoview.player.IMaskLayerComponentListener;
import com.iqiyi.videoview.util.RequestParamUtils;

import org.teldetix.video.mode.PlayData;
import org.velreren.android.coreplayer.bigcore.DLController;

import debug.DebugLog;
import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;

/**
 * 如果mDuration>0, 并且是暂停播放, 就调用start；
 * 否则在大内核下用当前的PlayerInfo重新构建播放数据并重新播放。
 */
public final class ContinuePlayClickListener extends BaseMaskComponent {

    public ContinuePlayClickListener(Context context,
                                     PlayerExtension playerControl,
                                     IMaskLayerComponentListener listener) {
        super(context, playerControl, listener);
    }

    @Override
    public final void onClickEvent(int event) {
        if (listener != null) {
            listener.onComponentClickEvent(9, event);
        }

        PlayerExtension vpm = playerControl;

        switch (event) {
            case 34:
                if (vpm != null) {
                    ((VideoPlayerModel) vpm).hideMaskLayer(9);
                }
                break;
            case 21:
                if (vpm != null) {
                    VideoPlayerModel model = (VideoPlayerModel) vpm;
                    BaseState state = (BaseState) model.getCurrentState();
                    // All three checks must hold for a plain start. A duration of 0 or less, a
                    // null state or a state that is not paused falls through to the rebuild path.
                    if (model.getDuration() > 0 && state != null && state.isOnPaused()) {
                        model.start(RequestParamUtils.createHighPriority(16384));
                        model.hideMaskLayer(9);
                        DebugLog.debug("MaskLayerConcurrentClickEventListener", "processContinuePlay start by mVideoPlayerModel.getDuration()> 0 ");
                        // Returning here skips the rebuild, so a paused session resumes in place
                        // instead of being played again from new data.
                        return;
                    }
                    // When neither core check holds, event 21 does nothing beyond the listener
                    // call.
                    if (DLController.getInstance().checkIsBigCore() ||
                            DLController.getInstance().checkIsSimplifiedBigCore()) {
                        PlayerInfo info = model.getPlayerInfo();
                        if (info == null) {
                            DebugLog.debug("MaskLayerConcurrentClickEventListener", "processContinuePlay doPlay return because current is null");
                            return;
                        }
                        org.teldetix.video.mode.PlayData.Builder playDataBuilder = new PlayData.Builder();
                        PlayerExtraInfo playerExtraInfo = info.getExtraInfo();
                        PlayerStatistics statistics = info.getStatistics();
                        // Existing statistics are copied through the builder into a new object.
                        // When they are absent, an empty one is built, so the play data always
                        // gets a non-null statistics object.
                        PlayerStatistics playerStatistics = statistics != null ? new PlayerStatistics.Builder().copyFrom(statistics).build() : new PlayerStatistics.Builder().build();
                        // Missing extra info falls back to an empty address and to 0 for address
                        // type and play source. Segment videos get the extend param cut_video=1,
                        // and other videos get an empty string.
                        playDataBuilder.albumId(PlayerInfoUtils.getAlbumId(info))
                                .tvId(PlayerInfoUtils.getTvId(info))
                                .ctype(info.getAlbumInfo().getCtype())
                                .playAddr(playerExtraInfo == null ? "" : playerExtraInfo.getPlayAddress())
                                .playAddressType(playerExtraInfo == null ? 0 : playerExtraInfo.getPlayAddressType())
                                .playerStatistics(playerStatistics)
                                .playSource(playerExtraInfo == null ? 0 : playerExtraInfo.getCupidSource())
                                .extendParam((PlayerInfoUtils.isSegmentVideo(info) ? "cut_video=1" : ""));
                        QYPlayerControlConfig qyPlayerControlConfig = new QYPlayerControlConfig.Builder().build();
                        new QYPlayerConfig.Builder().controlConfig(qyPlayerControlConfig);
                        model.hideMaskLayer(9);
                        // stopPlayback(false) runs after the mask is hidden and before doPlay, so
                        // the old session ends before the rebuilt data is played.
                        model.stopPlayback(false);
                        model.doPlay(playDataBuilder.build(), null);
                        DebugLog.debug("MaskLayerConcurrentClickEventListener", "processContinuePlay doPlay");

                    }
                }
                break;
        }
    }
}
