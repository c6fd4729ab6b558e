/*
 * Click listener that serves two unrelated targets, chosen by kind. Kind 0 treats the target as a
 * LiteMobileLoginFragment and runs agree-then-login; any other kind treats it as a
 * VotePreviewView. The target is cast with no type check, so the kind given to the constructor
 * must match the target's real class, or the cast throws ClassCastException.
 */
package app.login.lite;

import android.view.View;

import com.iqiyi.sns.publisher.impl.view.vote.VotePreviewView;

import org.velreren.android.video.ui.account.R;

import app.login5.PrefetchSession;
import app.passport.trace.LoginHelper;

public final class AgreeClick implements View.OnClickListener {
    public final int kind;
    public final View.OnClickListener target;

    public AgreeClick(int kind, View.OnClickListener target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                LiteMobileLoginFragment fragment = (LiteMobileLoginFragment) target;
                // Marks the protocol as accepted in the shared session, the same flag
                // AgreeCheckedListener writes, before ticking the checkbox and starting mobile
                // login.
                PrefetchSession.InstanceHolder.instance.protocolChecked = true;

                if (fragment.isUgLoginAction()) {
                    LoginHelper.sendPingback("20", "ug_signal_cjhy", "login_phone", "agree");
                }

                fragment.protocolCheckBox.setChecked(true);
                // The loading message is shown before loginWithMobile is called, so it is already
                // up while the login request runs.
                fragment.activity.showLoading(fragment.activity.getString(R.string.psdk_loading_login));
                fragment.accountHelper.loginWithMobile(fragment.activity);
                break;
            // Other kinds forward to the vote button's click; with no preview listener nothing
            // happens (the preview's own click on itself does that).
            default:
                VotePreviewView preview = (VotePreviewView) target;
                preview.onClick(preview);
                break;
        }
    }
}
