/*
 * Relays authentication results to a MessageView held only through a weak reference, so each step
 * does nothing once the view has been collected. Success sends a pingback and dismisses loading.
 * Failures dismiss loading, then show either the given message or a network-error string resource.
 */
package account.ui2;

import java.lang.ref.WeakReference;

import org.velreren.android.video.ui.account.R;

import app.passport.login.PingbackUtils;
import passport.account2.AuthCallback;

public final class WeakViewCallback implements AuthCallback {
    public final WeakReference<MessageView> viewRef;

    public WeakViewCallback(WeakReference<MessageView> viewRef) {
        this.viewRef = viewRef;
    }

    @Override
    public void onSuccess() {
        PingbackUtils.sendPingbackUrl("switchlgsc");

        MessageView action = viewRef.get();
        if (action != null) {
            action.dismissLoading();
        }
    }

    @Override
    public void onFailure(String message, String code) {

        MessageView strActionProtocol = viewRef.get();
        if (strActionProtocol != null) {
            strActionProtocol.dismissLoading();
        }

        // The reference is read again, so the message is skipped if the view was cleared after
        // loading was dismissed.
        strActionProtocol = viewRef.get();
        if (strActionProtocol != null) {
            strActionProtocol.showMessage(message);
        }
    }

    @Override
    public void onFailed2() {

        MessageView action = viewRef.get();
        if (action != null) {
            action.dismissLoading();
        }

        action = viewRef.get();
        if (action != null) {
            action.showMessageRes(R.string.psdk_net_err);
        }
    }
}
