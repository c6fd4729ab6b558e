/*
 * Report panel dismiss listener; the panel casts to it to reach the fragment.
 */
package app.danmaku.sendpanel;

public final class PanelDismissAdapter implements ReportPanel.DismissListener {

    public final DanmakuListFragment owner;

    public PanelDismissAdapter(DanmakuListFragment owner) {
        this.owner = owner;
    }
}
