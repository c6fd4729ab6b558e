/*
 * Handles clicks on the three buttons of a VIP purchase dialog, whose views, buyInfo and presenter
 * the dialog builder assigns before any click arrives. Clicks are told apart by comparing the
 * clicked view with the stored button fields. Cancel only dismisses. Confirm routes to the
 * cashier, to login or to an on-demand payment, and the coupon button either opens a coupon-draw
 * page or starts a gold VIP purchase.
 */
package lanmevia;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.vip.TrySeeTipPresenter;

import com.iqiyi.video.qyplayersdk.coupons.CouponsData;
import com.iqiyi.video.qyplayersdk.coupons.CouponsUtils;
import com.iqiyi.video.qyplayersdk.cupid.util.WebviewTool;
import com.iqiyi.video.qyplayersdk.view.masklayer.playervipinfo.BuyInfoUtils;

import org.velreren.android.corejar.model.BuyInfo;

import debug.DebugLog;
import debug.LogConfig;
import passport3.PassportHelper;
import player2.PlayerPayHelper;

public final class BuyVipClickListener implements View.OnClickListener {
    public Activity activity;
    public BuyInfo buyInfo;
    public Dialog dialog;
    public TextView cancelButton;
    public TextView confirmButton;
    public TextView couponButton;
    public TextView messageView;
    public TextView priceView;
    public TrySeeTipPresenter presenter;
    public TextView titleView;

    @Override
    public final void onClick(View view) {
        // Buttons are matched by reference, so a click from a view not stored in these fields does
        // nothing.
        if (view == cancelButton) {
            dialog.dismiss();
            return;
        }
        if (view == confirmButton) {
            if (presenter != null) {
                // The channel check comes before the login check, so channel 1 opens the cashier
                // even for a logged-out user; other channels need a login before demandPay gets
                // the buy data of type 0.
                if (buyInfo.contentChannel == 1) {
                    presenter.openCashier(buyInfo);
                } else if (!PassportHelper.isLogin()) {
                    presenter.performLogin();
                } else {
                    presenter.demandPay(BuyInfoUtils.getBuyDataByType(0, buyInfo));
                }
                // Dismissal follows the routing and happens only when a presenter exists, so with
                // no presenter a confirm click leaves the dialog open.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            return;
        }
        if (view == couponButton) {
            if (presenter != null) {
                // Drawing a coupon needs a player holder, a VIP login, a buyInfo and at least one
                // undrawn coupon; for example, a VIP with hasUnDrawCouponCount 0 takes the
                // purchase branch instead.
                if ((presenter.playerHolder != null ? PassportHelper.isVip() : false)
                        && buyInfo != null && buyInfo.hasUnDrawCouponCount > 0) {
                    String drawCouponUrl = buyInfo.drawCoponUrlAddr;
                    if (!TextUtils.isEmpty(drawCouponUrl)) {
                        WebviewTool.openWebviewContainer(presenter.activity, drawCouponUrl, null);
                    }
                    // The pingback is sent even when the draw URL is empty and no page was opened.
                    TrySeeTipPresenter.sendBuyPingback("dianboquan_getnow", "movie_getCoupon_block",
                            presenter.playerHolder.getAlbumId());
                } else {
                    if (LogConfig.debugEnabled) {
                        DebugLog.debugFormat("TrySeeTipDefaultPresent", "perfom buy vip logic");
                    }
                    presenter.playerHolder.releaseVideoPlayer();
                    TextUtils.isEmpty("9598a412ec1e16f9");
                    String albumId = presenter.playerHolder.getAlbumId();
                    // Amount and auto-renew come from the coupons data fetched for CODE_BUYVIP,
                    // and both are passed as empty strings when none is returned.
                    CouponsData couponsData = CouponsUtils.fetchSingleCouponsData(CouponsUtils.CODE_BUYVIP);
                    PlayerPayHelper.payGoldVip(albumId, "", "9598a412ec1e16f9", "",
                            couponsData != null ? couponsData.getAmount() : "",
                            couponsData != null ? couponsData.getVipPayAutoRenew() : "");
                }
            }
            // Unlike confirm, the coupon button dismisses the dialog even when there is no
            // presenter.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
