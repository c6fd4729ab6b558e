/*
 * Listens for player component clicks and, for component id 16, resolves the host's pending JS
 * plugin call with an onClick message.
 */
package player.bridge;

import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewconfig.ComponentSpec;
import com.iqiyi.webview.JSObject;

public final class PlayerClickHandler implements IPlayerComponentClickListener {
    public final WebVideoView host;

    public PlayerClickHandler(final WebVideoView host) {
        this.host = host;
    }

    @Override
    public void onPlayerComponentClicked(long ck, Object object) {
        // The component id is extracted from the packed click key; only id 16 is reported, and any
        // other click is ignored.
        long component = ComponentSpec.getComponent(ck);
        if (component == 16L || component == 16L) {
            // Either the callback or its plugin call can be null before a JS caller is attached;
            // in that case the click is dropped.
            if (host.jsCallback != null && host.jsCallback.pluginCall != null) {
                final JSObject jsObject = new JSObject();
                jsObject.put("method", "onClick");
                host.jsCallback.pluginCall.resolve(jsObject);
            }
        }
    }
}
