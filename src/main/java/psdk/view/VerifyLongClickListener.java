package psdk.view;

import android.view.View;

/**
 * Long click listener of the PVerifyView icon; shows the delete icon.
 */
public final class VerifyLongClickListener implements View.OnLongClickListener {
    public final PVerifyView verifyView;

    public VerifyLongClickListener(PVerifyView verifyView) {
        this.verifyView = verifyView;
    }

    @Override
    public final boolean onLongClick(View view) {
        verifyView.deleteIconView.setVisibility(View.VISIBLE);
        // Returning true consumes the long press, so no click fires on release.
        return true;
    }
}
