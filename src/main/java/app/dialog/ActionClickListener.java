/*
 * Routes a click to one of three actions chosen by kind, and each action casts target to the type
 * that kind expects.
 */
package app.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.iqiyi.pui.account.PsdkNewAccountActivity;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

import account.dialog.ToastHelper;
import app.page.PassportBaseActivity;
import logout.PassportHelper;
import app.passport.login.PingbackUtils;

/** Click listener whose behaviour is selected by {@code kind}. */
public final class ActionClickListener implements View.OnClickListener {

    public final int kind;

    public final KeyEvent.Callback target;

    /**
     * Target must match kind: 0 needs a OneKeyLoginDialog, 1 needs a PtrAbstractLayout, and any
     * other value needs a PsdkNewAccountActivity, or onClick throws ClassCastException.
     */
    public ActionClickListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;

    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0: {
                OneKeyLoginDialog self = (OneKeyLoginDialog) this.target;
                Activity activity = self.activity;
                // Shows the protocol dialog on the dialog's activity, and agreeing runs
                // LoginOptionClickListener kind 0 on the same dialog. The pingback below is sent
                // right after the dialog is requested, without waiting for the user's choice.
                ToastHelper.showProtocolDialog(activity, PassportHelper.getProtocolText(activity, false), null, new LoginOptionClickListener(self, 0), "diy_scene_1", R.string.psdk_lite_login_protocol_dialog_agree);
                PingbackUtils.sendLoginEmbedPingback("20", OneKeyLoginDialog.getSceneId(), "pssdkhf-oc", "diy_scene_login");
                break;
            }
            case 1: {
                PtrAbstractLayout.onTopArrowClicked((PtrAbstractLayout) this.target, view);
                break;
            }
            default: {
                PassportBaseActivity self = (PsdkNewAccountActivity) this.target;
                self.finish();
            }
        }
    }
}
