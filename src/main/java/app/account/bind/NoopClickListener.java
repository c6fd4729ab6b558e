/*
 * A click listener that does nothing, set on the show-password checkbox.
 */
package app.account.bind;

import android.view.View;

public final class NoopClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
    }
}
