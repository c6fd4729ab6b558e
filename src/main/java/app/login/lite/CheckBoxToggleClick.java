/*
 * Click listener that inverts the checked state of the QR login fragment's protocol checkbox.
 */
package app.login.lite;

import android.view.View;

import psdk.view.PCheckBox;

public final class CheckBoxToggleClick implements View.OnClickListener {
    public final QrLoginFragment fragment;

    public CheckBoxToggleClick(QrLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PCheckBox checkBox = fragment.protocolCheckBox;
        // If the checkbox field is null, the click is ignored.
        if (checkBox != null) {
            boolean isChecked = checkBox.isChecked();
            checkBox.setChecked(!isChecked);
        }
    }
}
