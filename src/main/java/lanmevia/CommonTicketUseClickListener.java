/*
 * Handles clicks on a dialog that spends a ticket against QiyiComBuyData; the dialog builder sets
 * the fields. Confirm reads the first purchase entry and, when it carries a view-use address,
 * sends pingbacks, shows a loading toast and issues a common use-ticket request. The result of
 * that request goes to a TicketBuySuccessCallback bound to the presenter.
 */
package lanmevia;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.vip.TicketBuySuccessCallback;
import app.vip.TrySeeTipPresenter;

import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.videoview.R;

import app.player3.VideoPlayerModel;

import java.util.List;

import org.teldetix.video.playernetwork.httpmanageradapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httprequest.impl.IfacePlayerCommonUseTicketTask;
import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.velreren.android.corejar.model.QYPurchaseInfo;
import org.velreren.android.corejar.model.QiyiComBuyData;
import org.velreren.basecore.widget.ToastUtils2;

import player.pingback.PlayerPingbackController;

public final class CommonTicketUseClickListener implements View.OnClickListener {
    public Activity activity;
    public QiyiComBuyData comBuyData;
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
        // Confirm dismisses first, so the dialog closes even when no request is sent below.
        if (view == confirmButton) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (presenter != null) {
                // Only the first purchase entry is used; an empty list, a null entry or an empty
                // view-use address ends the click without a request.
                List<QYPurchaseInfo> purchaseData = comBuyData.getPurchaseData();
                if (purchaseData != null && purchaseData.size() > 0) {
                    QYPurchaseInfo info = purchaseData.get(0);
                    if (info != null) {
                        String viewUseAddr = info.getViewUseAddr();
                        if (!TextUtils.isEmpty(viewUseAddr)) {
                            // The biz type is sent as its decimal string, so 3 becomes "3".
                            String bizType = String.valueOf(info.getViewBizType());
                            AbstractPingbackAdapter adapter = PlayerPingbackController.getPingbackAdapter();
                            int albumCid = presenter.playerHolder.getAlbumCid();
                            // The album category id goes with the usenow pingback, and a category
                            // of 1 also triggers the use-coupon pingback with the album id.
                            adapter.sendPlayPingback(albumCid, null, "dianboquan_usenow");
                            if (presenter.playerHolder != null && presenter.playerHolder.getAlbumCid() == 1) {
                                TrySeeTipPresenter.sendUseCouponPingback(presenter.playerHolder.getAlbumId());
                            }
                            ToastUtils2.showText(presenter.activity, R.string.ticket_buy_loading);
                            IfacePlayerCommonUseTicketTask task = new IfacePlayerCommonUseTicketTask();
                            TicketBuySuccessCallback callback = new TicketBuySuccessCallback(presenter);
                            // The album id is read through the player model behind the holder;
                            // without player info or album info the request is skipped after the
                            // loading toast has already appeared.
                            PlayerInfo playerInfo = ((VideoPlayerModel) presenter.playerHolder.playerHost).getPlayerInfo();
                            PlayerAlbumInfo albumInfo = playerInfo != null ? playerInfo.getAlbumInfo() : null;
                            if (albumInfo != null) {
                                // Besides the activity, task and callback, the request gets the
                                // album id, the fixed "1.0", the view-use address and the biz
                                // type.
                                PlayerRequestManager.sendRequest(presenter.activity, task, callback,
                                        albumInfo.getId(), "1.0", viewUseAddr, bizType);
                            }
                        }
                    }
                }
            }
        }
    }


}
