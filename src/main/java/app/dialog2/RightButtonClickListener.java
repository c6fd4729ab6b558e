/*
 * Click wrapper for the alert's right button: it dismisses the dialog first, then forwards the
 * click to the caller's listener if one was given.
 */
package app.dialog2;

import android.view.View;

public final class RightButtonClickListener implements View.OnClickListener {

    public final EvvolioAlertDialog dialog;

    public final View.OnClickListener listener;

    public RightButtonClickListener(EvvolioAlertDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
