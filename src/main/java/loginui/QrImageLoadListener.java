/*
 * Reacts to the QR image load on the pad QR login screen through a Fresco controller listener.
 * When the image is set, it stops the spinner, schedules expiry and starts polling the token's
 * login status. On failure, it marks the code expired and shows the placeholder.
 */
package loginui;

import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;

import passport.module.PassportRequests;
import app.auth.DelayedVerifyCallback;
import app.auth.LogBuffer;
import app.component.VerifyState;

import org.velreren.android.video.ui.account.R;

public final class QrImageLoadListener extends BaseControllerListener {
    public final PadQrLoginFragment fragment;
    public final String url;

    public QrImageLoadListener(PadQrLoginFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        PadQrLoginFragment fragment = this.fragment;
        // A detached fragment schedules nothing and starts no polling.
        if (fragment.isAdded()) {
            fragment.refreshView.clearAnimation();
            fragment.refreshView.setVisibility(View.GONE);

            fragment.timeOutView.setVisibility(View.GONE);
            fragment.scanSuccessView.setVisibility(View.GONE);
            Handler handler = fragment.handler;
            // 60000 ms is 60 seconds. refreshQrCode or a scan-success status removes this task
            // before it fires.
            handler.postDelayed(fragment.refreshTimeoutTask, 60000);
            QrLoginStatusCallback callback = new QrLoginStatusCallback(fragment);
            // VerifyState is marked active with this handler before polling starts.
            // refreshQrCode, onPause and the expiry task set it back to false.
            VerifyState.handler = handler;
            VerifyState.active = true;
            // QrTokenCallback passes the login token here, and the token is what qrIsTokenLogin2
            // polls for.
            String url = this.url;
            PassportRequests.qrIsTokenLogin2(url, new DelayedVerifyCallback(url, callback));

            if (fragment.firstLoad) {
                fragment.firstLoad = false;
            }
        }
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
        PadQrLoginFragment fragment = this.fragment;
        // expired is set even when the fragment is detached, so a later tap on the QR image can
        // still regenerate the code.
        fragment.expired = true;
        if (!fragment.isAdded()) {
            return;
        }

        fragment.qrView.setImageResource(R.drawable.psdk_qrlogin_bg);

        fragment.refreshView.clearAnimation();
        fragment.refreshView.setVisibility(View.GONE);
        // Appends the literal "nul" when no throwable is given.
        LogBuffer.getInstance().append(throwable != null ? throwable.toString() : "nul");
    }
}
