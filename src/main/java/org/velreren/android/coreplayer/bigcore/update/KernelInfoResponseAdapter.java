/*
 * Turns the kernel configuration response into a KernelConfig by parsing the response text as a
 * JSON object.
 */
package org.velreren.android.coreplayer.bigcore.update;

import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;
import org.teldetix.video.playernetwork.response.BaseResponseAdapter;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.KernelConfig;
import player.log.PlayerLog;

public final class KernelInfoResponseAdapter extends BaseResponseAdapter {

    @Override
    public final Object convert(byte[] fileBytes, String requestUrl) {
        Object data = null;

        return data;
    }

    @Override
    public final Object parse(String result) {
        // Always returns a KernelConfig, never null. Empty text yields a config that parse was
        // never called on.
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " KernelInfoResponse iface kernel replaceUpdatableKernelConfig content =", result);
        KernelConfig config = new KernelConfig();
        if(!TextUtils.isEmpty(result)){
            try {
                JSONObject jsonObject = new JSONObject(result);
                config.parse(jsonObject);
            } catch (JSONException e) {
                // On malformed JSON the exception is handed to ExceptionUtils2. The config is
                // still returned, with whatever fields were filled before the failure.
                ExceptionUtils2.handleException(e);
            }
        }
        return config;
    }

    @Override
    public final Object parse(JSONObject json) {
        return null;
    }


    @Override
    public final boolean isSuccessData(Object data) {
        KernelConfig config = (KernelConfig) data;
        return false;
    }
}
