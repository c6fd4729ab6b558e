package app.sticker;

import android.view.View;

import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView;

/**
 * Registering this listener makes a view clickable with no other action.
 */
public final class StickerEmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        // Only reads a static field of the shop view; the click has no other effect.
        int i = StickerShopView.STATIC_INIT;
    }
}
