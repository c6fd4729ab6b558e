/*
 * Copies each checked state straight into the shared PrefetchSession agreement flag, with no
 * pingback and no button restyling.
 */
package app.login.lite;

import android.widget.CompoundButton;

import app.login5.PrefetchSession;

public final class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        PrefetchSession.InstanceHolder.instance.isThirdPartyLogin = checked;
    }
}
