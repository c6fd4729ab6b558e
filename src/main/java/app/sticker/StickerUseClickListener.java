/*
 * Handles the use button in the sticker detail dialog: requests a wear of the current sticker with
 * true as StickerWear's first argument, sends a use pingback chosen by sticker type, runs the use
 * action and dismisses the dialog.
 */
package app.sticker;

import android.view.View;

import app.chatbase.DeferredAction;

import com.iqiyi.nadouai.home.FactoryProvider;
import com.iqiyi.sns.publisher.impl.view.sticker.StickerDetailDialog;
import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopEntity;

public final class StickerUseClickListener implements View.OnClickListener {
    public final StickerDetailDialog dialog;
    public final kotlin.jvm.functions.Function0 useAction;

    public StickerUseClickListener(StickerDetailDialog stickerDetailDialog, kotlin.jvm.functions.Function0 function0) {
        this.dialog = stickerDetailDialog;
        this.useAction = function0;
    }

    @Override
    public final void onClick(View view) {
        StickerDetailDialog stickerDetailDialog = this.dialog;
        // A null current sticker still issues the request, with a null id.
        StickerWear task = new StickerWear(true, (stickerDetailDialog.getCurrentSticker() != null ? stickerDetailDialog.getCurrentSticker().getStickerId() : null));
        DeferredAction successHandler = new DeferredAction(stickerDetailDialog, 1);
        task.requestWear(successHandler, new FactoryProvider(2));
        StickerShopEntity.Data.Sticker sticker = stickerDetailDialog.getCurrentSticker();
        // Free stickers report use_free; otherwise skins report use_dress and everything else, a
        // null sticker included, reports use_click.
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
        // useAction has no null check here, unlike in StickerUseOptionalClickListener, and runs
        // before dismissal.
        this.useAction.invoke();
        // Dismissal comes last, after the wear request has started and the action has run.
        stickerDetailDialog.dismiss();
    }
}
