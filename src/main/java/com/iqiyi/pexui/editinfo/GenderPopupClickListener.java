package com.iqiyi.pexui.editinfo;

import android.view.View;

/**
 * A click on the gender popup's outer area (R.id.root_layout) closes the popup. The edit page
 * passes kind 0, the only kind there is.
 */
public final class GenderPopupClickListener implements View.OnClickListener {
    public final SelectionPopupWindow popup;

    public GenderPopupClickListener(SelectionPopupWindow popup, int kind) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        popup.dismiss();
    }
}
