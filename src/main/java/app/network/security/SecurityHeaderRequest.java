/*
 * Request that sends the platform's security header map, built from the stored context each time
 * headers are requested. It uses method code 1 and declares String as its response type. Both
 * overrides are final, so subclasses keep them.
 */
package app.network.security;

import android.content.Context;

import java.util.Map;

import org.teldetix.video.playernetwork.httprequest.PlayerRequestSafeImpl;
import org.velreren.context.utils.PlatformUtil;

public class SecurityHeaderRequest extends PlayerRequestSafeImpl {

    public final Context context;
    public SecurityHeaderRequest(Context context){
        this.context = context;
        setGenericType(String.class);
    }

    @Override
    public final int getMethod() {
        return 1;
    }

    @Override
    public final Map<String, String> getRequestHeader() {
        return PlatformUtil.getSecurityHeaderInfo(context);
    }
}
