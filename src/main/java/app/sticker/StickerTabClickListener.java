/*
 * Scrolls the shop's scroll view toward the my-sticker title and sends a tab pingback.
 */
package app.sticker;

import android.view.View;

import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView;

public final class StickerTabClickListener implements View.OnClickListener {
    public final StickerShopView shopView;

    public StickerTabClickListener(StickerShopView stickerShopView) {
        this.shopView = stickerShopView;
    }

    @Override
    public final void onClick(View view) {
        StickerShopView stickerShopView = this.shopView;
        // smoothScrollBy is relative to the current scroll, moving by the title's top offset, e.g.
        // 600 px when getTop() returns 600, whatever is already scrolled.
        stickerShopView.scrollView.smoothScrollBy(0, stickerShopView.myStickerTitle.getTop());
        stickerShopView.sendPingback("20", "wd_tab", "wd_tab_click");
    }
}
