/*
 * Decorates each enqueued request in three steps. It adds security headers from PlatformUtil,
 * appends common URL parameters plus fixed lang and app_lm values when autoAddParams is set, and
 * appends network security parameters when the request asks for them.
 */
package app.net.https;

import android.app.Application;

import com.velreren.baselib.utils.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import app.net.executor.RequestSink;
import debug.DebugLog;
import org.velreren.context.utils.PlatformUtil;
import org.velreren.context.utils.UrlAppendCommonParamTool;
import org.velreren.net.NetLog;
import org.velreren.net.Request;

public final class SecurityHeaderInterceptor implements RequestSink {
    /**
     * Must be set before enqueue runs, since every step passes it to the helpers.
     */
    public Application app;

    @Override
    public void enqueue(Request<?> request) {
        Application app = this.app;
        if (NetLog.enabled) {
            NetLog.log("http-->intercept execute.");
        }
        Map<String, String> hashMap = PlatformUtil.getSecurityHeaderInfo(app);
        if (hashMap != null) {
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
        } else {
            DebugLog.error("CPI", "securityInfo is null");
        }
        if (request.autoAddParams) {
            String url = request.getUrl();
            String appendCommonParamsToUrl = UrlAppendCommonParamTool.appendCommonParamsToUrl(app, url, 0);
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("lang", "zh_CN");
            params.put("app_lm", "cn");
            request.setUrl(StringUtils.appendParams(appendCommonParamsToUrl, params));
        }
        // The check reads the URL after the common parameters were added, so either the request
        // flag or a "&wsm_switch=open" marker in that URL turns on the extra step.
        if (!request.needSecurityParams && !request.getUrl().contains("&wsm_switch=open")) {
            return;
        }
        LinkedHashMap<String, String> params2 = UrlAppendCommonParamTool.getNetworkSecurityParams(app);
        // wsc_sp and wsc_iip are removed before appending, so this map never adds those two keys.
        params2.remove("wsc_sp");
        params2.remove("wsc_iip");
        request.setUrl(StringUtils.appendParams(request.getUrl(), params2));
    }
}
