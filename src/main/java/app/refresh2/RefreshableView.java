/*
 * View contract that combines window-change listening with a pull-to-refresh adapter and exposes a
 * refresh header typed as DanmakuLogger.
 */
package app.refresh2;

import player.screen.DanmakuLogger;

import window.size.WindowChangeListener;

import org.velreren.basecore.widget.ptr.internal.PtrAdapter;

public interface RefreshableView extends WindowChangeListener, PtrAdapter{

    public DanmakuLogger getRefreshHeader();
}
