/*
 * Fills a request parameter map with the shared user, device and time fields, and derives a
 * signature string from such a map. The signature covers whatever is in the map when generateSign
 * runs, so parameters added afterwards are not signed. The same timestamp is put into the map as
 * text and is also passed separately to the signing call.
 */
package im.http;

import android.text.TextUtils;

import app.util.PlayerHelper;
import com.iqiyi.im.core.utils.AppInfoUtils;
import com.velreren.mixui.utils.MixUIUtils;
import lock.LockHolder;

import java.util.AbstractMap;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.velreren.context.ProtectWrapper;
import org.velreren.context.QyContext;
import org.velreren.video.module.api.IFingerPrintApi;
import org.velreren.video.module.v2.ModuleManager;

public final class HttpParamHelper {

    public static void fillCommonParams(AbstractMap<String, String> dataMap, long timestamp) {
        // 传用户信息部分
        String authToken = PlayerHelper.getAuthToken();
        // authcookie is left out, rather than sent empty, when there is no token.
        if (!TextUtils.isEmpty(authToken)) {
            dataMap.put("authcookie", authToken);
        }
        // Tablets report agentType 11, all other devices 10.
        dataMap.put("agentType", MixUIUtils.isTabletDevice(QyContext.getAppContext()) ? "11"
                : "10");
        dataMap.put("agentVersion", AppInfoUtils.getClientVersion());
        dataMap.put("uid", PlayerHelper.getUserId());
        ReentrantReadWriteLock lock = LockHolder.lock;
        String qyIdV2 = QyContext.getQiyiId(QyContext.getAppContext());
        dataMap.put("qyid", qyIdV2);

        // 传时间戳
        dataMap.put("timestamp", Long.toString(timestamp));
        // 传参help回传dfp
        IFingerPrintApi mFingerPrint = ModuleManager.getModule("fingerprint", IFingerPrintApi.class);
        // The fingerprint value comes from the module's cache, so it is whatever was cached at
        // call time.
        String dfp = mFingerPrint.getCachedDfp();
        dataMap.put("dfp", dfp);
    }

    public static volatile HttpParamHelper instance;

    public static HttpParamHelper getInstance() {
        if (instance == null) {
            synchronized (HttpParamHelper.class) {
                if (instance == null) {
                    instance = new HttpParamHelper();
                }
            }
        }
        return instance;
    }

    public static String generateSign(AbstractMap<String, String> dataMap, long timestamp) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.putAll(dataMap);
        StringBuilder sb = new StringBuilder();
        // TreeMap iteration yields keys in ascending order, so the result does not depend on the
        // caller's map order; for example {uid=5, sign=x, agentType=10} becomes agentType=10&uid=5
        // before the salt is appended.
        for (String key : map.keySet()) {
            if ("callback".equals(key)) {
                continue;
            }
            if ("sign".equals(key)) {
                continue;
            }
            // The separator goes only between pairs, never before the first one.
            if (!sb.toString().equals("")) {
                sb.append("&");
            }
            sb.append(key).append("=").append(map.get(key));
        }
        sb.append("SIGN_SALT_PLACEHOLDER");
        String signStr = sb.toString();
        return ProtectWrapper.getQdSf(QyContext.getAppContext(), 0L, signStr, timestamp);
    }
}
