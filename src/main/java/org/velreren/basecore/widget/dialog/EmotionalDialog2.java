package org.velreren.basecore.widget.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

/** The two-button alert dialog with an icon on top: a GeneralAlertDialog with the emotional layout, buttons side by side. */
public class EmotionalDialog2 extends GeneralAlertDialog {

    public EmotionalDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends GeneralAlertDialog.AbstractBuilder<EmotionalDialog2, Builder> {
        public Builder(Activity activity) {
            super(activity, ORIENTATION_HORIZONTAL, true);
        }

        @Override
        public GeneralAlertDialog createDialog(Activity context, int themeResId) {
            return new EmotionalDialog2(context, themeResId);
        }
    }
}
