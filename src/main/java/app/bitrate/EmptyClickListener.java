/*
 * A click listener that does nothing, used to swallow taps.
 */
package app.bitrate;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // 防止点击透传
    }
}
