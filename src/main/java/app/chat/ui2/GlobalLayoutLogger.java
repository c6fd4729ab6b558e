package app.chat.ui2;

import android.view.ViewTreeObserver;

import app.debug.DebugLog;

/**
 * Logs every global layout pass and changes nothing.
 */
public final class GlobalLayoutLogger implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public final void onGlobalLayout() {
        DebugLog.debug("IMFeiGeChatActivity", "onGlobalLayout");
    }
}
