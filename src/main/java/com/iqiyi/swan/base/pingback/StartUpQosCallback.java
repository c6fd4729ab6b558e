/*
 * Sends a start-up QoS pingback (ct "sprogqos", t "11") for one app once MiniAppRepository returns
 * its info. It carries the values the service copied from the startUpQos Intent. It reads no
 * shared state: everything except progqpid is fixed at construction.
 */
package com.iqiyi.swan.base.pingback;

import com.iqiyi.minapps.MinAppsInfo;
import debug.DebugLog;
import miniapp.MiniAppRepository;
import org.velreren.android.pingback.contract.QosPingbackModel;

public final class StartUpQosCallback implements MiniAppRepository.MiniAppInfoCallback {

    public final String appId;
    public final String evtyp;
    public final String errCode;
    public final String progV;
    /**
     * Reported as evtm in decimal, e.g. 350 becomes "350"; it is 0 when the Intent had no time.
     */
    public final long costTime;

    public StartUpQosCallback(String appId, String evtyp, String errCode, String progV, long costTime) {
        this.appId = appId;
        this.evtyp = evtyp;
        this.errCode = errCode;
        this.progV = progV;
        this.costTime = costTime;
    }

    @Override
    public final void onResult(MinAppsInfo appInfo) {
        // With null info, neither the debug line nor the pingback is produced.
        if (appInfo != null) {
            DebugLog.debug("start-up-qos", "SwanPingBackUtils.reportStartUpQosV2() --> onFetcher() --> sendPingBack: appId="
                    + appId + " ,evtyp=" + evtyp + " ,errCode=" + errCode);
            // progt is fixed at "0" here, unlike the program events, which derive it from the app
            // key.
            QosPingbackModel.obtain()
                    .ct("sprogqos")
                    .t("11")
                    .extra("progid", appId)
                    .extra("evtyp", evtyp)
                    .extra("progt", "0")
                    .extra("errcode", errCode)
                    .extra("progqpid", appInfo.progQpid)
                    .extra("progv", progV)
                    .extra("evtm", String.valueOf(costTime))
                    .send();
        }
    }
}
