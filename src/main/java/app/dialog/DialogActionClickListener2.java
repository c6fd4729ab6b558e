/*
 * Handles a click on a dialog button, with the type deciding which of two actions runs. Type 0
 * expects a OneDayVipDialog with its VipPopInfo and acts on the info's buttonJump. Any other type
 * expects a StickerDetailDialog with a no-argument Kotlin callback. In that case it may send a
 * sticker wear request, then sends a pingback, runs the callback and closes the dialog. The dialog
 * and payload are cast without checks, so the type given to the constructor must match the objects
 * passed with it.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.iqiyi.nadouai.home.FactoryProvider;
import com.iqiyi.sns.publisher.impl.view.sticker.StickerDetailDialog;

import app.check.VipPopInfo;
import app.common.Logger2;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import app.sticker.StickerWear;
import app.view.LoadingAnimUtils;
import kotlin.jvm.functions.Function0;
import logout.VipRequestCallback;
import passport.module.PassportActionHandler;
import player.screen.DanmakuLogger;

public final class DialogActionClickListener2 implements View.OnClickListener {
    public final Dialog dialog;
    public final Object payload;
    public final int type;

    public DialogActionClickListener2(Dialog dialog, Object obj, int i) {
        this.type = i;
        this.dialog = dialog;
        this.payload = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.payload;
        Dialog dialog = this.dialog;
        switch (i) {
            case 0:
                OneDayVipDialog oneDayVipDialog = (OneDayVipDialog) dialog;
                VipPopInfo vipPopInfo = (VipPopInfo) obj;
                Logger2.log("OneDayVipDialog", "dialog click action " + vipPopInfo.buttonJump);
                PingbackUtils.sendLoginEmbedPingback("20", "lgscs_pop", "lgscs_pop", "btn_click");
                // A buttonJump of 0 keeps the dialog open and puts it into a loading state. Making
                // the button unclickable first stops a second tap from entering this branch while
                // the loading view runs.
                if (vipPopInfo.buttonJump == 0) {
                    oneDayVipDialog.button.setClickable(false);
                    oneDayVipDialog.loadingView.setVisibility(0);
                    LoadingAnimUtils.startLoading(oneDayVipDialog.loadingView);
                    VipPopCallback requestListener = new VipPopCallback(oneDayVipDialog);
                    PassportUtils.urlEncode("PHA-ADR_PHA-APL_1_logout");
                    new Bundle().putInt("timeOut", 10000);
                    DanmakuLogger tracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
                    new VipRequestCallback(requestListener);
                    return;
                }
                // Values 1 and 2 pass the h5Url or jumpBiz target to handleAction under the same
                // number and then close the dialog. Any other buttonJump value does nothing, and
                // the dialog stays open.
                if (vipPopInfo.buttonJump == 1) {
                    OneDayVipDialog.handleAction(1, vipPopInfo.h5Url);
                    oneDayVipDialog.dismiss();
                    return;
                } else {
                    if (vipPopInfo.buttonJump == 2) {
                        OneDayVipDialog.handleAction(2, vipPopInfo.jumpBiz);
                        oneDayVipDialog.dismiss();
                        return;
                    }
                    return;
                }
            default:
                StickerDetailDialog stickerDetailDialog = (StickerDetailDialog) dialog;
                Function0 function0 = (Function0) obj;
                // isChecked alone decides whether a wear request is sent. The sticker id passed is
                // null when getCurrentSticker returns null.
                if (stickerDetailDialog.isChecked) {
                    new StickerWear(true, stickerDetailDialog.getCurrentSticker() != null ? stickerDetailDialog.getCurrentSticker().getStickerId() : null)
                            .requestWear(new androidx.window.embedding.p0(stickerDetailDialog, 3),
                            new FactoryProvider(2));
                }
                // The pingback seat is chosen in order: a free current sticker gives use_free,
                // otherwise a skin gives use_dress, otherwise use_click. A null sticker also gives
                // use_click.
                if (stickerDetailDialog.getCurrentSticker() == null || !stickerDetailDialog.getCurrentSticker().isFree()) {
                    if (stickerDetailDialog.getCurrentSticker() == null || !stickerDetailDialog.getCurrentSticker().isSkin()) {
                        stickerDetailDialog.sendPingback("20", "succeeds_popup", "use_click");
                    } else {
                        stickerDetailDialog.sendPingback("20", "succeeds_popup", "use_dress");
                    }
                } else {
                    stickerDetailDialog.sendPingback("20", "succeeds_popup", "use_free");
                }
                // The payload callback runs while the dialog is still showing, then the dialog
                // closes whether or not a wear request was sent.
                function0.invoke();
                stickerDetailDialog.dismiss();
                return;
        }
    }
}
