/*
 * Keeps the share panel in step with configuration and window-size changes. Each change reapplies
 * the theme and window layout, and rebuilds the item decoration only in share mode 0.
 */
package app.share.ui;

import android.content.res.Configuration;

import org.velreren.screentools.WindowSizeType;

import debug.DebugLog;
import window.size.WindowChangeListener;

public final class PopWindowConfigListener implements WindowChangeListener {
    public final SharePanel popWindow;

    public PopWindowConfigListener(SharePanel sharePopWindow) {
        this.popWindow = sharePopWindow;
    }

    @Override
    public final void onConfigOrWindowChange(Configuration configuration, WindowSizeType windowSizeType) {
        SharePanel popWindow = this.popWindow;
        DebugLog.debug("SNSSharePopWindow", "onConfigOrWindowChange");
        popWindow.applyTheme();
        popWindow.updateWindowLayout();
        // Only mode 0 gets its decoration recomputed; other modes keep whatever decoration they
        // had.
        if (popWindow.shareMode == 0) {
            popWindow.updateItemDecoration();
        }
    }
}
