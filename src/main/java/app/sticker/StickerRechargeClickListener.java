/*
 * Handles the recharge button in the sticker shop: a logged-out user is sent to a lite login with
 * a StickerAwardCallback bound to the shop, while a logged-in user is routed to the shop data's
 * qdBuyRegister value. A recharge pingback follows in both cases.
 */
package app.sticker;

import android.content.Context;
import android.view.View;

import app.common2.PassportUtils;

import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopEntity;
import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView;

import org.velreren.video.router.router.ActivityRouter;

public final class StickerRechargeClickListener implements View.OnClickListener {
    public final Context context;
    public final StickerShopView shopView;

    public StickerRechargeClickListener(Context context, StickerShopView stickerShopView) {
        this.context = context;
        this.shopView = stickerShopView;
    }

    @Override
    public final void onClick(View view) {
        boolean isLogin = PassportUtils.isLogin();
        Context context = this.context;
        StickerShopView stickerShopView = this.shopView;
        if (!isLogin) {
            // The shop itself is handed to the callback, and no routing happens on this path.
            PassportUtils.openLiteWithCallback(context, "comment_award", new StickerAwardCallback(stickerShopView));
        } else {
            // Any failure while opening the recharge page is swallowed.
            try {
                ActivityRouter instance = ActivityRouter.getInstance();
                // When shopData is null, start receives null as its target.
                StickerShopEntity.Data dataVar = stickerShopView.shopData;
                instance.start(context, dataVar != null ? dataVar.getQdBuyRegister() : null);
            } catch (Throwable e) {
                // ignored
            }
        }
        // Sent on both login paths, and also when routing threw and the error was swallowed.
        stickerShopView.sendPingback("20", "recharge", "recharge_click");
    }
}
