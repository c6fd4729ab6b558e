/*
 * Runs one of two deferred calls chosen by type: 0 runs HCRestart's reconnect loop on the
 * executing thread, and any other type reapplies a message list view's theme background; target
 * must be of the matching class.
 */
package com.iqiyi.hcim.core.im;

import app.skin.ui.BaseMessageListView;

public final class RestartRunnable implements Runnable {
    public final int type;
    public final Object target;

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                HCRestart.runAsyncLoop((HCRestart) this.target);
                return;
            default:
                BaseMessageListView.applyThemeBackground((BaseMessageListView) this.target);
                return;
        }
    }

    public RestartRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }
}
