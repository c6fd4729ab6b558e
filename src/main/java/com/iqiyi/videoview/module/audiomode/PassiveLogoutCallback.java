/*
 * Handles a JSON result delivered through ResultCallback. When the response code equals A00001, it
 * reads reason and scene from the data object. If the reason passes PassportUtils.isInvalidString,
 * it sends a QoS pingback and a logout pingback. In every matching case it then calls
 * PassiveLogoutHandler.onPassiveLogout. The three Object fields are cast to String in onSuccess:
 * userId gives pu, hostUid gives hu, and cacheKey is the key for the cookie creation time. A
 * non-String value in any of them makes the cast throw ClassCastException. onFailed ignores the
 * result.
 */
package com.iqiyi.videoview.module.audiomode;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import app.auth.JsonUtil;
import logout.PassiveLogoutHandler;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.trace.CookieRecordStore;
import app.passport.trace.LoginStatistics;
import app.passport.util.PassportManager;
import device.ResultCallback;

import org.json.JSONObject;
import org.velreren.context.QyContext;

public final class PassiveLogoutCallback implements ResultCallback {
    public Object userId;

    public Object hostUid;
    public Object cacheKey;

    @Override
    public void onSuccess(final Object result) {
        final JSONObject response = (JSONObject)result;
        final String uid = (String)this.userId;
        if ("A00001".equals(response.optString("code"))) {
            final JSONObject data = JsonUtil.optJsonObject("data", response);
            final String reason = JsonUtil.optStringOr(data, "reason", "");
            // A missing reason or scene defaults to empty and 0.
            final int scene = JsonUtil.optIntOr(data, "scene", 0);
            if (!PassportUtils.isInvalidString(reason)) {
                final String hostUidValue = (String)this.hostUid;
                final String cacheKeyValue = (String)this.cacheKey;
                final HashMap<String, String> params = new HashMap<String, String>(8);
                params.put("u", PassportUtils.getQiyiId());
                params.put("pu", uid);
                PassportManager.getLoginManager();
                params.put("agenttype", "929");
                PassportManager.getLoginManager();
                params.put("ptid", "02023921010000000000");
                params.put("p1", "8_84_840");
                params.put("hu", hostUidValue);
                params.put("diy_reason", reason);
                final StringBuilder builder = new StringBuilder();
                final ConcurrentHashMap<String, Long> cookieTimes = CookieRecordStore.InstanceHolder.INSTANCE.cookieTimes;
                Long createTime;
                // Creation time falls back to 0 when the key is absent or the lookup throws. A
                // null cacheKey makes ConcurrentHashMap throw NullPointerException, so it also
                // yields 0 and diy_ctime becomes "0".
                try {
                    if (cookieTimes.containsKey(cacheKeyValue)) {
                        createTime = cookieTimes.get(cacheKeyValue);
                    }
                    else {
                        createTime = 0L;
                    }
                }
                catch (Exception ex) {
                    createTime = 0L;
                }
                params.put("diy_ctime", builder.append(createTime).append("").toString());
                params.put("diy_scene", scene + "");
                params.put("v", PackageUtils.getVersionName(QyContext.getAppContext()));
                LoginStatistics.sendQosPingback("9", "passive_logout", params, 0L);
                LoginStatistics.sendLogoutPingback(false, reason, scene, 0L, uid, hostUidValue);
            }
            PassiveLogoutHandler.onPassiveLogout(false, false, reason, scene, uid);
        }
    }

    @Override
    public void onFailed(final Object result) {
    }
}
