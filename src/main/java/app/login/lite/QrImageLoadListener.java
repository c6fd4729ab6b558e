/*
 * Listens to the load of a QR image shown by QrLoginFragment. On failure it restores the
 * placeholder; on success it starts the 60-second refresh timer and the token-login check for that
 * code.
 */
package app.login.lite;

import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;

import org.velreren.android.video.ui.account.R;

import app.auth.DelayedVerifyCallback;
import app.auth.LogBuffer;
import app.component.VerifyState;
import app.passport.login.PingbackUtils;
import passport.module.PassportRequests;

public final class QrImageLoadListener extends BaseControllerListener
{
    public final QrLoginFragment owner;
    public final String qrCode;

    public QrImageLoadListener(QrLoginFragment fragment, String qrCode)
    {
        this.owner = fragment;
        this.qrCode = qrCode;
    }

    /**
     * qrFailed is set even when the fragment is detached; the view work after it runs only while
     * the fragment is added. The throwable text, or "nul" when it is null, goes to LogBuffer.
     */
    @Override
    public final void onFailure(String id, Throwable throwable)
    {
        owner.qrFailed = true;
        if (!owner.isAdded())
        {
            return;
        }
        owner.qrImage.setImageResource(R.drawable.psdk_qrlogin_bg);
        owner.refreshIcon.clearAnimation();
        owner.refreshIcon.setVisibility(View.GONE);
        String str;
        if (throwable != null)
        {
            str = throwable.toString();
        }
        else
        {
            str = "nul";
        }
        LogBuffer.getInstance().append(str);
    }

    @Override
    public final void onFinalImageSet(String id, Object obj, Animatable animatable)
    {
        if (owner.isAdded())
        {
            owner.refreshIcon.clearAnimation();
            owner.refreshIcon.setVisibility(View.GONE);
            Handler handler = owner.refreshHandler;
            // The tip is shown in portrait only, matching QrLoginFragment.
            if (!owner.activity.isLandscapeMode())
            {
                owner.tipText.setVisibility(View.VISIBLE);
            }
            // After 60000 ms (60 s), refreshTask regenerates the code, unless refreshQrCode or
            // onPause removes it first.
            handler.postDelayed(owner.refreshTask, 60000L);
            QrLoginCallback qrCallback = new QrLoginCallback(owner);
            // VerifyState gets the fragment's refresh handler and is marked active before the
            // check starts; refreshQrCode and onPause turn it off again.
            VerifyState.handler = handler;
            VerifyState.active = true;
            String code = qrCode;
            PassportRequests.qrIsTokenLogin2(code, new DelayedVerifyCallback(code, qrCallback));
            // The "psprt_qrcode" pingback is sent once, on the first image set while reportPending
            // is true.
            if (owner.reportPending)
            {
                PingbackUtils.sendPassportPingback("psprt_qrcode", "pssdkhf-qr");
                owner.reportPending = false;
            }
        }
    }
}
