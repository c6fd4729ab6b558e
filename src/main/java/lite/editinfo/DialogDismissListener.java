/*
 * When the dialog is dismissed, walks from the held holder to its owner's EditInfoUIFragment and
 * clears and finishes that fragment, so closing the dialog also ends the page.
 */
package lite.editinfo;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final EditInfoUIFragment.DismissOwner.Holder outerFragment;

    public DialogDismissListener(EditInfoUIFragment.DismissOwner.Holder outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EditInfoUIFragment editInfoUIFragment = outerFragment.owner.fragment;
        editInfoUIFragment.clearAndFinish();
    }
}
