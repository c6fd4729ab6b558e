/*
 * Result callback that switches the layout of a OneKeyLoginDialog: success shows the one-key login
 * view and failure shows the other-login view. The success string is not used.
 */
package app.dialog;

import org.velreren.video.module.icommunication.Callback;

public final class LoginCallback extends Callback<String> {
    public final OneKeyLoginDialog dialog;

    public LoginCallback(OneKeyLoginDialog oneKeyLoginDialog) {
        this.dialog = oneKeyLoginDialog;
    }

    @Override
    public final void onSuccess(String str) {
        this.dialog.showOneKeyLogin();
    }

    @Override
    public final void onFail(Object obj) {
        this.dialog.showOtherLogin();
    }
}
