/*
 * Click handler for the birthday popup's hide switch: it flips the switch's selected state, then
 * sends a pingback with click_hide when the switch is now selected and click_unhide otherwise.
 */
package com.iqiyi.pexui.editinfo;

import android.view.View;

import app.passport.login.PingbackUtils;

public final class BirthHideToggleListener implements View.OnClickListener {
    public final DatePickerPopup popup;

    public BirthHideToggleListener(DatePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        DatePickerPopup self = this.popup;
        self.careerSwitch.setSelected(!self.careerSwitch.isSelected());
        String rseat = self.careerSwitch.isSelected() ? "click_hide" : "click_unhide";
        PingbackUtils.sendPassportPingbackWithRseat(rseat, "psprt_birth", "profile_edit");
    }
}
