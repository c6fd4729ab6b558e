/*
 * Handles the QR token request for LoginVipSecondVerifyPage. A token is turned into a QR image URI
 * loaded into qrImage. A failure restores the placeholder image, stops and hides the refresh view,
 * and shows an error.
 */
package login;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import org.velreren.android.video.ui.account.R;

import device.ResultCallback;
import passport.module.PassportUtil;
import account.dialog.ToastHelper;
import app.auth.TipHelper;

/**
 * Handles the QR token request of the VIP second verify page.
 */
public final class QrLoginCallback implements ResultCallback {

    public final LoginVipSecondVerifyPage page;

    public QrLoginCallback(LoginVipSecondVerifyPage page) {
        this.page = page;
    }

    @Override
    public final void onSuccess(Object successData) {
        String qrData = (String) successData;
        LoginVipSecondVerifyPage p = this.page;
        if (!p.isAdded()) {
            return;
        }

        // The URI is built from type 2, size 240 and the token. A VipVerifyImageListener created
        // with the page and the token is passed as the second argument of setImageURI.
        p.qrImage.setImageURI(PassportUtil.buildTokenLoginUri(2, "240", qrData), new VipVerifyImageListener(p, qrData));
    }

    @Override
    public final void onFailed(Object errData) {
        LoginVipSecondVerifyPage p = this.page;
        // qrLoading is set before the added check, so it changes even when the page is no longer
        // added.
        p.qrLoading = true;
        if (!p.isAdded()) {
            return;
        }

        SimpleDraweeView img = p.qrImage;
        if (img != null) {
            img.setImageResource(R.drawable.psdk_qrlogin_bg);
        }
        View view = p.qrRefreshView;
        if (view != null) {
            view.clearAnimation();
            p.qrRefreshView.setVisibility(View.GONE);
        }

        // A string error is shown in a message dialog, and anything else shows the generic network
        // toast.
        if (errData instanceof String) {
            ToastHelper.showMessageDialog(p.activity, (String) errData, null, "", null);
        } else {
            TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, p.activity);
        }
    }
}
