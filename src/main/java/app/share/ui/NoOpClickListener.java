/*
 * Click listener whose onClick changes no state and calls nothing.
 */
package app.share.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        int id = PosterHighEnergySelectDialog.DEFAULT_SELECTED_INDEX;
    }

}
