/*
 * Two click behaviours are picked by mode. Mode 0 empties the edit-info input and hides its clear
 * button. Any other mode marks the prefetch session as a third-party login, ticks the protocol
 * checkbox and starts binding.
 */
package lite.editinfo;

import android.view.View;

import app.account.bind.BindPhoneNumberUi;
import app.compat2.ThemeSupportFragment;
import app.login5.PrefetchSession;

public final class ClearOrCheckClickListener implements View.OnClickListener {
    public final int mode;
    public final ThemeSupportFragment target;

    public ClearOrCheckClickListener(ThemeSupportFragment target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                EditInfoUIFragment editInfoUIFragment = (EditInfoUIFragment) target;
                editInfoUIFragment.inputHolder.editText.setText("");
                // INVISIBLE keeps the button's layout space, unlike GONE.
                editInfoUIFragment.inputHolder.clearButton.setVisibility(View.INVISIBLE);
                break;
            default:
                BindPhoneNumberUi bindPhoneNumberUi = (BindPhoneNumberUi) target;
                // The flag and the checkbox are set before startOnKeyBind, so the bind starts with
                // both already in place.
                PrefetchSession.InstanceHolder.instance.isThirdPartyLogin = true;
                bindPhoneNumberUi.protocolCheckBox.setChecked(true);
                bindPhoneNumberUi.startOnKeyBind();
                break;
        }
    }
}
