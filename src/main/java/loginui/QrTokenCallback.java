/*
 * Receives the result of the QR login token request. On success, it builds the token-login URL,
 * turns it into a QR image URI of size "220" and loads it into the fragment's image view. On
 * failure, it marks the code expired, restores the placeholder and tells the user.
 */
package loginui;

import android.view.View;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.QiyiDraweeView;

import passport.module.PassportUtil;
import app.auth.TipHelper;
import device.ResultCallback;
import account.dialog.ToastHelper;
import app.passport.util.PassportManager;

public final class QrTokenCallback implements ResultCallback {
    public final PadQrLoginFragment owner;

    public QrTokenCallback(PadQrLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailed(Object failureCode) {
        PadQrLoginFragment fragment = owner;
        // expired is set before the isAdded check, so it is recorded even for a detached fragment.
        fragment.expired = true;
        if (!fragment.isAdded()) {
            return;
        }

        fragment.qrView.setImageResource(R.drawable.psdk_qrlogin_bg);

        fragment.refreshView.clearAnimation();
        fragment.refreshView.setVisibility(View.GONE);

        // A String failure code is shown as the dialog text; any other value gets the generic
        // network-failure toast.
        if (failureCode instanceof String) {
            ToastHelper.showDialog(fragment.activity, (String) failureCode, null, "", null);
        } else {
            TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, fragment.activity);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        String token = (String) result;
        PadQrLoginFragment fragment = owner;
        if (!fragment.isAdded()) {
            return;
        }

        QiyiDraweeView qrView = fragment.qrView;
        boolean scanToLogin = fragment.scanToLogin;
        StringBuilder url = new StringBuilder("https://passport.example/apis/qrcode/token_login.action");
        // Example with token T and scanToLogin true: the path ends in
        // token_login.action?scanTo=login&agenttype=929&Code_type=0&token=T; otherwise the query
        // starts with agenttype right after "?".
        if (scanToLogin) {
            url.append("?scanTo=login&");
        } else {
            url.append("?");
        }
        url.append("agenttype=929&Code_type=0&token=");
        PassportManager.getLoginManager();

        // The token also goes to QrImageLoadListener, which polls its login status once the image
        // is set.
        qrView.setImageURI(PassportUtil.buildQrCodeUri(url.append(token).toString(), "220"),
                new QrImageLoadListener(fragment, token));
    }
}
