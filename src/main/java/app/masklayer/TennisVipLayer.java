/*
 * Opens the tennis membership purchase on seat 16 and sends a click report. Every click is first
 * reported to the listener under id 14. pid and serviceCode come from the buy data of type 1 in
 * the model's buy info, or from fixed defaults when none is found. They are then passed with the
 * album id to the pay adapter.
 */
package app.masklayer;

import android.content.Context;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerPayAdapter;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.BuyInfoUtils;
import com.iqiyi.videoview.player.IMaskLayerComponentListener;

import java.util.HashMap;

import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;
import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.velreren.android.corejar.model.BuyData;
import passport3.PassportHelper;
import player.pingback.PlayerPingbackController;
import player2.PlayerPayHelper;

public final class TennisVipLayer extends BaseMaskComponent {
    public TennisVipLayer(Context context, PlayerExtension playerExtension, IMaskLayerComponentListener listener) {
        super(context, playerExtension, listener);
    }

    @Override // app.masklayer.BaseMaskComponent
    public final void onClickEvent(int rSeat) {
        String pid;
        String serviceCode;
        if (this.listener != null) {
            this.listener.onComponentClickEvent(14, rSeat);
        }
        switch (rSeat) {
            case 16:
                VideoPlayerModel videoPlayerModel = (VideoPlayerModel) this.playerControl;
                // When the type 1 entry is missing, pid and serviceCode switch to their defaults
                // together, never one without the other.
                BuyData buyDataByType = BuyInfoUtils.getBuyDataByType(1, videoPlayerModel.getBuyInfo());
                if (buyDataByType != null) {
                    pid = buyDataByType.pid;
                    serviceCode = buyDataByType.serviceCode;
                } else {
                    pid = "860acac1faffbf20";
                    serviceCode = "lyksc7aq36aedndk";
                }
                String albumId = PlayerInfoUtils.getAlbumId(videoPlayerModel.getPlayerInfo());
                // toTennisVip receives an empty array of extra arguments.
                Object[] extraArgs = new Object[0];
                IPlayerPayAdapter playerPayAdapter = PlayerPayHelper.adapter;
                // Without a pay adapter, the purchase is skipped but the report below is still
                // sent.
                if (playerPayAdapter != null) {
                    playerPayAdapter.toTennisVip(pid, serviceCode, albumId, "9b878799cab86963", "9b878799cab86963", extraArgs);
                }
                // The report's rseat is buy when the user is logged in at click time and login
                // otherwise.
                String rseat = PassportHelper.isLogin() ? "buy" : "login";
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("t", "20");
                hashMap.put("rseat", rseat);
                PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, hashMap);
                return;
            default:
                return;
        }
    }
}
