/*
 * Declares the two-button variant. Its builder is set up exactly like AlertDialog1's, horizontal
 * with no third argument; the only difference is that createDialog returns an AlertDialog2 with
 * the theme the base builder supplies.
 */
package org.velreren.basecore.widget.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

/** The two-button alert dialog: a GeneralAlertDialog laid out with its buttons side by side. */
public class AlertDialog2 extends GeneralAlertDialog {

    public AlertDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends GeneralAlertDialog.AbstractBuilder<AlertDialog2, Builder> {
        public Builder(Activity activity) {
            super(activity, ORIENTATION_HORIZONTAL);
        }

        @Override
        public GeneralAlertDialog createDialog(Activity context, int themeResId) {
            return new AlertDialog2(context, themeResId);
        }
    }
}
