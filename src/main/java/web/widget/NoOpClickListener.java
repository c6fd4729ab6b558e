/*
 * Click listener whose onClick does nothing; it replaces an earlier listener.
 */
package web.widget;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // NOOP
    }
}
