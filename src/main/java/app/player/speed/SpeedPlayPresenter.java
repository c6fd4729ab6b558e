/*
 * Presenter for the playback-speed right panel. createPanel builds the SpeedPlayView with its
 * starting layout values. setData forwards to the base class, then sends a show ping carrying
 * album, category, episode and position when the player host has player info. The base
 * PanelPresenter supplies playerHost, config, panelManager and closePanel, which SpeedPlayView
 * uses when a speed is chosen.
 */
package app.player.speed;

import android.app.Activity;
import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.videoview.util.PlayTools;

import app.player3.PlayerExtension;
import app.player3.PlayerStatusHolder;
import app.player3.VideoPlayerModel;
import app.rightpanel.PanelPresenter;
import app.rightpanel.PanelView;
import app.rightpanel.RightPanelManager;

import java.util.HashMap;

import org.teldetix.video.statistics.PingbackHelper2;

/**
 * SpeedPlayPresenter。
 */
public final class SpeedPlayPresenter extends PanelPresenter {

    public SpeedPlayPresenter(
            Activity activity,
            ViewGroup container,
            RightPanelManager panelManager,
            PlayerStatusHolder playerStatusHolder) {
        super(activity, container, panelManager, playerStatusHolder);
    }

    @Override
    public PanelView createPanel(Activity activity, ViewGroup container, PlayerStatusHolder playerStatusHolder) {
        // These are starting values: show() recomputes leftPadding from the panel width and may
        // raise offset to 60 when an ad image exists.
        SpeedPlayView view = new SpeedPlayView(activity, container, playerStatusHolder);
        view.leftPadding = PlayTools.dpTopx(70);
        view.offset = 0;
        // pageType selects the rpage name sent with speed-click pings.
        view.pageType = 1;
        return view;
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        PlayerExtension playerExtension = this.playerHost;
        if (playerExtension != null) {
            // The host is assumed to be a VideoPlayerModel; another PlayerExtension type would
            // throw here.
            PlayerInfo playerInfo = ((VideoPlayerModel) playerExtension).getPlayerInfo();
            if (playerInfo != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("aid", PlayerInfoUtils.getAlbumId(playerInfo));
                // c1 and sc1 both carry the category id, and qpid and sqpid below both carry the
                // episode id.
                params.put("c1", "" + PlayerInfoUtils.getCid(playerInfo));
                params.put("qpid", PlayerInfoUtils.getTvId(playerInfo));
                params.put("sc1", "" + PlayerInfoUtils.getCid(playerInfo));
                params.put("sqpid", PlayerInfoUtils.getTvId(playerInfo));
                // pt is the current playback position taken at the moment the panel data is set.
                params.put("pt", "" + ((VideoPlayerModel) this.playerHost).getCurrentPosition());
                PingbackHelper2.sendUpgradeShow("beisu_change", params);
            }
        }
    }
}
