/*
 * Drawee controller listener for the QR image. Once the image for qrToken is shown, it hides the
 * refresh spinner, applies the fragment's tip flag and starts a fresh Handler that runs the timer
 * task and the first QrPollTask. On failure it marks the code expired and restores the
 * placeholder. Both callbacks skip UI work once the fragment is detached.
 */
package login;

import android.graphics.drawable.Animatable;
import android.os.Handler;

import com.facebook.drawee.controller.BaseControllerListener;
import com.iqiyi.im.core.utils.ChatTaskRunnable;

import app.auth.LogBuffer;
import app.common.Logger2;
import app.passport.login.PingbackUtils;
import org.velreren.android.video.ui.account.R;

public final class QrImageListener extends BaseControllerListener {
    public final QrLoginFragment fragment;
    public final String qrToken;

    public QrImageListener(QrLoginFragment fragment, String qrToken) {
        this.fragment = fragment;
        this.qrToken = qrToken;
    }

    @Override
    public final void onFinalImageSet(String str, Object obj, Animatable animatable) {
        if (this.fragment.isAdded()) {
            Logger2.logError("LoginByQRCodeUI", "onFinalImageSet success ,id is :" + str);
            if (this.fragment.refreshView != null) {
                this.fragment.refreshView.clearAnimation();
                this.fragment.refreshView.setVisibility(8);
            }
            if (this.fragment.tipVisible) {
                this.fragment.tipView2.setVisibility(0);
            } else {
                this.fragment.tipView2.setVisibility(4);
            }
            // A new Handler replaces any earlier one; refreshQrCode and onPause cancel and null
            // it, which stops both posted tasks and every poll rescheduled through it.
            this.fragment.handler = new Handler();
            this.fragment.handler.postDelayed(new ChatTaskRunnable(this.fragment, 1), 60000L);
            if (this.fragment.handler != null) {
                // The first poll starts 2 seconds after display and uses the same token the image
                // was built from.
                this.fragment.handler.postDelayed(new QrPollTask(this.fragment, this.qrToken), 2000L);
            }
            if (this.fragment.firstShow) {
                PingbackUtils.sendPassportPingback("psprt_qrcode", this.fragment.getRpage());
                this.fragment.firstShow = false;
            }
        }
    }

    @Override
    public final void onFailure(String str, Throwable th) {
        // This is set before the isAdded check, so the expired state holds even when the fragment
        // is detached.
        this.fragment.qrExpired = true;
        if (this.fragment.isAdded()) {
            Logger2.logError("LoginByQRCodeUI", "onFinalImageSet failed : " + th);
            if (this.fragment.qrImageView != null) {
                this.fragment.qrImageView.setImageResource(R.drawable.psdk_qrlogin_bg);
            }
            if (this.fragment.refreshView != null) {
                this.fragment.refreshView.clearAnimation();
                this.fragment.refreshView.setVisibility(8);
            }
            LogBuffer logBuffer = LogBuffer.getInstance();
            logBuffer.append(th == null ? "nul" : th.toString());
        }
    }
}
