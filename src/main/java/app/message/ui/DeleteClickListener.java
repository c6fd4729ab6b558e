/*
 * Click handler shared by two unrelated screens. The kind field picks the path: kind 0 starts the
 * delete flow of a MoreFunctionDialog, and any other kind forwards the click to a
 * ThirdPartyBindPage. Target and callback are untyped and are cast in onClick, so their runtime
 * types must match the kind given to the constructor or the cast throws.
 */
package app.message.ui;

import android.view.View;

import app.check.MenuItem2;

import com.iqiyi.evvolio.message.http.DeleteMsgRequest;

import devicemanage.ThirdPartyBindPage;

import kotlin.jvm.functions.Function0;

import org.velreren.basecore.widget.dialog.AlertDialog2;

/**
 * Kind 0 asks to confirm deleting a MoreFunctionDialog message, using a Function0 callback. Other
 * kinds hand a ThirdPartyBindPage item click (unbind confirmation or auth) for a MenuItem2.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public final Object callback;

    public DeleteClickListener(int kind, Object target, Object callback) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MoreFunctionDialog dialog = (MoreFunctionDialog) this.target;
                Function0 callback = (Function0) this.callback;
                // Two pingbacks come first. The first records the click, with a block that depends
                // on whether the message is a LIKE. The second records that the delete popup is
                // shown.
                MoreFunctionDialog.sendPingback(dialog, "20", dialog.type == DeleteMsgRequest.Type.LIKE ? "like_letter" : "comment_letter", "msg_delete");
                MoreFunctionDialog.sendPingback(dialog, "21", "delete_popup", "");
                // The options dialog closes before the popup opens, so only the confirmation is
                // left on screen; the callback is just passed on to DeleteConfirmListener.
                dialog.dialog.dismiss();
                new AlertDialog2.Builder(dialog.activity).setTitle((CharSequence) "删除该条消息提醒").setMessage((CharSequence) "确认删除后该条消息不再出现在您的消息列表里").setNegativeButton((CharSequence) "取消", new DeleteCancelListener(dialog)).setPositiveButton((CharSequence) "确认删除", new DeleteConfirmListener(dialog, callback)).show();
                break;
                default:
                    ThirdPartyBindPage bindPage = (ThirdPartyBindPage) this.target;
                    bindPage.handleBindItemClick((MenuItem2) this.callback);
        }
    }
}
