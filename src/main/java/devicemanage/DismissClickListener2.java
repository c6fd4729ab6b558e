package devicemanage;

import android.view.View;

/**
 * Closes the dialog on click and does nothing else.
 */
public final class DismissClickListener2 implements View.OnClickListener {
    public final CheckDeviceDialog dialog;
    public DismissClickListener2(CheckDeviceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
