/*
 * Dismisses the dialog, then forwards the click to the DialogActionClickListener with a null view;
 * the listener is called without a null check, so it must be non-null.
 */
package account.dialog;

import android.content.DialogInterface;

import com.iqiyi.evvolio.publish.dialogue.DialogActionClickListener;

public final class RunClickListener implements DialogInterface.OnClickListener {

    public final DialogActionClickListener clickListener;

    public RunClickListener(DialogActionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        clickListener.onClick(null);
    }
}
