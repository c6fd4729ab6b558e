/*
 * Ends the editor fragment through finishWithSuccess whenever the dialog it is attached to is
 * dismissed, whatever caused the dismissal.
 */
package lite.editinfo;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final LiteTransparentUserInfoFragment editor;

    public DismissListener(LiteTransparentUserInfoFragment liteTransparentUserInfoFragment) {
        this.editor = liteTransparentUserInfoFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.editor.finishWithSuccess();
    }
}
