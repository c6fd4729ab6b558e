package org.velreren.basecore.widget.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

/** The one-button alert dialog (title, message, a positive button): a GeneralAlertDialog with the default layout. */
public class AlertDialog1 extends GeneralAlertDialog {

    public AlertDialog1(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends GeneralAlertDialog.AbstractBuilder<AlertDialog1, Builder> {
        public Builder(Activity activity) {
            super(activity, ORIENTATION_HORIZONTAL);
        }

        @Override
        public GeneralAlertDialog createDialog(Activity context, int themeResId) {
            return new AlertDialog1(context, themeResId);
        }
    }
}
