// Stand-in for the ad union SDK's waterfall manager, which orders the ad networks asked for a slot
// (an ad service, not rebuilt): no other ad network's SDK is in the app, so a waterfall config
// is only logged.
package app.mediation;

import app.log.util.SspLog;

public final class WaterfallManager {
    public static volatile WaterfallManager instance;

    public void setConfig(String waterfallData) {
        SspLog.debugObjects("ssp_union", "no ad network SDK, waterfall config not applied: ", waterfallData);
    }
}
