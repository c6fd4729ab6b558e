/*
 * Either jumps from the sticker shop to the publisher or reloads the shop, depending on its
 * canJumpToPublisher flag. On the jump path it requests a wear of the chosen hot sticker with true
 * as StickerWear's first argument, then asks the event listener to close the shop and open the
 * publisher.
 */
package app.sticker;

import android.os.Bundle;

import androidx.window.embedding.a1_2;
import androidx.window.embedding.z0_2;

import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView;

import kotlin.Unit;

import org.velreren.video.module.icommunication.Callback;

public final class StickerOpenPublisherAction implements kotlin.jvm.functions.Function0 {
    public final StickerShopView shopView;
    public final StickerShopView.HotStickerAdapter adapter;
    public final int position;

    public StickerOpenPublisherAction(int i, StickerShopView.HotStickerAdapter hotStickerAdapter, StickerShopView stickerShopView) {
        this.shopView = stickerShopView;
        this.adapter = hotStickerAdapter;
        this.position = i;
    }

    @Override
    public final Object invoke() {
        StickerShopView stickerShopView = this.shopView;
        if (stickerShopView.canJumpToPublisher) {
            StickerWear task = new StickerWear(true, this.adapter.hotStickers.get(this.position).getStickerId());
            task.requestWear(new z0_2(stickerShopView, 2), new a1_2(3));
            Callback callback = stickerShopView.getMEventListener();
            // The wear request is sent even with no listener; only the close-and-open message
            // depends on it.
            if (callback != null) {
                Bundle bundle = new Bundle();
                bundle.putString("action", "close_and_open_publisher");
                callback.onSuccess(bundle);
            }
        } else {
            // When jumping is not allowed, no wear is requested and loadData runs instead.
            stickerShopView.loadData();
        }
        return Unit.INSTANCE;
    }
}
