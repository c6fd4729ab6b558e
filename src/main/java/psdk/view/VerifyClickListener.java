/*
 * Wraps the avatar click of a PVerifyView: while the delete icon is visible, a tap only hides it;
 * otherwise the click goes to the delegate.
 */
package psdk.view;

import android.view.View;

/**
 * Click listener of the PVerifyView icon; a visible delete icon is hidden first.
 */
public final class VerifyClickListener implements View.OnClickListener {
    public final PVerifyView verifyView;
    public final View.OnClickListener clickDelegate;

    public VerifyClickListener(PVerifyView verifyView, View.OnClickListener clickDelegate) {
        this.verifyView = verifyView;
        this.clickDelegate = clickDelegate;
    }

    @Override
    public final void onClick(View view) {
        if (verifyView.deleteIconView.getVisibility() == View.VISIBLE) {
            verifyView.deleteIconView.setVisibility(View.GONE);
        } else {
            clickDelegate.onClick(view);
        }
    }
}
