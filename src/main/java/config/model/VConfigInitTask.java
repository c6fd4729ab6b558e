/*
 * Loads error-code configuration into ErrorCodeInfoCache. A JSON string stored under the
 * "vv_config" preference is parsed directly. When none is stored, a signed request carrying the
 * app channel, client version and platform id is sent, and ErrorCodeResponseListener stores the
 * returned ErrorCodeInfoReturn. Request errors leave the cache unchanged.
 */
package config.model;

import android.app.Application;
import android.text.TextUtils;

import app.activity.KeyValuePair;
import app.zaldaza.SharedPrefsHelper;
import errorcode.ErrorCodeInfoCache;
import errorcode.ErrorCodeParser;
import com.iqiyi.nadouai.comp.network.request.CommonUrlBuilder;
import com.iqiyi.nadouai.comp.network.request.SignedUrlRequest;
import debug.DebugLog;
import inittask.BaseInitTask;

import org.json.JSONObject;
import org.velreren.basecore.concurrentInfo.ErrorCodeInfoReturn;
import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;

/***
 * Vconfig初始化任务
 */
public final class VConfigInitTask extends BaseInitTask {
    public VConfigInitTask(Application application, String name, int priority) {
        super(application, name, priority);
    }

    @Override
    public  void doTask() {
        DebugLog.debug("VConfigInitTask", "doTask");
        String vConfig = SharedPrefsHelper.getString(QyContext.getAppContext(), "vv_config", "");
        // A missing preference returns the default "", so both missing and empty values select the
        // network path.
        if (TextUtils.isEmpty(vConfig)) {
            KeyValuePair pair = new KeyValuePair();
            // This pair is attached below as the URL builder's cloudControlParam.
            pair.key = "RPAGE_CONCURRENT";

            SignedUrlRequest<ErrorCodeInfoReturn> request = new SignedUrlRequest<>();
            String appChannel = QyContext.getAppChannelKey();
            request.urlBuilder.addParam("app_k", appChannel);
            request.urlBuilder.scheme = 3;
            String appVer = QyContext.getClientVersion(QyContext.getAppContext());
            request.urlBuilder.addParam("app_v", appVer);
            String platform = PlatformUtil.getPlatformId(QyContext.getAppContext());
            request.urlBuilder.addParam("platform_id", platform);
            CommonUrlBuilder urlBuilder = request.urlBuilder;
            urlBuilder.signEnabled = true;
            urlBuilder.cloudControlParam = pair;
            urlBuilder.addParam("content", "doc");
            String url = "api.example/home/er/baseline_vconfig";
            request.checkAndSetUrl(url);
            ErrorCodeParser parser = new ErrorCodeParser();

            // The parser is attached before buildRequest. ErrorCodeResponseListener then casts the
            // delivered data to ErrorCodeInfoReturn.
            request.parser = parser;

            request.buildRequest(ErrorCodeInfoReturn.class).sendRequest(new ErrorCodeResponseListener());
        } else {
            // Any failure parsing the cached JSON is logged and leaves the cached error-code info unchanged; no
            // request is made as a fallback.
            try {
                ErrorCodeInfoCache.errorCodeInfoReturn = ErrorCodeParser.parse(new JSONObject(vConfig));
            } catch (Throwable th) {
                DebugLog.debugException("VConfigInitTask", th);
            }
        }
    }
}
