/*
 * Click handler whose action depends on kind: for 0 it resends an SMS code through an
 * SmsCodeDialog and logs a pingback, otherwise it logs a close pingback for a StickerDetailDialog
 * and dismisses it.
 */
package account.dialog;

import android.view.View;

import com.iqiyi.sns.publisher.impl.view.sticker.StickerDetailDialog;

import app.passport.login.PingbackUtils;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // kind selects the target type: 0 SmsCodeDialog, anything else StickerDetailDialog.
        // The target must match, or the cast throws.
        switch (kind) {
            case 0:
                SmsCodeDialog dialog = (SmsCodeDialog) target;
                dialog.sendSmsCode(dialog.host, dialog, null, false);
                // The pingback is sent after sendSmsCode returns, whatever that call did.
                PingbackUtils.sendLogoutPingback("20",
                        "start_reviewLogin",
                        "start_xms_reviewLogin",
                        "start_xms_empower",
                        "playing", "", "");
                break;
            default:
                StickerDetailDialog stickerDetailDialog = (StickerDetailDialog) target;
                // The page name checks isChecked first: isChecked true gives succeeds_popup
                // whatever isPreview is, while false with isPreview true gives wd_sticker_preview.
                stickerDetailDialog.sendPingback("20",
                        stickerDetailDialog.isChecked ? "succeeds_popup" :
                                stickerDetailDialog.isPreview ? "wd_sticker_preview" : "sticker_preview",
                        "detail_close");
                stickerDetailDialog.dismiss();
                break;
        }
    }
}
