// Stand-in for the ad union SDK's ad-network (adn) mediation manager (an ad service, not rebuilt):
// no other ad network's SDK is in the app, so an applied config only turns adn on; no network is
// started from it, and this is logged.
package app.mediation;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.log.util.SspLog;

public final class AdnManager {
    private static final AdnManager INSTANCE = new AdnManager();

    public final AtomicBoolean enabled = new AtomicBoolean(false);
    public volatile String configHash;

    public static AdnManager getInstance() {
        return INSTANCE;
    }

    public void applyConfig(JSONObject adnConfig) {
        enabled.set(true);
        SspLog.debugObjects("ssp_union", "no ad network SDK, adn config not started: ", adnConfig);
    }
}
