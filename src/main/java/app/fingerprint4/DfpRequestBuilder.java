/*
 * Builds the parameter map for a DFP request and signs the combined values through
 * Protect.getQdsf. The inputs are the previously issued fingerprint, the local fingerprint, the
 * cached environment info and the cloud config version. envInfo is computed once and kept in a
 * static field for later calls; DfpResponseHandler calls this method again when it retries.
 */
package app.fingerprint4;

import android.content.Context;

import app.chat.util.LocalFingerprintStore;
import app.core.CallbackAdapter;

import com.velreren.Protect;
import com.velreren.security.fingerprint.FingerPrintManager;
import com.velreren.security.fingerprint.constants.DfpServerUrlEnum;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import fingerprint.sdk.api.core.exception.FingerPrintException;

import java.util.HashMap;

import security.dfp.DfpUrlConfig;

public final class DfpRequestBuilder {
    public static String envInfo = null;

    public static HashMap<String, String> buildRequestParams(final Context context) {
        String existingDfp = "";
        // With a null context no existing fingerprint is looked up and an empty string is sent.
        if (context != null) {
            final CallbackAdapter dfpTokenGetter = new CallbackAdapter(context, 4);
            try {
                existingDfp = dfpTokenGetter.getFingerPrint(false);
                // A null result and a FingerPrintException both end as the empty string, so the
                // dfp parameter is never null.
                if (existingDfp == null) {
                    existingDfp = null;
                }
                if (existingDfp == null) {
                    existingDfp = "";
                }
            } catch (FingerPrintException ex) {
                existingDfp = "";
            }
        }
        final String envInfo = DfpRequestBuilder.envInfo;
        // The environment info is collected only while the cached value is null or empty.
        if (envInfo == null || envInfo.isEmpty()) {
            DfpRequestBuilder.envInfo = FingerPrintManager.getInstance().getEnvInfo(context, false);
        }
        String id = "";
        // cid is the version from the cloud key config, or empty until that config has arrived.
        if (CloudManager.keyConfig != null) {
            id = CloudManager.keyConfig.version;
        }
        FpDebugLog.log("cid:" + id);
        String localFp = LocalFingerprintStore.getFingerprint(context);
        FpDebugLog.log("localDfp:" + localFp);
        // For the SHUMEI and INTERNATIONAL servers the local fingerprint is left out of both the
        // signed string and the lfp parameter.
        if (DfpUrlConfig.serverUrlEnum.equals(DfpServerUrlEnum.SHUMEI) || DfpUrlConfig.serverUrlEnum.equals(DfpServerUrlEnum.INTERNATIONAL)) {
            localFp = "";
        }
        // Order matters: the same values are sent below as lfp, dfp, cid, dim and plat, so a
        // change in one place must match the other. The suffix signed here is "6.02", while ver is
        // sent as "6.0".
        final String toSign = localFp + existingDfp + id + DfpRequestBuilder.envInfo + "ANDROID" + "6.02";
        FpDebugLog.log("toSign:" + toSign);
        String signedStr = "";
        try {
            // A signing failure leaves sig as the empty string, and the request is still built.
            signedStr = Protect.getQdsf(context, 20L, toSign);
        } catch (Throwable t) {
            FpDebugLog.log(t.getMessage());
        }
        FpDebugLog.log("FingerPrintHttpManager---->", "sig qdsf is : " + signedStr);
        FpDebugLog.log("FingerPrintHttpManager---->", "buildHttpRequest:oldDfp " + existingDfp);
        final HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("dfp", existingDfp);
        requestParams.put("lfp", localFp);
        requestParams.put("dim", DfpRequestBuilder.envInfo);
        requestParams.put("ver", "6.0");
        requestParams.put("plat", "ANDROID");
        requestParams.put("sig", signedStr);
        requestParams.put("cid", id);
        requestParams.put("sw_sig", String.valueOf(2));
        return requestParams;
    }
}
