/*
 * Hides the delete icons on up to three account rows of the pad quick-login dialog and skips any
 * row or icon that is null. Unlike the cancel-delete listener, it sends no pingback.
 */
package loginui;

import android.view.View;

public final class ClearVerifyViewsClickListener implements View.OnClickListener {
    public final PadNoVerifyLoginDialog owner;

    public ClearVerifyViewsClickListener(PadNoVerifyLoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        PadNoVerifyLoginDialog fragment = owner;
        if (fragment.firstItemView != null && fragment.firstItemView.deleteIconView != null) {
            fragment.firstItemView.deleteIconView.setVisibility(View.GONE);
        }

        if (fragment.secondItemView != null && fragment.secondItemView.deleteIconView != null) {
            fragment.secondItemView.deleteIconView.setVisibility(View.GONE);
        }

        if (fragment.thirdItemView != null && fragment.thirdItemView.deleteIconView != null) {
            fragment.thirdItemView.deleteIconView.setVisibility(View.GONE);
        }
    }
}
