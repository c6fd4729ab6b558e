/*
 * Handles the reply fetched when the third-party web view reaches the SNS binding callback URL. On
 * code A00000, the access token, outside user id and name are saved as a binding in the current
 * user's bind map. The result only feeds statistics or failure reports, and no listener is called.
 */
package com.iqiyi.passportsdk.thirdparty;

import com.iqiyi.passportsdk.model.SNSBindInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth.JsonUtil;
import device.ResultCallback;
import app.passport.util.PassportManager;
import report.ErrorReporter;
import app.passport.trace.LoginStatistics;
import app.passport.trace.LoginStatState;

public final class SnsBindCallback implements ResultCallback {
    public final ThirdPartyWebView webView;
    public final String url;

    public SnsBindCallback(ThirdPartyWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    /**
     * Returns the reply's code, or "" when the text is not valid JSON. The binding is stored under
     * key "0" with SNS type 0, and the map is created first if the user has none.
     */
    private String parseBindResult(String data) {
        String code = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            code = JsonUtil.optStringOr(jsonObject, "code", "");
            if ("A00000".equals(code)) {
                SNSBindInfo snsBindInfo = new SNSBindInfo();
                JSONObject json = JsonUtil.optJsonObject("data", jsonObject);
                snsBindInfo.setAtoken(JsonUtil.optStringOr(json, "access_token", ""));
                snsBindInfo.setSnstype(0);
                snsBindInfo.setOuid(JsonUtil.optStringOr(json, "ouid", ""));
                snsBindInfo.setUname(JsonUtil.optStringOr(json, "ouname", ""));
                if (PassportManager.getCurrentUser().mBindMap == null) {
                    PassportManager.getCurrentUser().mBindMap = new HashMap<>();
                }
                PassportManager.getCurrentUser().mBindMap.put("0", snsBindInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return code;
    }

    @Override
    public final void onSuccess(Object data) {
        String responseText = (String) data;
        String code = null;
        // Null text leaves code null, which is recorded as is and counts as a failure.
        if (responseText != null) {
            code = parseBindResult(responseText);
        }
        LoginStatState.INSTANCE.recordResult(code, "", url);

        if ("A00000".equals(code)) {
            LoginStatistics.sendVerifySuccess("");
        } else {
            LoginStatistics.sendLoginFailed("ThirdpartyWebView");
        }
    }

    @Override
    public final void onFailed(Object data) {
        ErrorReporter.reportFailure(data, "ThirdpartyWebView", url);
    }
}
