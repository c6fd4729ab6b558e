/*
 * Click listener whose onClick ignores every click and changes nothing.
 */
package devicemanage;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener() {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
    }
}
