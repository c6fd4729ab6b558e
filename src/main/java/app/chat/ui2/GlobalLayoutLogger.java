/*
 * Writes a debug log line tagged IMFeiGeChatActivity on each global layout pass of the observed
 * view tree.
 */
package app.chat.ui2;

import android.view.ViewTreeObserver;

import app.debug.EvvolioLog;

public final class GlobalLayoutLogger implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public final void onGlobalLayout() {
        EvvolioLog.debugWithTag("IMFeiGeChatActivity", "onGlobalLayout");
    }
}
