/*
 * A long-click handler that reports every long click as consumed.
 */
package app.velmetro;

import android.view.View;

public final class ConsumingLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
