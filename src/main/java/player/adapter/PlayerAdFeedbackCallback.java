package player.adapter;

import ad.player.FeedbackPanel;
import ad.player.FeedbackPanelHost;
import app.webview.helper.ClickCallback;
import debug.DebugLog;

/**
 * Forwards button clicks from the feedback web page to the ad feedback panel.
 */
public final class PlayerAdFeedbackCallback extends ClickCallback {
    public final FeedbackPanelHost.ItemClickListener.WebClickCallback callback;

    public PlayerAdFeedbackCallback(FeedbackPanelHost.ItemClickListener.WebClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onButtonClick(int type) {
        DebugLog.infoFormat("PlayerAdAdapter", ",  eventCallback FeedBackWebClickBtnCallback. type = ", type, "");
        // Type 2 is ignored; any other type reports the item with unlike set only for type 0.
        // Nothing happens when the panel is null.
        if (type != 2) {
            boolean unlike = type == 0;
            FeedbackPanel panel = callback.outer.outer.panel;
            if (panel != null) {
                panel.reportAndHide(callback.outer.item.id, unlike);
            }
        }
    }
}
