/*
 * Result callback for a QR code request on the QR login screen. Failure sets qrFailed, the flag
 * QrRefreshClick checks before requesting a new code. Then, only while the fragment is attached,
 * it restores the placeholder image, stops and hides the refresh icon, and reports the problem.
 * Success turns the returned token into a token-login URI and loads it into the image through a
 * QrImageLoadListener.
 */
package app.login.lite;

import android.view.View;

import org.velreren.android.video.ui.account.R;

import account.dialog.ToastHelper;
import app.auth.TipHelper;
import app.passport.login.PingbackUtils;
import device.ResultCallback;
import passport.module.PassportUtil;

public final class QrLoginCallback2 implements ResultCallback {
    public final QrLoginFragment fragment;

    public QrLoginCallback2(QrLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed(Object msg) {
        // 二维码请求失败
        fragment.qrFailed = true;
        // qrFailed is set before this check, so the flag is recorded even when the fragment is
        // detached.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.qrImage.setImageResource(R.drawable.psdk_qrlogin_bg);
        fragment.refreshIcon.clearAnimation();
        fragment.refreshIcon.setVisibility(View.GONE);
        // A String message is shown as is; any other object, including null, counts as a network
        // failure and sends a timeout pingback.
        if (msg instanceof String) {
            ToastHelper.showMessage(fragment.activity, (String) msg, null, "", null);
        } else {
            PingbackUtils.sendPassportPingback("psprt_timeout", "pssdkhf-qr");
            TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, fragment.activity);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be the token String; it is cast before the attach check.
        String qrToken = (String) result;
        // 最新二维码拿回来
        if (!fragment.isAdded()) {
            return;
        }
        fragment.qrImage.setImageURI(PassportUtil.buildTokenLoginUri(0, "220", qrToken),
                new QrImageLoadListener(fragment, qrToken));
    }
}
