/*
 * Deferred step that hands a bundle to a send panel and then shows it; ReplyShowHandler posts it
 * on the content view, so it runs later on the UI thread's queue.
 */
package app.diagnostics;

import android.os.Bundle;

import app.danmaku.sendpanel.DanmakuSendPanel;

public final class ReplyPostTask implements Runnable {
    public final DanmakuSendPanel replyPanel;
    public final Bundle replyBundle;

    public ReplyPostTask(DanmakuSendPanel replyPanel, Bundle replyBundle) {
        this.replyPanel = replyPanel;
        this.replyBundle = replyBundle;
    }

    @Override
    public final void run() {
        DanmakuSendPanel panel = this.replyPanel;
        // The extras are assigned before show(), so they are already set when the panel is
        // displayed.
        panel.extras = this.replyBundle;
        panel.show();
    }
}
