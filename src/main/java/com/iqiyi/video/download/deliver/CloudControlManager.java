/*
 * Handles a cloud-config HTTP reply for pingback settings and also acts as a fingerprint info
 * provider that returns no device or user details. onResponse parses the body and takes its
 * "content" object. It hands "pingback_ctrl" to the pingback cloud-control updater when that
 * updater is active, and copies the session interval values from "pingback" into the pingback
 * configuration.
 */
package com.iqiyi.video.download.deliver;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.net.adapter.HttpAdapterException;
import com.velreren.security.fingerprint.constants.DfpServerUrlEnum;
import com.velreren.security.fingerprint.wrapper.info.IFingerPrintInfo;

import network.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

import pingback.log.PingbackLog;

public final class CloudControlManager implements IFingerPrintInfo, HttpCallback {
    private static final String TAG = "JalreVik.CloudControlManager";

    public static int counter = 0;

    public CloudControlManager() {
    }

    @Override
    public void onResponse(Object data1) {
        String data = (String) data1;
        JSONObject jsonObject = null;

        if (!TextUtils.isEmpty(data)) {
            try {
                jsonObject = new JSONObject(data);
                // optJSONObject yields null when "content" is missing, so such a reply changes
                // nothing.
                jsonObject = jsonObject.optJSONObject("content");
            } catch (JSONException e) {
                // On malformed JSON the error is logged and jsonObject stays null, which skips
                // every update below.
                PingbackLog.errorThrowable(TAG, e);
            }
        }

        if (jsonObject != null) {
            if (org.velreren.android.pingback.CloudControlManager.cloudControlActive) {
                org.velreren.android.pingback.CloudControlManager.updateFromJson(
                        jsonObject.optJSONObject("pingback_ctrl"), true);
            }

            JSONObject pbCtrl = jsonObject.optJSONObject("pingback");
            if (pbCtrl != null) {
                // values are given in minutes
                int tmp = pbCtrl.optInt("sid_hot_interval", -1);
                org.velreren.android.pingback.config.PingbackConfiguration.setSessionHotInterval(tmp);

                tmp = pbCtrl.optInt("sid_total", -1);
                org.velreren.android.pingback.config.PingbackConfiguration.setSessionTotalDuration(tmp);
            }
        }
    }

    @Override
    public void onErrorResponse(HttpAdapterException e) {
        PingbackLog.errorThrowable(TAG, e);
    }

    @Override
    public boolean isTv() {
        // Identity lookups here and below return empty strings, and the server choice is the
        // default entry.
        return false;
    }

    @Override
    public String getDeviceId(Context context) {
        return "";
    }

    @Override
    public String getIqid(Context context) {
        return "";
    }

    @Override
    public String getAuthCookie() {
        return "";
    }

    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public DfpServerUrlEnum getServerUrl() {
        return DfpServerUrlEnum.DEFAULT;
    }

    @Override
    public String getOaid(Context context) {
        return "";
    }
}
