/*
 * Answers one web geolocation call from a location result. If permission was granted and a
 * location exists, the call resolves with the converted object. If it was granted with no
 * location, the call rejects with an empty message. If permission was denied, the call rejects
 * with the given error info.
 */
package webview.plugin.callbacks;

import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.plugins.GeoLocationPlugin;

import app.contact.LocationInfo;

public final class GeoLocationCallback {

    public final GeoLocationPlugin plugin;
    public final PluginCall call;

    public GeoLocationCallback(GeoLocationPlugin plugin, PluginCall call) {
        this.plugin = plugin;
        this.call = call;
    }

    public void onLocationResult(boolean isPermit, String errorInfo, LocationInfo locationInfo) {
        if (isPermit) {
            if (locationInfo != null) {
                this.call.resolve(GeoLocationPlugin.toJsObject(this.plugin.getContext(), locationInfo));
            } else {
                this.call.reject("");
            }

        } else {
            this.call.reject(errorInfo);
        }
    }
}
