/*
 * Closes the dialog when the close button is clicked. Clicks on any other view, or with no dialog
 * set, do nothing.
 */
package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

public final class DialogCloseListener implements View.OnClickListener {
    
    public Dialog dialog;
    public Activity activity;
    public TextView titleView;
    public TextView closeButton;
    
    @Override
    public void onClick(View view) {
        // The comparison is by identity, so only the exact closeButton instance triggers
        // dismissal.
        if (view == closeButton) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
