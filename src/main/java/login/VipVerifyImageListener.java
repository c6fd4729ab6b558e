/*
 * Fresco listener for the QR image on a LoginVipSecondVerifyPage. On failure it sets qrLoading,
 * shows the default background, hides the refresh view and logs the throwable. On success it hides
 * the refresh view, creates a new refreshHandler, posts a QR refresh for 60 s later and starts
 * polling the token after 2 s.
 */
package login;

import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

import org.velreren.android.video.ui.account.R;

import app.auth.LogBuffer;
import app.common.Logger2;

public final class VipVerifyImageListener extends BaseControllerListener {
    public final LoginVipSecondVerifyPage page;
    public final String imageRequestId;

    public VipVerifyImageListener(LoginVipSecondVerifyPage host, String token) {
        page = host;
        imageRequestId = token;
    }
    @Override
    public final void onFailure(String id, Throwable throwable) {
        LoginVipSecondVerifyPage host = page;
        // qrLoading is set before the isAdded check, so it changes even when the page is detached.
        host.qrLoading = true;
        if (!host.isAdded()) {
            return;
        }
        Logger2.log("LoginVipSecondVerifyPageNew", "onFinalImageSet failed : " + throwable);
        SimpleDraweeView simpleDraweeView = host.qrImage;
        if(simpleDraweeView != null) {
            simpleDraweeView.setImageResource(R.drawable.psdk_qrlogin_bg);
        }
        View view = host.qrRefreshView;
        if(view != null) {
            view.clearAnimation();
            host.qrRefreshView.setVisibility(8);
        }
        // A null throwable is logged as the text nul.
        LogBuffer.getInstance()
                .append(throwable != null ? throwable.toString() : "nul");
    }

    @Override
    public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        final LoginVipSecondVerifyPage host = page;
        if (!host.isAdded()) {
            return;
        }
        Logger2.log("LoginVipSecondVerifyPageNew", "onFinalImageSet success ,id is :" + id);
        if(host.qrRefreshView != null) {
            host.qrRefreshView.clearAnimation();
            host.qrRefreshView.setVisibility(View.GONE);
        }
        host.refreshHandler = new Handler();
        // Code 0 makes ActionTask call refreshQrCode on the page; 60 * 1000 is 60000 ms.
        host.refreshHandler.postDelayed(new ActionTask(host, 0), 60 * 1000L);
        if (host.refreshHandler != null) {
            // imageRequestId is the token this image was built for, so polling checks the QR just
            // shown.
            host.refreshHandler.postDelayed(new VipPollRunnable(host, imageRequestId), 2000);
        }
    }
}
