package passport.module;

import app.http.HttpRequest2;
import player.screen.DanmakuLogger;
import passport2.ActionListener;

/**
 * The host's passport actions, handed to the passport SDK as ServiceConfig.authApi and read back
 * through PassportManager.getConfig().
 */
public final class PassportActionHandler implements ActionListener {
    /** Page flags and pingback logging for the passport pages. */
    public final DanmakuLogger pingbackTracker = new DanmakuLogger();

    /**
     * Sends a complete pingback URL (parameters already appended) as an asynchronous GET. An empty
     * URL sends nothing.
     */
    public void sendPingback(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        HttpRequest2.HttpRequestBuilder builder = new HttpRequest2.HttpRequestBuilder();
        builder.method = "GET";
        builder.url = url;
        builder.build().executeAsync();
    }
}
