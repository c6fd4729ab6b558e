/*
 * Posted from the tab strip's layout callback, it tells each registered scroll listener that the
 * tab layout changed, then notifies the tab's change listeners.
 */
package com.velreren.qyui.component;

public final class TabCallbackRunnable implements Runnable {
    public final BaseCompTab tab;

    public TabCallbackRunnable(BaseCompTab tab) {
        this.tab = tab;
    }

    @Override
    public final void run() {
        BaseCompTab t = this.tab;
        for (BaseCompTab.ScrollListener listener : t.scrollListeners) {
            // Null entries in the listener list are skipped rather than called.
            if (listener != null) {
                listener.onTabLayoutChanged();
            }
        }
        BaseCompTab.notifyChangeListeners(t);
    }
}
