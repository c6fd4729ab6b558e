/*
 * Report guide view listener holding the list fragment; it adds no behaviour of its own.
 */
package app.danmaku.sendpanel;

import danmaku.guide.ReportGuideView;

public final class PopupMenuListener implements ReportGuideView.Listener {
    public final DanmakuListFragment owner;

    public PopupMenuListener(DanmakuListFragment owner) {
        this.owner = owner;
    }
}
