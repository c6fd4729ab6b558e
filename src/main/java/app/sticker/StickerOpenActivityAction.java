/*
 * Asks the sticker shop's event listener to open an activity page, sending a bundle with action
 * "open_activity" and the url of the hot sticker at the stored position; returns Unit to fit
 * Kotlin's Function0.
 */
package app.sticker;

import android.os.Bundle;

import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView;

import kotlin.Unit;

import org.velreren.video.module.icommunication.Callback;

public final class StickerOpenActivityAction implements kotlin.jvm.functions.Function0 {
    public final StickerShopView shopView;
    public final StickerShopView.HotStickerAdapter adapter;
    public final int position;

    public StickerOpenActivityAction(int i, StickerShopView.HotStickerAdapter hotStickerAdapter, StickerShopView stickerShopView) {
        this.shopView = stickerShopView;
        this.adapter = hotStickerAdapter;
        this.position = i;
    }

    @Override
    public final Object invoke() {
        StickerShopView stickerShopView = this.shopView;
        Callback callback = stickerShopView.getMEventListener();
        // Without a listener nothing happens, and the hot sticker list is not read at all.
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("action", "open_activity");
            // position must index hotStickers; whatever getUrl returns, null included, is stored
            // under "url".
            bundle.putString("url", this.adapter.hotStickers.get(this.position).getUrl());
            callback.onSuccess(bundle);
        }
        return Unit.INSTANCE;
    }
}
