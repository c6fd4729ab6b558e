/*
 * Fresco listener for the QR image on a SecondVerifyPage. On failure it sets isQrRefreshing, shows
 * the default background, hides the refresh view and logs the throwable. On success it hides the
 * refresh view and creates a new Handler that refreshes the QR and starts polling the token's scan
 * status.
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

public final class UniversalImageListener extends BaseControllerListener {
    public final SecondVerifyPage page;
    public final String token;

    public UniversalImageListener(SecondVerifyPage host, String type) {
        page = host;
        token = type;
    }
    @Override
    public final void onFailure(String id, Throwable throwable) {
        SecondVerifyPage host = page;
        // isQrRefreshing is set before the isAdded check, so it changes even when the page is
        // detached.
        host.isQrRefreshing = true;
        if (!host.isAdded()) {
            return;
        }
        Logger2.log("UniversalSecondVerifyPage", "onFinalImageSet failed : " + throwable);
        SimpleDraweeView simpleDraweeView = host.qrLoginView;
        if(simpleDraweeView != null) {
            simpleDraweeView.setImageResource(R.drawable.psdk_qrlogin_bg);
        }
        View view = host.qrRefreshView;
        if(view != null) {
            view.clearAnimation();
            // 8 is View.GONE, the same value set on success.
            host.qrRefreshView.setVisibility(8);
        }
        // A null throwable is logged as the text nul.
        LogBuffer.getInstance().append(throwable != null ? throwable.toString() : "nul");
    }

    @Override
    public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        final SecondVerifyPage host = page;
        if (!host.isAdded()) {
            return;
        }
        Logger2.log("UniversalSecondVerifyPage", "onFinalImageSet success ,id is :" + id);
        if(host.qrRefreshView != null) {
            host.qrRefreshView.clearAnimation();
            host.qrRefreshView.setVisibility(View.GONE);
        }
        // The new Handler replaces the one held by the page; nothing here removes callbacks
        // already posted on the old one.
        host.refreshHandler = new Handler();
        // The QR code is refreshed after 60 s (60 * 1000 = 60000 ms). Polling starts after 2000 ms.
        host.refreshHandler.postDelayed(host::refreshQrLogin, 60 * 1000L);
        if (host.refreshHandler != null) {
            // The poll uses the token this listener was built with, so it checks the QR that was
            // just shown.
            host.refreshHandler.postDelayed(new UniversalPollRunnable(page, token), 2000);
        }
    }
}
