/*
 * Handles the result of requesting a QR token for a SecondVerifyPage. On success the returned id
 * is built into a token login image URI and loaded into the QR view, and UniversalImageListener
 * starts the refresh and polling once the image shows. On failure the page's isQrRefreshing is
 * set, the default background is shown, the refresh view is hidden and a message appears.
 */
package login;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import org.velreren.android.video.ui.account.R;

import account.dialog.ToastHelper;
import app.auth.TipHelper;
import device.ResultCallback;
import passport.module.PassportUtil;

public final class UniversalVerifyCallback implements ResultCallback {
    public final SecondVerifyPage page;

    public UniversalVerifyCallback(SecondVerifyPage host) {
        page = host;
    }
    @Override
    public final void onFailed(Object data) {
        SecondVerifyPage host = page;
        host.isQrRefreshing = true;
        if (!host.isAdded()) {
            return;
        }
        SimpleDraweeView simpleDraweeView = host.qrLoginView;
        if(simpleDraweeView != null) {
            simpleDraweeView.setImageResource(R.drawable.psdk_qrlogin_bg);
        }
        View view = host.qrRefreshView;
        if(view != null) {
            view.clearAnimation();
            host.qrRefreshView.setVisibility(8);
        }
        // A String failure value is shown as the error text. Any other value, including null,
        // shows the generic network failure tip.
        if (data instanceof String)
		{
            String msg = (String)data;
            ToastHelper.showErrorMessage(host.activity, msg, null, "", null);
        }
		else
		{
            TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, host.activity);
        }
    }

    @Override
    public final void onSuccess(Object data) {
        String qipuId = (String)data;
        SecondVerifyPage host = page;
        if (!host.isAdded()) {
            return;
        }
        host.qrLoginView.setImageURI(PassportUtil.buildTokenLoginUri(2, "240", qipuId),
                new UniversalImageListener(host, qipuId)
        );
    }
}
