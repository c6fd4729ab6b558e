/*
 * Handles clicks on a mask layer that offers login or a paid membership purchase. Each click is
 * first reported to the listener under component id 20. Seat 19 then opens the login page, and
 * seat 30 opens a purchase page. Seat 30 uses the URL from the buy info when one exists and a
 * sports membership payment otherwise. Both actions read the player model held in
 * playerController.
 */
package app.masklayer;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerPayAdapter;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.videoview.player.IMaskLayerComponentListener;

import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;
import org.teldetix.video.statistics.PingbackHelper2;
import passport3.PassportHelper;
import player2.PlayerPayHelper;

public final class BuyVipLayer extends BaseMaskComponent {
    /**
     * Player model that the click handlers read, and this class never assigns it. While it is
     * null, seat 19 does nothing and seat 30 calls paySportsVip with an empty id.
     */
    public VideoPlayerModel playerController;

    public BuyVipLayer(Context context, PlayerExtension playerExtension, IMaskLayerComponentListener listener) {
        super(context, playerExtension, listener);
    }

    @Override // app.masklayer.BaseMaskComponent
    public final void onClickEvent(int rSeat) {
        // Read once into a local so that every branch below works on the same model.
        VideoPlayerModel videoPlayerModel = this.playerController;
        if (this.listener != null) {
            this.listener.onComponentClickEvent(20, rSeat);
        }
        Context context = this.context;
        switch (rSeat) {
            case 19:
                if (videoPlayerModel != null) {
                    PassportHelper.startLoginActivity(context, PingbackHelper2.getPlayTypeName(videoPlayerModel.videoViewStatus.getPlayViewportMode()), "ply_screen", "bfq-ysvipdl", PlayerInfoUtils.isLive(videoPlayerModel.getPlayerInfo()));
                    return;
                }
                return;
            case 30:
                // Falls back when any link in the chain to the first purchase URL is null or
                // empty. For example, a buy info with an empty purchases list goes to
                // paySportsVip.
                if (videoPlayerModel == null || videoPlayerModel.getBuyInfo() == null || videoPlayerModel.getBuyInfo().buyCommonData == null || videoPlayerModel.getBuyInfo().buyCommonData.purchases == null || videoPlayerModel.getBuyInfo().buyCommonData.purchases.size() <= 0 || TextUtils.isEmpty(videoPlayerModel.getBuyInfo().buyCommonData.purchases.get(0).url)) {
                    if (videoPlayerModel != null) {
                        PlayerPayHelper.paySportsVip(context, 2, PlayerInfoUtils.getTvId(videoPlayerModel.getPlayerInfo()));
                        return;
                    } else {
                        PlayerPayHelper.paySportsVip(context, 2, "");
                        return;
                    }
                }
                // Only the first purchase entry is used, and any later entries are ignored.
                String purchaseUrl = videoPlayerModel.getBuyInfo().buyCommonData.purchases.get(0).url;
                IPlayerPayAdapter playerPayAdapter = PlayerPayHelper.adapter;
                // With no pay adapter set, the click has no effect beyond the listener report.
                if (playerPayAdapter != null) {
                    playerPayAdapter.toRegistered(context, purchaseUrl);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
