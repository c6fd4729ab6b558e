/*
 * Request to the forward-guide gateway. It uses a fixed URL and ignores the passed parameters,
 * sends a JSON body in UTF-8, uses method code 2, and turns off the automatically added network
 * security parameters.
 */
package app.network.guide;

import android.content.Context;

import org.teldetix.video.playernetwork.httprequest.PlayerRequestSafeImpl;

public final class ForwardGuideRequest
        extends PlayerRequestSafeImpl {

    @Override
    public boolean autoAddNetSecurityParams() {
        return false;
    }

    @Override
    public String buildRequestUrl(Context context, Object... param) {
        return "https://gateway.example/apis/public/gateway/forwardGuide";
    }

    @Override
    public String getBodyContentType() {
        return "application/json;charset=utf-8";
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
