/*
 * Enables the CareerPickerWindow's OK button when the picked value differs from selectedIndex, or
 * when pendingIndex differs from the toggle state (1 when selected, 0 otherwise). For example,
 * selectedIndex 3, newVal 3, pendingIndex 1 and a selected toggle leave it disabled.
 */
package com.iqiyi.pexui.editinfo;

import android.widget.NumberPicker;

public final class PickerValueChangeListener implements NumberPicker.OnValueChangeListener {

    public final CareerPickerWindow owner;

    public PickerValueChangeListener(CareerPickerWindow window) {
        this.owner = window;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        CareerPickerWindow window = this.owner;
        window.okButton.setEnabled(newVal != window.selectedIndex || window.pendingIndex != (window.careerToggle.isSelected() ? 1 : 0));
    }
}
