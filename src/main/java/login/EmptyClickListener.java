/*
 * Click listener whose onClick does nothing, for views that need a listener but no action.
 */
package login;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Do nothing
    }
}
