/*
 * Handles a click on a URL entry in the more-menu popup. It reports the item's padding to the page
 * through UIPlugin. It loads the url fixed at construction in the container's web panel when the
 * url is non-empty and a panel exists. It always dismisses the popup at the end.
 */
package webview.plugin.callbacks;

import android.view.View;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.view.QYWebWndClassImpleAll;
import com.iqiyi.webview.plugins.UIPlugin;

import app.model2.SizeSpec;

import com.velreren.baselib.utils.StringUtils;

public final class UrlMenuClickListener implements View.OnClickListener {

    public final UIPlugin plugin;

    public final SizeSpec item;

    public final String url;

    public final QYWebContainer container;

    public final QYWebWndClassImpleAll popup;

    public UrlMenuClickListener(UIPlugin plugin, SizeSpec item, String url, QYWebContainer container, QYWebWndClassImpleAll popup) {
        this.plugin = plugin;
        this.item = item;
        this.url = url;
        this.container = container;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        UIPlugin.resolveWithMenuIndex(this.plugin, this.item.padding);

        String url = this.url;
        if (StringUtils.isNotEmpty(url) && this.container.webPanel != null) {
            this.container.webPanel.loadUrlWithOutFilter(url);
        }

        this.popup.dismissMorePopUpWindow();
    }
}
