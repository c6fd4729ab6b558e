/*
 * Forwards a ChooseDialog's dismissal to the listener stored on that dialog. Just before
 * forwarding, it sends a "close" pingback tagged with the dialog's rpage and block.
 */
package poster;

import android.content.DialogInterface;

import com.velreren.share.model.poster.ChooseDialog;

import org.velreren.android.pingback.biz.PingbackMaker;

public final class PosterDismissListener implements DialogInterface.OnDismissListener {
    public final ChooseDialog model;

    public PosterDismissListener(ChooseDialog chooseDialog) {
        this.model = chooseDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ChooseDialog chooseDialog = this.model;
        // With no listener set, nothing is sent or forwarded.
        if (chooseDialog.dismissListener != null) {
            PingbackMaker.act("20", chooseDialog.rpage, chooseDialog.block, "close", null).send();
            chooseDialog.dismissListener.onDismiss(dialogInterface);
        }
    }
}
