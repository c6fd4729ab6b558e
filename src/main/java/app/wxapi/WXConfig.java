/*
 * Holds one shared instance, reached through Holder, of the WeChat app id, an enabled flag and an
 * app context.
 */
package app.wxapi;

import android.content.Context;

public final class WXConfig {
    public String appId;

    public boolean enabled;
    public Context appContext;

    public static final class Holder {
        public static final WXConfig instance = new WXConfig();
    }
}
