/*
 * Fills a pingback with common parameters: identity, version, session and time values from the
 * pingback context under the default business key, then the URL-encoded device model, the network
 * type code and the device IDs from QyContext. The chained calls each return the pingback, so two
 * statements add every key. The method returns true on every path, even when encoding the model
 * fails.
 */
package org.velreren.android.pingback.baseline.params;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velreren.baselib.utils.device.DeviceUtil;

import pingback.params2.AppContextHolder;

import debug.DebugLog;

import network2.NetworkTypeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackGlobals;
import org.velreren.android.pingback.JalreVikFactory;
import org.velreren.android.pingback.context.PingbackContext;
import org.velreren.android.pingback.params.BaseCommonParameterAppender;
import org.velreren.android.pingback.utils.BuiltinParameters;
import org.velreren.context.QyContext;

public class LongyuanActCommonParameter extends BaseCommonParameterAppender {

    @Override
    public boolean appendParameter(@NonNull Pingback parameters) {
        // The context is fetched from the factory anew on each call, under the default business
        // key; it is not cached in a field.
        PingbackContext config = JalreVikFactory
                .requireJalreVik(PingbackGlobals.getDefaultBizKey()).getPingbackContext();
        String sid = config.getSid();
        // rn is the wall-clock time of this append, while stime below is the pingback's creation
        // time from getCreateAt, so the two differ when appending happens later than creation.
        String currentTime = String.valueOf(System.currentTimeMillis());
        String userId = config.getUid();
        // A null or empty uid is sent as an empty pu value instead of null. The one sid is sent
        // raw as de and, after BuiltinParameters.sid, as sid.
        parameters.addParamIfNotContains("p1", config.getP1())
                .addParamIfNotContains("u", config.getQiyiId())
                .addParamIfNotContains("pu", TextUtils.isEmpty(userId) ? "" : userId)
                .addParamIfNotContains("v", config.getClientVersion())
                .addParamIfNotContains("rn", currentTime)
                .addParamIfNotContains("de", sid)
                .addParamIfNotContains("sid", BuiltinParameters.sid(sid))
                .addParamIfNotContains("hu", config.getHu())
                .addParamIfNotContains("mkey", config.getParamKeyPhone())
                .addParamIfNotContains("stime", String.valueOf(parameters.getCreateAt()))
                .addParamIfNotContains("mod", config.getMode());

        // If encoding throws, ua_model stays empty and is still added; the exception is only
        // logged.
        String ua_model = "";
        try {
            ua_model = URLEncoder.encode(DeviceUtil.getMobileModel(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.errorException("PingbackParameters", e);
        }
        parameters.addParamIfNotContains("ua_model", ua_model)
                .addParamIfNotContains("net_work", NetworkTypeUtils.getNetworkTypeCode(config.getContext()))
                .addParamIfNotContains("qyidv2", config.getQyIdV2())
                .addParamIfNotContains("dfp", config.getDfp())
                .addParamIfNotContains("iqid", QyContext.getIQID(AppContextHolder.context))
                .addParamIfNotContains("biqid", QyContext.getBaseIQID(AppContextHolder.context))
                .addParamIfNotContains("oaid", QyContext.getOAID(AppContextHolder.context));

        return true;
    }
}
