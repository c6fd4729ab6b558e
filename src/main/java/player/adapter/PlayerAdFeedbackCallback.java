/*
 * Feedback web view button handler that reports an ad item and hides the feedback panel. The
 * button type decides whether the report counts as an unlike.
 */
package player.adapter;

import ad.player.FeedbackPanel;
import app.webview.helper.ClickCallback;
import debug.DebugLog;

public final class PlayerAdFeedbackCallback extends ClickCallback {
    public final FeedbackPanel panel;
    public final int itemType;

    public PlayerAdFeedbackCallback(FeedbackPanel panel, int itemType) {
        this.panel = panel;
        this.itemType = itemType;
    }

    @Override
    public final void onButtonClick(int type) {
        DebugLog.infoFormat("PlayerAdAdapter", ",  eventCallback FeedBackWebClickBtnCallback. type = ", type, "");
        // Type 2 does nothing. Type 0 reports an unlike. Any other type reports with unlike false.
        // A null panel skips the report.
        if (type != 2) {
            boolean unlike = type == 0;
            if (panel != null) {
                panel.reportAndHide(itemType, unlike);
            }
        }
    }
}
