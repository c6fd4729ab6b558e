/*
 * Posted to the main handler by LoginResultCallback.onSuccess; shows a fixed success toast on the
 * activity of that callback's OneKeyLoginDialog.
 */
package app.dialog;

import app.auth.TipHelper;

public final class LoginSuccessRunnable implements Runnable {
    public final LoginResultCallback callback;

    public LoginSuccessRunnable(LoginResultCallback loginResultCallback) {
        this.callback = loginResultCallback;
    }

    @Override
    public final void run() {
        TipHelper.showToast(this.callback.dialog.activity, "登录成功");
    }
}
