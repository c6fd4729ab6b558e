/*
 * With mode 0, flips the selected state of the popup's hide switch, refreshes the confirm button
 * and logs click_hide or click_unhide. Any other mode dismisses the share chooser's dialog.
 */
package com.iqiyi.pexui.editinfo;

import android.view.View;
import android.widget.TextView;

import app.passport.login.PingbackUtils;
import com.velreren.share.model.poster.ChooseDialog;

public final class VisibilityToggleListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public VisibilityToggleListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                CityPickerPopup popup = (CityPickerPopup) target;
                TextView careerSwitch = popup.careerSwitch;
                careerSwitch.setSelected(!careerSwitch.isSelected());
                // Confirm is refreshed after the flip so its enabled state reflects the new switch
                // value.
                CityPickerPopup.updateConfirmEnabled(popup.confirmButton);
                // Reads the state after the flip, so turning the switch on sends click_hide.
                PingbackUtils.sendPassportPingbackWithRseat(careerSwitch.isSelected() ?
                                "click_hide" : "click_unhide",
                        "psprt_aera",
                        "profile_edit");
                break;
            default:
                ((ChooseDialog) target).dialog.dismiss();
                break;
        }
    }
}
