/*
 * Sends one quality-of-service statistics report per run, using the mop, stage, ret, delay, scene
 * and sc values fixed at construction. run adds a provider value from the prefetch session
 * singleton when mop is 2 and appends every value to the query string. It then lets the
 * common-parameter helper extend the URL and hands the request to the storage object, cast to
 * PassportHttpProxy.
 */
package app.passport.login;

import org.velreren.context.utils.UrlAppendCommonParamTool;

import app.account.PassportHttpProxy;
import app.login5.PrefetchSession;
import app.passport.util.PassportManager;
import device.HttpRequest2;

public final class QosReportTask implements Runnable {
    public final int mop;
    public final int ret;
    public final String sc;
    public final String scene;
    public final int stage;
    public final long delay;

    /**
     * The argument order is mop, stage, ret, delay, scene, sc, which differs from the field order,
     * so callers must follow it.
     */
    public QosReportTask(int mop, int stage, final int ret, long delay, String scene, String sc) {
        this.mop = mop;
        this.stage = stage;
        this.ret = ret;
        this.scene = scene;
        this.delay = delay;
        this.sc = sc;
    }

    @Override
    public final void run() {
        // Stays empty unless mop is 2 and the session's providerType is positive, so the provider
        // key is still sent, only with no value.
        String provider = "";
        if (mop == 2) {
            PrefetchSession session = PrefetchSession.InstanceHolder.instance;
            if (session.providerType > 0) {
                provider = "" + session.providerType;
            }
        }

        StringBuilder url = new StringBuilder("https://stats.example/qos?");
        url.append("t=11&ct=okf&p1=8_84_840&agenttype=");
        PassportManager.getLoginManager();
        String rsource = "929";
        String version = PackageUtils.getVersionName(PassportManager.getAppContext());
        String uid = PassportUtils.getQiyiIdV2();
        // Each value, including the numbers and the fixed source, goes through urlEncode before it
        // is placed after its key.
        url.append(PassportUtils.urlEncode(rsource))
                .append("&v=").append(PassportUtils.urlEncode(version))
                .append("&u=").append(PassportUtils.urlEncode(uid))
                .append("&mop=").append(PassportUtils.urlEncode(String.valueOf(mop)))
                .append("&stage=").append(PassportUtils.urlEncode(String.valueOf(stage)))
                .append("&ret=").append(PassportUtils.urlEncode(String.valueOf(ret)))
                .append("&scene=").append(PassportUtils.urlEncode(scene))
                .append("&delay=").append(PassportUtils.urlEncode(String.valueOf(delay)))
                .append("&provider=").append(PassportUtils.urlEncode(provider))
                .append("&sc=").append(PassportUtils.urlEncode(sc));

        HttpRequest2 request2 = new HttpRequest2<>();
        request2.method = 0;
        // The common-parameter helper receives the builder, the app context and the flag 3, and
        // its toString result becomes the request URL.
        request2.url = UrlAppendCommonParamTool.appendCommonParamsAllSafe(
                        url,
                        PassportManager.getAppContext(),
                        3)
                .toString();
        request2.cacheable = true;
        // No parser is set and the request's result is not used here, so this task never reads the
        // response.
        request2.parser = null;
        ((PassportHttpProxy) PassportManager.getStorage()).request(request2);
    }
}
