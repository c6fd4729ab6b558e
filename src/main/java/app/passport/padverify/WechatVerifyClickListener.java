/*
 * Click handler on a SecurityVerifyDialog that starts verification by calling verifyByWechat on
 * the dialog's ThirdLoginPresenter, in the same way as QqVerifyClickListener. The presenter is
 * created lazily on the first click. Clicks are ignored unless the host activity is a
 * DialogLoginActivity.
 */
package app.passport.padverify;

import android.view.View;

import app.common.Logger2;
import app.auth.TipHelper;
import app.dialog.ThirdLoginPresenter;
import app.page.PassportBaseActivity;

import org.velreren.pad.DialogLoginActivity;

public final class WechatVerifyClickListener implements View.OnClickListener
{
    public final SecurityVerifyDialog dialog;
    
    public WechatVerifyClickListener(final SecurityVerifyDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        Logger2.log("PadSecondVerifyDialog", "Click wechat");
        final SecurityVerifyDialog dialog = this.dialog;
        final PassportBaseActivity activity = dialog.activity;
        if (activity instanceof DialogLoginActivity) {
            if (dialog.presenter == null) {
                dialog.initPresenter();
            }
            final ThirdLoginPresenter presenter = dialog.presenter;
            if (presenter != null) {
                presenter.verifyByWechat(activity);
            }
            else {
                // initPresenter may leave the presenter null; in that case a fixed toast is shown
                // instead of the verifyByWechat call.
                TipHelper.showToast(activity, "\u5fae\u4fe1\u9a8c\u8bc1\u5931\u8d25");
            }
        }
    }
}
