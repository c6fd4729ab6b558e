/*
 * Applies the success outcome to the sticker detail dialog: it is marked checked and shown in its
 * obtained state, then an optional callback runs and two pingbacks are sent.
 */
package app.sticker;

import com.iqiyi.sns.publisher.impl.view.sticker.StickerDetailDialog;

import kotlin.Unit;

public final class StickerSuccessAction implements kotlin.jvm.functions.Function0<Unit> {
    public final StickerDetailDialog dialog;
    public final kotlin.jvm.functions.Function0 obtainedAction;
    public final kotlin.jvm.functions.Function0 successCallback;

    public StickerSuccessAction(StickerDetailDialog stickerDetailDialog, kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function0 function03) {
        this.dialog = stickerDetailDialog;
        this.obtainedAction = function0;
        this.successCallback = function03;
    }

    @Override
    public final Unit invoke() {
        StickerDetailDialog stickerDetailDialog = this.dialog;
        stickerDetailDialog.isChecked = true;
        // obtainedAction is passed on without a null check.
        stickerDetailDialog.showObtainedState(this.obtainedAction);
        kotlin.jvm.functions.Function0 function0 = this.successCallback;
        // successCallback may be null, in which case only the dialog update and pingbacks happen.
        if (function0 != null) {
            function0.invoke();
        }
        // Both pingbacks follow the callback, so they are sent after any work it does; this one
        // has an empty third value.
        stickerDetailDialog.sendPingback("21", "succeeds_popup", "");
        stickerDetailDialog.sendPingback("20", "sticker", "sticker_sucess");
        return Unit.INSTANCE;
    }
}
