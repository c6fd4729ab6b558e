/*
 * Click listener that runs the stored onConfirm action and then dismisses the dialog held by the
 * given SaveDialog.
 */
package app.photo.card;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final androidx.compose.foundation.lazy.n_2 onConfirm;
    public final SaveDialog dialogHolder;

    public DismissClickListener(androidx.compose.foundation.lazy.n_2 onConfirm, SaveDialog dialogHolder) {
        this.onConfirm = onConfirm;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(View v) {
        // The action runs before the dismiss, so it still sees the dialog open.
        onConfirm.invoke();
        dialogHolder.dialog.dismiss();
    }
}
