package app.dialog;

import app.auth.TipHelper;
import app.chat.list.StrangerCallback;
import app.passport.login.PassportUtils;

import org.velreren.basecore.widget.ToastUtils;

/**
 * Posted to the main handler. Type 0 expects a OneKeyLoginDialog, and any other type a
 * StrangerCallback whose adapter supplies the toast context.
 */
public final class LoginFailRunnable implements Runnable {
    public final int type;
    public final Object target;

    public LoginFailRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                OneKeyLoginDialog dialog = (OneKeyLoginDialog) this.target;
                TipHelper.showToast(dialog.activity, PassportUtils.isInvalidString("") ? "登录失败" : "");
                // After the toast the dialog falls back to the other-login layout, which makes the
                // button clickable again.
                dialog.showOtherLogin();
                return;
            }
            default:
                ToastUtils.defaultToast(((StrangerCallback) this.target).host.context,
                        "\u8bbe\u7f6e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                return;
        }
    }
}
