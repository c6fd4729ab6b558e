/*
 * Declares the three-button variant. Its builder passes ORIENTATION_VERTICAL, the only one of
 * these alert builders that does. createDialog makes the base builder produce an AlertDialog3 with
 * its theme.
 */
package org.velreren.basecore.widget.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

/** The three-button alert dialog (positive, neutral, negative; account/dialog/DialogUtils): a GeneralAlertDialog with its buttons stacked. */
public class AlertDialog3 extends GeneralAlertDialog {

    public AlertDialog3(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends GeneralAlertDialog.AbstractBuilder<AlertDialog3, Builder> {
        public Builder(Activity activity) {
            // Vertical orientation is what stacks the three buttons, one per row.
            super(activity, ORIENTATION_VERTICAL);
        }

        @Override
        public GeneralAlertDialog createDialog(Activity context, int themeResId) {
            return new AlertDialog3(context, themeResId);
        }
    }
}
