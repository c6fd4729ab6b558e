/*
 * Click handler selected by kind: kind 0 runs the notification toggle of a MoreFunctionDialog, and
 * any other kind forwards the click to a ThirdPartyBindPage. For kind 0 the dialog's isReceive
 * flag picks the path. When it is true, a BlacklistRequest with false is posted at once. When it
 * is false, a confirmation popup is shown and its DisturbConfirmListener posts one with true. The
 * untyped fields are cast in onClick, so they must match the kind.
 */
package app.message.ui;

import android.view.View;

import app.check.MenuItem2;

import app.message4.BlacklistRequest;

import com.iqiyi.evvolio.message.http.DeleteMsgRequest;

import devicemanage.ThirdPartyBindPage;

import kotlin.jvm.functions.Function1;

import org.velreren.basecore.widget.dialog.AlertDialog2;

/**
 * Kind 0 mutes or unmutes notifications from a MoreFunctionDialog, using a Function1 callback.
 * Other kinds hand a ThirdPartyBindPage item click (unbind confirmation or auth) for a MenuItem2.
 */
public final class DisturbClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public final Object callback;
    
    public DisturbClickListener(int kind, Object target, Object callback) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }
    
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MoreFunctionDialog dialog = (MoreFunctionDialog) this.target;
                Function1 callback = (Function1) this.callback;
                // The block comes from the message type and the seat from isReceive; both are read
                // before the dialog is dismissed.
                MoreFunctionDialog.sendPingback(dialog, "20", dialog.type == DeleteMsgRequest.Type.LIKE ? "like_letter" : "comment_letter", dialog.isReceive ? "msg_close" : "msg_open");
                dialog.dialog.dismiss();
                if (dialog.isReceive) {
                    BlacklistRequest request = new BlacklistRequest(false, dialog.rpage);
                    request.postRequest((Function1) new DrawerValueMapper(callback, 0));
                } else {
                    // Only this branch sends the popup pingback and asks for confirmation, and the
                    // popup message changes with whether the message is a LIKE.
                    MoreFunctionDialog.sendPingback(dialog, "21", "disturb_popup", "");
                    new AlertDialog2.Builder(dialog.activity).setTitle((CharSequence) "确定不再提醒吗？").setMessage((CharSequence) (dialog.type == DeleteMsgRequest.Type.LIKE ? "该内容所有新增点赞通知将不提示,且不在当前列表展示" : "该内容所有新增回复和@通知将不提示,且不在当前列表展示")).setNegativeButton((CharSequence) "取消", new DisturbCancelListener(dialog)).setPositiveButton((CharSequence) "不再提醒", new DisturbConfirmListener(dialog, callback)).show();
                }
                break;
            default:
                ThirdPartyBindPage bindPage = (ThirdPartyBindPage) this.target;
                bindPage.handleBindItemClick((MenuItem2) this.callback);

        }
    }
}
