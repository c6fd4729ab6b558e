/*
 * Routes clicks for two unrelated owner types, chosen by mode. The owner must match the mode, or
 * the cast in onClick throws ClassCastException.
 */
package app.login.lite;

import android.view.View;

import app.passport.login.PingbackUtils;
import app.login5.PrefetchSession;

import com.iqiyi.sns.publisher.impl.view.materiallib.MaterialLibGuideHelper;

public final class ModeClickListener implements View.OnClickListener
{
    public final int mode;
    public final Object owner;

    public ModeClickListener(Object owner, int mode)
    {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        // mode 0: SMS login button; any other mode forwards the click to the guide layout
        switch (mode) {
            case 0:
                {
                    SmsLoginFragment2 fragment = (SmsLoginFragment2) owner;
                    // Invalid input ends the click with nothing saved or sent.
                    if (fragment.isInputValid())
                    {
                        fragment.saveCheckBoxState();
                        PingbackUtils.sendPassportPingbackWithBlockAsync("sl_login", "Passport", fragment.getRpage());
                        // With the shared agreement gate set, the click goes on to the fragment's
                        // loginClickListener with the same view; otherwise protocol dialog 2 is
                        // shown first.
                        if (PrefetchSession.InstanceHolder.instance.isThirdPartyLogin)
                        {
                            fragment.loginClickListener.onClick(view);
                        }
                        else
                        {
                            fragment.showProtocolDialog(2);
                        }
                    }
                    return;
                }
            default:
                {
                    ((MaterialLibGuideHelper) owner).guideLayout.performClick();
                    return;
                }
        }
    }
}
