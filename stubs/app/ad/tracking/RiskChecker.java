// Stand-in for the ad SDK's risk check of reward ads, which asks the ad server whether an
// impression is fraudulent (an ad service, not rebuilt): there is no ad server here, so no check
// runs; each impression that would be checked is logged.
package app.ad.tracking;

import app.log.util.SspLog;

public final class RiskChecker {
    private static final RiskChecker INSTANCE = new RiskChecker();

    public static RiskChecker getInstance() {
        return INSTANCE;
    }

    public void checkRisk(Object adInfo) {
        SspLog.debugObjects("ssp_ad_event", "no ad server, reward ad risk check not run: ", adInfo);
    }
}
