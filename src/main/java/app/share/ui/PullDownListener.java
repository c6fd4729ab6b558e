/*
 * Holds the share panel for a pull-down trigger callback and declares no methods of its own.
 */
package app.share.ui;

import org.velreren.basecore.widget.VerticalPullDownLayoutView.OnTriggerListener;

public final class PullDownListener implements OnTriggerListener {
    public final SharePanel popWindow;

    public PullDownListener(SharePanel sharePopWindow) {
        this.popWindow = sharePopWindow;
    }

}
