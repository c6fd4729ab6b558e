/*
 * Presenter for LanguagePanel. It creates the panel, and on each setData, after the base class
 * runs, it sends a show pingback describing the current video and playback position. It also
 * offers a static lookup that picks, from the same language, the track variant that matches a
 * requested normalization.
 */
package app.trackpanel;

import android.app.Activity;
import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;

import app.player3.PlayerExtension;
import app.player3.PlayerStatusHolder;
import app.player3.VideoPlayerModel;
import app.rightpanel.PanelPresenter;
import app.rightpanel.PanelView;
import app.rightpanel.RightPanelManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.teldetix.video.statistics.PingbackHelper2;

public final class LanguagePanelPresenter extends PanelPresenter {

    public LanguagePanelPresenter(Activity activity,
                                  ViewGroup interactView,
                                  RightPanelManager panelManager,
                                  PlayerStatusHolder playerStatusHolder) {
        super(activity, interactView, panelManager, playerStatusHolder);
    }

    @Override
    public PanelView createPanel(Activity activity,
                          ViewGroup interactView, PlayerStatusHolder playerStatusHolder) {
        return new LanguagePanel(activity, interactView, playerStatusHolder);
    }

    /**
     * The pingback is skipped when there is no player host or no player info. c1 and sc1 both
     * carry the category id, and qpid and sqpid both carry the video id. Concatenating with ""
     * turns the numbers into strings.
     */
    @Override
    public void setData(Object data) {
        super.setData(data);
        PlayerExtension host = this.playerHost;
        if (host != null) {
            PlayerInfo playerInfo = ((VideoPlayerModel) host).getPlayerInfo();
            if (playerInfo != null) {
                HashMap<String, String> p = new HashMap<>();
                p.put("aid", PlayerInfoUtils.getAlbumId(playerInfo));
                p.put("c1", "" + PlayerInfoUtils.getCid(playerInfo));
                p.put("qpid", PlayerInfoUtils.getTvId(playerInfo));
                p.put("sc1", "" + PlayerInfoUtils.getCid(playerInfo));
                p.put("sqpid", PlayerInfoUtils.getTvId(playerInfo));
                p.put("pt", "" + ((VideoPlayerModel) this.playerHost).getCurrentPosition());
                PingbackHelper2.sendUpgradeShow("dygcard", p);
            }
        }
    }

    /**
     * Requires a non-null trackInfo. It returns the first track in the same language whose type is
     * 1 when normalizeOperation is true, or not 1 when it is false. For example, input language 2
     * with tracks (2, type 0) and (2, type 1) and normalize true gives the second. With no match,
     * the input track is returned.
     */
    public static AudioTrack findMatchingTrack(AudioTrack inputTrack,
                                AudioTrackInfo trackInfo, boolean normalizeOperation) {
        List<AudioTrack> allAudioTracks = trackInfo.getAllAudioTracks();
        if (allAudioTracks != null) {
            for (AudioTrack track : allAudioTracks) {
                if (track.getLanguage() == inputTrack.getLanguage()) {
                    if ((track.getType() == 1 && normalizeOperation) || (track.getType() != 1 && !normalizeOperation)) {
                        return track;
                    }
                }
            }
        }
        return inputTrack;
    }
}
