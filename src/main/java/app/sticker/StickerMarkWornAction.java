/*
 * Marks the sticker at a fixed position in the my-sticker adapter as worn and redraws that row.
 */
package app.sticker;

import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView;

import kotlin.Unit;

public final class StickerMarkWornAction implements kotlin.jvm.functions.Function0 {
    public final StickerShopView.MyStickerAdapter adapter;
    public final int position;

    public StickerMarkWornAction(StickerShopView.MyStickerAdapter myStickerAdapter, int i) {
        this.adapter = myStickerAdapter;
        this.position = i;
    }

    @Override
    public final Object invoke() {
        StickerShopView.MyStickerAdapter myStickerAdapter = this.adapter;
        // position must be a valid index into mySticker or get throws; the wear flag is stored as
        // the string "1".
        myStickerAdapter.mySticker.get(this.position).setWear("1");
        // The "wear" payload is passed with the change so that row can be rebound partially.
        myStickerAdapter.notifyItemChanged(this.position, "wear");
        return Unit.INSTANCE;
    }
}
