/*
 * Click listener with an empty onClick, so a click on its view has no effect.
 */
package loginui;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {

    }
}
