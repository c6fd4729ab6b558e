/*
 * Click listener whose onClick ignores the clicked view and does nothing.
 */
package app.chat.list;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // Do nothing here
    }
}
