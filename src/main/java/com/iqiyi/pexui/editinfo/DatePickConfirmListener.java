/*
 * On confirm, reads the picked date, passes it to the date-set listener, closes the popup and
 * reports a birthday action to the owning fragment, if one is set.
 */
package com.iqiyi.pexui.editinfo;

import android.app.DatePickerDialog;
import android.view.View;

import app.passport.login.PassportUtils;
import psdk.view.PDatePicker;

public final class DatePickConfirmListener implements View.OnClickListener {
    public final DatePickerPopup dialog;
    public final DatePickerDialog.OnDateSetListener dateListener;
    public final PDatePicker datePicker;

    public DatePickConfirmListener(DatePickerPopup popup, DatePickerDialog.OnDateSetListener dateListener, PDatePicker datePicker) {
        this.dialog = popup;
        this.dateListener = dateListener;
        this.datePicker = datePicker;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean isNewPage = PassportUtils.isEditInfoNewPage();
        DatePickerPopup popup = this.dialog;
        // On the new edit page the year comes from the picker. Otherwise the popup's defaultYear
        // is sent, and only the month and day come from the picker.
        int year = isNewPage ? this.datePicker.getYear() : popup.defaultYear;
        int month = this.datePicker.getMonth();
        int day = this.datePicker.getDayOfMonth();
        this.dateListener.onDateSet(this.datePicker, year, month, day);
        popup.dismiss();
        EditPersonalInfoFragment fragment = popup.listener;
        if (fragment != null) {
            fragment.trackBirthdayAction(true);
        }
    }
}
