package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * A message with one or two buttons; the callback gets the index of the button pressed (0 for
 * the first option, 1 for the second).
 */
public final class ConfirmDialog extends DialogFragment {

    public interface ConfirmDialogCallback {
        void onConfirm(int index, android.app.Activity activity);
    }

    public String message;

    /** Button labels; the first is the negative button, the second the positive one. */
    public String[] options;

    public boolean cancelable = true;

    public ConfirmDialogCallback callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(cancelable);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(message);
        if (options != null && options.length > 0) {
            builder.setNegativeButton(options[0], (dialog, which) -> notifyChoice(0));
        }
        if (options != null && options.length > 1) {
            builder.setPositiveButton(options[1], (dialog, which) -> notifyChoice(1));
        }
        return builder.create();
    }

    private void notifyChoice(int index) {
        if (callback != null) {
            callback.onConfirm(index, getActivity());
        }
    }
}
