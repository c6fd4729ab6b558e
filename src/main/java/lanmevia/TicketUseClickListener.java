/*
 * Handles clicks on a ticket dialog whose confirm action depends on buyType, which the dialog
 * builder sets along with buyData and the views. Cancel dismisses. Confirm dismisses and then
 * either pays for the buy data (type 5) or spends an on-demand ticket (type 6) through an
 * IfacePlayerUseTickTask request answered by a TicketBuySuccessCallback. Any other buyType only
 * closes the dialog.
 */
package lanmevia;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.vip.TicketBuySuccessCallback;
import app.vip.TrySeeTipPresenter;

import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.videoview.R;

import app.player3.VideoPlayerModel;

import org.teldetix.video.playernetwork.httpmanageradapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httprequest.impl.IfacePlayerUseTickTask;
import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.velreren.android.corejar.model.BuyData;
import org.velreren.basecore.widget.ToastUtils2;

import player.pingback.PlayerPingbackController;

public final class TicketUseClickListener implements View.OnClickListener {
    public Activity activity;
    public BuyData buyData;
    /**
     * Confirm acts only on 5 and 6.
     */
    public int buyType;
    public Dialog dialog;
    public TextView cancelButton;
    public TextView confirmButton;
    public TextView messageView;
    public TextView priceView;
    public TrySeeTipPresenter presenter;
    public TextView titleView;

    @Override
    public final void onClick(View view) {
        if (view == cancelButton) {
            dialog.dismiss();
            return;
        }
        if (view == confirmButton) {
            // Dismissal comes before the branch, so the dialog is closed whether or not a payment
            // or request follows.
            if (dialog != null) {
                dialog.dismiss();
            }
            // 门票购买
            if (presenter != null) {
                if (buyType == 5) {
                    presenter.demandPay(buyData);
                    return;
                }
                // 使用点播券
                if (buyType == 6) {
                    ToastUtils2.createToast(activity, "VIP用户使用点播券").show();
                    AbstractPingbackAdapter adapter = PlayerPingbackController.getPingbackAdapter();
                    // This pingback carries category -1 rather than the album category id, while
                    // the use-coupon pingback still requires a holder whose category is 1.
                    adapter.sendPlayPingback(-1, null, "dianboquan_usenow");
                    if (presenter.playerHolder != null && presenter.playerHolder.getAlbumCid() == 1) {
                        TrySeeTipPresenter.sendUseCouponPingback(presenter.playerHolder.getAlbumId());
                    }
                    ToastUtils2.showText(presenter.activity, R.string.ticket_buy_loading);
                    IfacePlayerUseTickTask task = new IfacePlayerUseTickTask();
                    TicketBuySuccessCallback callback = new TicketBuySuccessCallback(presenter);
                    // Without player info or album info no request goes out, though both toasts
                    // have already appeared; the request carries only the album id and "1.0", with
                    // no address or biz type.
                    PlayerInfo playerInfo = ((VideoPlayerModel) presenter.playerHolder.playerHost).getPlayerInfo();

                    PlayerAlbumInfo albumInfo = playerInfo != null ? playerInfo.getAlbumInfo() : null;
                    if (albumInfo != null) {
                        PlayerRequestManager.sendRequest(presenter.activity,
                                task,
                                callback,
                                albumInfo.getId(), "1.0");
                    }
                }
            }
        }
    }
}
