/*
 * Helpers for mini apps: showing a long toast from any thread, asking a server whether a mini app
 * exists for the user, and adding or removing a mini app in the user's own list. The add and
 * remove paths look up app info through MiniAppRepository with a callback. They convert it to
 * MinAppInfo tagged as a favorite with the current time, hand it to the mymain module, and show a
 * confirmation toast when asked.
 */
package minapp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.url.UrlParamUtils;

import com.iqiyi.minapps.MinAppsInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;
import org.velreren.net.Request;
import org.velreren.video.module.api.mymain.IMyMainApi;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.mymain.exbean.MinAppInfo;
import org.velreren.video.module.v2.ModuleManager;

import miniapp.MiniAppRepository;

public final class MinAppUtils {

    public static void showToast(final String message) {
        // Toasts must be shown on the main thread, so calls from other threads are posted to a
        // main-looper Handler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ToastUtils.makeText(QyContext.getAppContext(), message, Toast.LENGTH_LONG).show();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> ToastUtils.makeText(QyContext.getAppContext(), message, Toast.LENGTH_LONG).show());
        }
    }

    public static boolean isMinAppExist(String appId) {
        String url;
        IPassportApiV2 hostApi = ModuleManager.getModule("passport", IPassportApiV2.class);
        // Logged-in users are identified by the auth cookie sent below. Logged-out users go to a
        // separate endpoint that adds the qyid from QyContext.getQiyiId. Both pass appId as appKey
        // and sid.
        if (hostApi.isLogin()) {
            url = "https://miniapp-api.example/swan/myapp/exist?appKey=" + appId + "&sid=" + appId;
        } else {
            url = "https://miniapp-api.example/swan/myapp/exist_unlogin?appKey=" + appId + "&qyid=" + QyContext.getQiyiId(QyContext.getAppContext()) + "&sid=" + appId;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("businessType", null);
        // Each request carries a fresh random trace id.
        params.put("trace_id", UUID.randomUUID().toString());
        params.put("secure_p", "gphone");
        params.put("app_v", QyContext.getClientVersion(QyContext.getAppContext()));
        url = UrlParamUtils.appendParams(url, params);
        Request.RequestBuilder<JSONObject> requestBuilder = new Request.RequestBuilder<JSONObject>();
        requestBuilder.url(url);
        requestBuilder.addHeader("Cookie", "P00001=" + ModuleManager.getModule("passport", IPassportApiV2.class).getAuthcookie());
        JSONObject jsonObject = requestBuilder.build(JSONObject.class).execute().body;
        // Existence is read only from a response with errno "0", as data[appId]. For example,
        // {"errno":"0","data":{"abc":true}} with appId abc returns true. Any other errno, a
        // missing data object or a missing key returns false.
        if (jsonObject != null && TextUtils.equals(jsonObject.optString("errno"), "0")) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                return data.optBoolean(appId);
            }
        }
        return false;
    }

    public static void removeFromMine(String appId, boolean isShowTips) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // When the callback gets null info, nothing is changed and no toast is shown.
        MiniAppRepository.InstanceHolder.INSTANCE.getMinAppInfo(appId, priteTorInfo -> {
            if (priteTorInfo != null) {
                MinAppInfo minAppInfo = MiniAppRepository.toMinAppInfo(priteTorInfo);
                minAppInfo.appSource = "favorite";
                minAppInfo.visit_time = System.currentTimeMillis();
                ModuleManager.getModule("mymain", IMyMainApi.class).removeMinAppFromMine(minAppInfo);
                if (isShowTips) {
                    showToast("已从我的小程序移出");
                }
            }
        });
    }

    public static void addToMine(String appId, boolean isShowTips) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        MiniAppRepository.InstanceHolder.INSTANCE.getMinAppInfo(appId, priteTorInfo -> {
            if (priteTorInfo != null) {
                MinAppInfo minAppInfo = MiniAppRepository.toMinAppInfo(priteTorInfo);
                minAppInfo.appSource = "favorite";
                minAppInfo.visit_time = System.currentTimeMillis();
                ModuleManager.getModule("mymain", IMyMainApi.class).addMinAppToMine(minAppInfo);
                if (isShowTips) {
                    showToast("已添加到我的小程序");
                }
            }
        });
    }
}
