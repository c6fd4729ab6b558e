/*
 * Handles a click on a title-bar share button. It reports the item's padding to the page through
 * UIPlugin, then starts third-party sharing with the titlebar source, skipping the share when the
 * container has no web panel.
 */
package webview.plugin.callbacks;

import android.view.View;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webview.plugins.UIPlugin;

import app.model2.SizeSpec;

public final class ShareTitleClickListener implements View.OnClickListener {

    public final UIPlugin plugin;

    public final SizeSpec item;

    public final QYWebContainer container;

    public ShareTitleClickListener(UIPlugin plugin, SizeSpec item, QYWebContainer container) {
        this.plugin = plugin;
        this.item = item;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        UIPlugin.resolveWithMenuIndex(this.plugin, this.item.padding);

        if (this.container.webPanel != null) {
            this.container.webPanel.shareToThirdParty("titlebar");
        }
    }
}
