/*
 * Click listener that casts its handler by action code. 0 flips the quick login UI's protocol
 * check box and does nothing when the box is null. Any other value flips the AI background music
 * switch of a generate options dialog.
 */
package app.login.lite;

import android.view.View;

import com.iqiyi.evvolio.publish.generate.GenerateOptionsDialog;
import com.iqiyi.evvolio.publish.view.ToggleSwitch;

import psdk.view.PCheckBox;

public final class ToggleClickDispatcher implements View.OnClickListener
{
    public final int pos;
    public final Object handler;

    public ToggleClickDispatcher(Object toggleable, int i) {
        this.pos = i;
        this.handler = toggleable;
    }

    @Override
    public final void onClick(View view) {
        switch (this.pos) {
            case 0:
                PCheckBox pCheckBox = ((LiteNoValidateLoginUI) this.handler).protocolCheckBox;
                if (pCheckBox != null) {
                    pCheckBox.setChecked(!pCheckBox.isChecked());
                    return;
                }
                return;
            default:
                ToggleSwitch toggleSwitch = ((GenerateOptionsDialog) this.handler).aiBgMusicSwitch;
                int defaultOff = ToggleSwitch.DEFAULT_STATE;
                // The new state is always the inverse of the current one, so repeated clicks
                // alternate on and off.
                toggleSwitch.setOn(!toggleSwitch.isOn(), true, false);
                return;
        }
    }
}
