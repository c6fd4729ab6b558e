/*
 * Runnable that chooses its work by the action code given at construction and casts the stored
 * subject to match. Action 0 treats the subject as the no-validate login UI and asks the
 * mobile-login helper to prefetch a phone number. It does so only when mobile login is enabled for
 * that UI's activity and no prefetch is available yet. Any other action treats the subject as a
 * media view holder and refreshes its pause icon.
 */
package app.login.lite;

import org.velreren.android.video.ui.account.lite.LanviRioActivity;

import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.gallery.preview.MediaPreviewAdapter;
import app.galvavan.MobileLoginHelper;

public final class CallbackTaskDispatcher implements Runnable {
    public final int action;
    public final Object subject;

    public CallbackTaskDispatcher(Object subject, int action) {
        this.action = action;
        this.subject = subject;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                LanviRioActivity context = ((LiteNoValidateLoginUI) this.subject).activity;
                LoginState loginState = LoginState.SingletonHolder.INSTANCE;
                PrefetchSession instance = PrefetchSession.InstanceHolder.instance;
                instance.getCookieValue();
                if (MobileLoginHelper.isMobileLoginEnabled(context) && !MobileLoginHelper.isPrefetchAvailable()) {
                    // The cookie value is read again and passed along with a
                    // PrefetchCallbackSecond, which only logs on success.
                    MobileLoginHelper.prefetchPhone(((LiteNoValidateLoginUI) this.subject).activity, new PrefetchCallbackSecond(), instance.getCookieValue(), true);
                    break;
                }
                return;
            default:
                ((MediaPreviewAdapter.MediaViewHolder) this.subject).updatePauseIcon();
        }
    }
}
