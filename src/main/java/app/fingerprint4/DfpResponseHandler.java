/*
 * Handles the result of a DFP fingerprint request. On a valid success it stores the fingerprint,
 * expiry, ttl and optional smid in AdTokenBuilder's static cache and in saved strings. It then
 * clears DfpRequester.requesting and passes the fingerprint to the caller's Callback. On an HTTP
 * failure it reports the error; unless this handler is already a retry, it resends the request to
 * a random address from the cloud config's IP list.
 */
package app.fingerprint4;

import android.content.Context;

import app.card2.HotCardData;
import app.chat.util.AdTokenBuilder;
import app.fingerprint.dfp.DfpFailureCallback;
import app.fingerprint.dfp.DfpRequester;
import app.fingerprint3.FingerprintUtils;

import com.google.gson.Gson;
import com.velreren.baselib.utils.FileLogUtils;
import com.velreren.security.fingerprint.action.Callback;
import com.velreren.security.fingerprint.constants.DfpServerUrlEnum;
import com.velreren.security.fingerprint.network.CloudConfigBean;
import com.velreren.security.fingerprint.network.DfpBean;
import com.velreren.security.fingerprint.pingback.FingerPrintJalreVikWrapper;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

import security.dfp.DfpUrlConfig;

public final class DfpResponseHandler implements FetchCallback {
    /**
     * Supplies the caller's context and optional Callback and receives every failure message.
     */
    public final DfpFailureCallback callback;
    /**
     * True for a retry handler, which then fails at once instead of trying another address.
     */
    public final boolean reportErrorOnly;
    public final Context context;
    /**
     * Number of retries made before this handler.
     */
    public final int retryCount;

    public DfpResponseHandler(final DfpFailureCallback callback, final boolean reportErrorOnly, final Context context, int retryCount) {
        this.callback = callback;
        this.reportErrorOnly = reportErrorOnly;
        this.context = context;
        this.retryCount = retryCount;
    }

    @Override
    public final void onResponse(final String response) {
        final DfpFailureCallback callback = this.callback;
        DfpBean dfpBean;
        try {
            dfpBean = new Gson().fromJson(response, DfpBean.class);
        } catch (Throwable e) {
            FpDebugLog.log("new Gson().fromJson(json, DfpBean.class); error");
            callback.fail(response + ",error:" + e.toString());
            return;
        }
        // A nonzero code, a missing result and a missing dfp all count as server errors, and each
        // is also reported with the server's error code.
        if (dfpBean.getCode() != 0 || dfpBean.getResult() == null || dfpBean.getResult().getDfp() == null) {
            FpDebugLog.log("bean.getCode()!=0 or result is None error");
            callback.fail(response);
            FingerPrintJalreVikWrapper.sendWithServerLogicError(dfpBean.getErrorCode());
        } else {
            String smid = "";
            // Only a SHUMEI server response is read for smid; for other servers it stays empty.
            if (DfpUrlConfig.serverUrlEnum.equals(DfpServerUrlEnum.SHUMEI)) {
                smid = dfpBean.getResult().getExtend().getSmid();
            }
            final String resultSmid = smid;
            final String dfpStr = dfpBean.getResult().getDfp();
            final String adnDfp = String.valueOf(dfpBean.getResult().getExpireAt());
            final String configStr = String.valueOf(dfpBean.getResult().getTtl());
            // HotCardData only carries the values here: title is the fingerprint, subtitle the
            // expiry, actionUrl the ttl and iconUrl the smid.
            HotCardData dfpData = new HotCardData(0);
            dfpData.title = dfpStr;
            dfpData.subtitle = adnDfp;
            dfpData.actionUrl = configStr;
            dfpData.iconUrl = resultSmid;
            final Context context = callback.context;
            // The requesting flag is cleared before saving, even when no context is available.
            DfpRequester.requesting = Boolean.FALSE;
            if (context != null) {
                FpDebugLog.log("保存dfp:" + dfpData.title);
                AdTokenBuilder.cachedAdToken = dfpData.title;
                AdTokenBuilder.cachedAdnToken = dfpData.subtitle;
                AdTokenBuilder.cachedConfig = dfpData.actionUrl;
                final long lastCollectTime = AdTokenBuilder.lastCollectTime = System.currentTimeMillis();
                AdTokenBuilder.cachedSession = dfpData.iconUrl;
                // The saved value joins fingerprint, expiry, ttl and collect time with semicolons,
                // for example "abc;100;60;5000".
                FileLogUtils.saveString(context, "SP_KEY_NEW_FP", dfpData.title + ";" + dfpData.subtitle + ";" + dfpData.actionUrl + ";" + lastCollectTime);
                FileLogUtils.saveString(context, "SP_KEY_SMID", dfpData.iconUrl);
                FingerPrintJalreVikWrapper.sendDimenError();
            }
            final Callback callbackInterface = callback.callback;
            final String fingerPrint = dfpData.title;
            // Without a Callback, the fingerprint is only logged.
            if (callbackInterface != null) {
                callbackInterface.onSuccess(fingerPrint);
                return;
            }
            FpDebugLog.log(fingerPrint);
        }
    }

    @Override
    public final void onFailure(final int statusCode, final String error) {
        // Every HTTP failure is reported first, whether or not a retry follows.
        FingerPrintJalreVikWrapper.sendWithHttpError(statusCode, error);
        final boolean reportErrorOnly = this.reportErrorOnly;
        final DfpFailureCallback callback = this.callback;
        if (reportErrorOnly) {
            callback.fail(error);
        } else {
            final CloudConfigBean.ContentBean.DfpConfigBean dfpConfig = CloudManager.dfpConfig;
            List<String> ipsList = null;
            String requestUrl = null;
            if (dfpConfig != null) {
                ipsList = dfpConfig.getIpsList();
            }
            // A missing or empty IP list ends in REQUEST_IP_LIST_NULL.
            if (ipsList != null && ipsList.size() != 0) {
                requestUrl = ipsList.get(new Random().nextInt(ipsList.size()));
                requestUrl = DfpUrlConfig.buildDfpUrl(requestUrl);
            }
            if (requestUrl == null) {
                callback.fail("REQUEST_IP_LIST_NULL");
            } else {
                // count is the number of this retry, and above 2 the handler gives up with
                // REQUEST_REACH_MAX_LIMIT. The parameters are built before the limit check, so
                // they are built even when no request is sent.
                final int count = this.retryCount + 1;
                final Context context = this.context;
                final HashMap<String, String> requestParams = DfpRequestBuilder.buildRequestParams(context);
                if (count > 2) {
                    callback.fail("REQUEST_REACH_MAX_LIMIT");
                } else {
                    // The retry handler has reportErrorOnly set, so a failed retry is reported
                    // without starting another retry.
                    final FetchCallback newCallback = new DfpResponseHandler(callback, true, context, count);
                    FingerprintUtils.sendRequestAsync(requestUrl, requestParams, newCallback);
                }
            }
        }
    }
}
