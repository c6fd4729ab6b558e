/*
 * A click listener whose only action is a debug log; on a clickable view it makes that view take
 * taps instead of passing them to the views beneath it.
 */
package app.messagecenter;

import android.view.View;

import app.debug.EvvolioLog;

public final class EmptyViewClickBlocker implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // 只是阻止事件向下传递
        EvvolioLog.debugWithTag("IMStrangerFragment", "EmptyView clicked, preventing click through");
    }
}
