/*
 * On a click, sends the item's padding value to the page via UIPlugin. If captionSize matches the
 * router address, it opens the online-service screen with a fixed help URL. Otherwise it loads
 * captionSize in the container's web panel, but only when captionSize is non-empty and a panel is
 * present.
 */
package webview.plugin.callbacks;

import android.view.View;

import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.utils.CommonWebViewHelper;
import com.iqiyi.webview.plugins.UIPlugin;

import app.model2.SizeSpec;

import com.velreren.baselib.utils.StringUtils;

public final class OnlineServiceLinkClickListener implements View.OnClickListener {

    public final UIPlugin plugin;

    public final SizeSpec item;

    public final QYWebContainer container;

    public OnlineServiceLinkClickListener(UIPlugin plugin, SizeSpec item, QYWebContainer container) {
        this.plugin = plugin;
        this.item = item;
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        UIPlugin.resolveWithMenuIndex(this.plugin, this.item.padding);
        if (this.item.captionSize.equals("iqiyi://router/online_service_new")) {
            CommonWebViewHelper.getInstance().explicitInvokeCommonOnLineServiceActivityWithParams(this.container, "ONLINE_SERVICE_URL", "https://help.vendor.example/m/?entry=app-help");

        } else if (StringUtils.isNotEmpty(this.item.captionSize) && this.container.webPanel != null) {
            this.container.webPanel.loadUrlWithOutFilter(this.item.captionSize);
        }
    }
}
