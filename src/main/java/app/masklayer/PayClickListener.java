/*
 * Handles the buy dialog's pay button. The dialog is always dismissed first. A logged-out user is
 * sent to login with the rpage given at construction. A logged-in user is sent to live pay or
 * on-demand pay through PlayerPayHelper.adapter, using the type-0 buy data's pid and service code.
 */
package app.masklayer;

import android.view.View;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerPayAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.BuyInfoUtils;

import org.velreren.android.corejar.model.BuyData;
import org.velreren.android.corejar.model.BuyInfo;

import player2.PlayerPayHelper;
import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;
import passport3.PassportHelper;

public final class PayClickListener implements View.OnClickListener {

    public final BuyInfoComponent host;
    public final String rpage;

    public PayClickListener(BuyInfoComponent host, String rPage) {
        this.host = host;
        this.rpage = rPage;
    }

    @Override
    public final void onClick(View v) {
        host.buyDialog.dismiss();
        PlayerExtension playerControl = host.playerControl;
        // The login path returns here, so no payment starts until the user clicks again after
        // logging in.
        if (!PassportHelper.isLogin()) {
            PlayerInfo playerInfo = ((VideoPlayerModel) playerControl).getPlayerInfo();
            boolean isLive = PlayerInfoUtils.isLive(playerInfo);
            PassportHelper.startLoginActivity(
                   host.context,
                            rpage, "ply_screen", "BFQ-5ygmbp", isLive);
            return;
        }
        BuyInfo buyInfo = ((VideoPlayerModel) playerControl).getBuyInfo();
        // Picks the type-0 entry of the current buy info; its pid and serviceCode feed both pay
        // calls below.
        BuyData buyData = BuyInfoUtils.getBuyDataByType(0, buyInfo);
        buyInfo.getTestString();
        PlayerInfo playerInfo = ((VideoPlayerModel) playerControl).getPlayerInfo();
        // Missing player, album or video info ends the click silently.
        if (playerInfo == null) {
            return;
        }
        PlayerAlbumInfo albumInfo = playerInfo.getAlbumInfo();
        PlayerVideoInfo videoInfo = playerInfo.getVideoInfo();
        if (albumInfo == null || videoInfo == null) {
            return;
        }
        String liveType = videoInfo.getLiveType();
        // For live type PPC_TYPE or UGC_TYPE the video id is used as the album id. For example,
        // "UGC_TYPE" yields videoInfo.getId(), and any other type yields albumInfo.getId().
        String albumId = "PPC_TYPE".equals(liveType) | "UGC_TYPE".equals(liveType) ?
                videoInfo.getId() : albumInfo.getId();
        // Content that is currently live goes to toLivePay; everything else goes to toDemandPay
        // with no extra arguments. When no adapter is set, nothing happens.
        if (PlayerInfoUtils.isLiving(playerInfo)) {
            IPlayerPayAdapter payAdapter = PlayerPayHelper.adapter;
            if (payAdapter != null) {
                payAdapter.toLivePay(
                        buyData.pid,
                        buyData.serviceCode,
                        albumId,
                        "P-VIP-0001",
                        "9598a412ec1e16f9");
            }

        } else {
            IPlayerPayAdapter payAdapter = PlayerPayHelper.adapter;
            if (payAdapter != null ) {
                payAdapter.toDemandPay(
                        buyData.pid,
                        buyData.serviceCode,
                        albumId,
                        "P-VIP-0001",
                        "9598a412ec1e16f9",
                        new Object[0]);
            }
        }
    }
}
