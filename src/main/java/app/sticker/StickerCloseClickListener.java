/*
 * Handles the sticker shop's close button: notifies the shop's event listener with a bundle whose
 * action is "close", then sends a close pingback.
 */
package app.sticker;

import android.os.Bundle;
import android.view.View;

import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView;

import org.velreren.video.module.icommunication.Callback;

public final class StickerCloseClickListener implements View.OnClickListener {
    public final StickerShopView shopView;

    public StickerCloseClickListener(StickerShopView stickerShopView) {
        this.shopView = stickerShopView;
    }

    @Override
    public final void onClick(View view) {
        StickerShopView stickerShopView = this.shopView;
        Callback callback = stickerShopView.eventListener;
        // With no listener attached, the click only sends the pingback.
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "close");
            callback.onSuccess(bundle);
        }
        // Sent whether or not a listener exists, and after the listener has been notified.
        stickerShopView.sendPingback("20", "detail", "detail_close");
    }
}
