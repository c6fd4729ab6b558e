/*
 * Handles clicks on the audio-mode alert mask layer (layer 25). Every click is first forwarded to
 * the component listener. Code 18 then opens VIP purchase through the pay adapter, 19 opens login,
 * and 39 hides the layer and resumes playback in video mode. The purchase and video-switch paths
 * send a pingback tagged with the screen orientation. A non-null playerControl is cast to
 * VideoPlayerModel, so it must be that type.
 */
package app.masklayer;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerPayAdapter;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.IMaskLayerComponentListener;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.player.status.RepoType;
import com.iqiyi.videoview.util.RequestParamUtils;

import java.util.HashMap;

import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.teldetix.video.statistics.PingbackHelper2;

import app.dolby.AudioModeRepo;
import app.display.ScreenUtils2;
import passport3.PassportHelper;
import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;
import player2.PlayerPayHelper;
import player.pingback.PlayerPingbackController;

public final class AudioAlertComponent extends BaseMaskComponent {

    /**
     * rseat is the given seat, rpage is full_ply in landscape and half_ply otherwise, and t is 20,
     * all sent on the LONGYUAN_ALT url type.
     */
    public final void sendPingback(String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        String screenStatus = ScreenUtils2.isLandscape(context) ?
                "full_ply" :
                "half_ply";
        hashMap.put("rseat", str);
        hashMap.put("block", "AudioAlert");
        hashMap.put("rpage", screenStatus);
        hashMap.put("t", String.valueOf(20));
        PlayerPingbackController.getPingbackAdapter()
                                .sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashMap);
    }

    @Override
    public final void onClickEvent(int i) {
        if (listener != null) {
            // 25 identifies this mask layer to the listener; i is the clicked action code.
            listener.onComponentClickEvent(25, i);
        }
        switch (i) {
            case 18:

                String screenStatus = ScreenUtils2.isLandscape(context) ?
                        "full_ply" :
                        "half_ply";
                // The bundle carries the screen state, the block name and the seat into toGoldVip.
                Bundle bundle = new Bundle();
                bundle.putString("s2", screenStatus);
                bundle.putString("s3", "AudioAlert");
                bundle.putString("s4", "BuyVIP");
                IPlayerPayAdapter payAdapter = PlayerPayHelper.adapter;
                if (payAdapter != null) {
                    payAdapter.toGoldVip(
                            "860acac1faffbf20",
                            "lyfeh7jy54ogokdz",
                            "",
                            "",
                            "84d38186f1d0d00c",
                            bundle);
                }
                // The BuyVIP pingback is sent even when no pay adapter is set.
                sendPingback("BuyVIP");
                return;
            case 19:
                if (playerControl != null) {
                    // The rpage for login comes from the current viewport mode, and the live flag
                    // from the current PlayerInfo.
                    PassportHelper.startLoginActivity(
                            context,
                            PingbackHelper2.getPlayTypeName(
                                    ((VideoPlayerModel) playerControl).videoViewStatus.getPlayViewportMode()),
                            "ply_screen",
                            "bfq-ysvipdl",
                            PlayerInfoUtils.isLive(
                                    ((VideoPlayerModel) playerControl).getPlayerInfo()));
                }
                return;
            case 39:
                if (playerControl != null) {
                    // activity is non-null only when the component was built with an Activity
                    // context, and this lookup needs it.
                    ViewGroup maskLayerContainerOverlying = activity.findViewById(
                            R.id.mask_layer_container_overlying);
                    ((VideoPlayerModel) playerControl).showMaskLayer(
                            false, 25, maskLayerContainerOverlying);
                    AudioModeRepo audioModeRepo = (AudioModeRepo)
                            ((VideoPlayerModel) playerControl).repoHolder.getRepo(RepoType.AUDIO_MODE);
                    // If a resume is pending, the flag is cleared and playback simply starts.
                    // Otherwise video mode is requested, playback starts and the audio view is
                    // removed. Both branches start with a user request.
                    if (audioModeRepo.pendingAudioResume) {
                        audioModeRepo.pendingAudioResume = false;
                        ((VideoPlayerModel) playerControl).start(
                                RequestParamUtils.createUserRequest());
                    } else {
                        audioModeRepo.videoModeRequested = true;
                        ((VideoPlayerModel) playerControl).start(
                                RequestParamUtils.createUserRequest());
                        VideoPlayerPresenter uiListener =
                                ((VideoPlayerModel) playerControl).videoPlayerPresenter;
                        if (uiListener != null) {
                            uiListener.removeAudioView();
                        }
                    }
                    VideoPlayerPresenter uiListener = ((VideoPlayerModel) playerControl).videoPlayerPresenter;
                    if (uiListener != null) {
                        // The trial-listening tip is hidden on both branches.
                        uiListener.showTrialListeningTip(false);
                    }
                    sendPingback("Vedio");
                }
                return;
            default:
                break;
        }
    }

    public AudioAlertComponent(
            Context context, PlayerExtension playerControl, IMaskLayerComponentListener listener) {
        super(context, playerControl, listener);
    }
}
