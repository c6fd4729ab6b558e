/*
 * Handles a use button that, unlike StickerUseClickListener, issues no wear request: it sends the
 * same type-based use pingback, runs the use action if one was given and dismisses the dialog.
 */
package app.sticker;

import android.view.View;

import com.iqiyi.sns.publisher.impl.view.sticker.StickerDetailDialog;
import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopEntity;

public final class StickerUseOptionalClickListener implements View.OnClickListener {
    public final StickerDetailDialog dialog;
    public final kotlin.jvm.functions.Function0 useAction;

    public StickerUseOptionalClickListener(StickerDetailDialog stickerDetailDialog, kotlin.jvm.functions.Function0 function0) {
        this.dialog = stickerDetailDialog;
        this.useAction = function0;
    }

    @Override
    public final void onClick(View view) {
        StickerDetailDialog stickerDetailDialog = this.dialog;
        StickerShopEntity.Data.Sticker sticker = stickerDetailDialog.getCurrentSticker();
        // Example: a sticker that is both free and a skin sends use_free, because isFree is
        // checked before isSkin.
        if (sticker == null || !sticker.isFree()) {
            StickerShopEntity.Data.Sticker sticker2 = stickerDetailDialog.getCurrentSticker();
            if (sticker2 == null || !sticker2.isSkin()) {
                stickerDetailDialog.sendPingback("20", "wd_sticker_preview", "use_click");
            } else {
                stickerDetailDialog.sendPingback("20", "wd_sticker_preview", "use_dress");
            }
        } else {
            stickerDetailDialog.sendPingback("20", "wd_sticker_preview", "use_free");
        }
        kotlin.jvm.functions.Function0 function0 = this.useAction;
        // A null useAction is allowed; the dialog is still dismissed.
        if (function0 != null) {
            function0.invoke();
        }
        stickerDetailDialog.dismiss();
    }
}
