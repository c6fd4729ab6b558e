/*
 * On click, requests a wear of the dialog's current sticker with false as StickerWear's first
 * argument, switches the dialog to its wearable state and runs the supplied action.
 */
package app.sticker;

import android.view.View;

import app.chatbase.DeferredAction;

import com.iqiyi.nadouai.home.FactoryProvider;
import com.iqiyi.sns.publisher.impl.view.sticker.StickerDetailDialog;

public final class StickerDownloadClickListener implements View.OnClickListener {
    public final StickerDetailDialog dialog;
    public final kotlin.jvm.functions.Function0 wearAction;

    public StickerDownloadClickListener(StickerDetailDialog stickerDetailDialog, kotlin.jvm.functions.Function0 function0) {
        this.dialog = stickerDetailDialog;
        this.wearAction = function0;
    }

    @Override
    public final void onClick(View view) {
        StickerDetailDialog stickerDetailDialog = this.dialog;
        // A null current sticker still issues a request, with a null sticker id.
        StickerWear task = new StickerWear(false, (stickerDetailDialog.getCurrentSticker() != null ? stickerDetailDialog.getCurrentSticker().getStickerId() : null));
        DeferredAction deferredAction = new DeferredAction(stickerDetailDialog, 1);
        task.requestWear(deferredAction, new FactoryProvider(2));
        kotlin.jvm.functions.Function0 function0 = this.wearAction;
        // The same function is given to the dialog and then invoked directly, so it runs here at
        // least once after the state change.
        stickerDetailDialog.showWearableState(function0);
        // wearAction has no null check, so it must be non-null when the listener is built.
        function0.invoke();
    }
}
