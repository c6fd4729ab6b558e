/*
 * Closes the city picker popup on click; nothing is saved or tracked on the way out.
 */
package com.iqiyi.pexui.editinfo;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final CityPickerPopup dialog;

    public DismissClickListener(CityPickerPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
