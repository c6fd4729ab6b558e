/*
 * Keeps the OAIDs reported by the HONOR and Huawei services in one process-wide instance built by
 * SingletonHolder, next to a third entry keyed for the SDK. On the first report from each service,
 * all three values go to the network processor for a delayed upload. A boolean flag per source
 * turns later reports from that source into no-ops, so each source triggers at most one upload per
 * instance.
 */
package app.cert;

import android.content.Context;

import androidx.annotation.RestrictTo;

import debug.DebugLog;
import java.util.concurrent.ConcurrentHashMap;
import org.velreren.video.v2.net.IqidNetworkProcessor;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class OaidCache {
    public volatile ConcurrentHashMap<String, String> values;
    public volatile boolean huaweiSet;
    public volatile boolean hiHonorSet;
    public volatile boolean initialized;

    public final void setHiHonorOaid(Context context, final String value) {
        if (context == null) {
            DebugLog.info("", "OaidDiff setOaid(HiHonor) context is NULL");
            return;
        }
        // Only the first HiHonor value is taken; the flag is set before the value is stored, so
        // repeated calls return here.
        if (hiHonorSet) {
            return;
        }
        hiHonorSet = true;
        values.put("key_hihonor_oaid", value);
        final String oaid_huawei = values.get("key_huawei_oaid");
        final String oaid_msa = values.get("key_sdk_oaid");

        if (DebugLog.enabled) DebugLog.infoFormat("", "OaidDiff setOaid(HiHonor):", values);
        // The HiHonor value goes first, then the cached Huawei and SDK values; either of those is
        // null if its source has not reported yet.
        IqidNetworkProcessor.SingletonHolder.INSTANCE.uploadOaidChangeDelayed(context, value, oaid_huawei, oaid_msa);
    }

    public final void setHuaweiOaid(Context context, final String value) {
        if (context == null) {
            DebugLog.info("", "OaidDiff setOaid(Huawei) context is NULL");
            return;
        }
        if (huaweiSet) {
            return;
        }
        huaweiSet = true;
        values.put("key_huawei_oaid", value);
        final String oaid_hihonor = values.get("key_hihonor_oaid");
        final String oaid_msa = values.get("key_sdk_oaid");
        if (DebugLog.enabled) DebugLog.infoFormat("", "OaidDiff setOaid(Huawei):", values);
        // Argument order matches setHiHonorOaid: the stored HiHonor value, then this Huawei value,
        // then the SDK value.
        IqidNetworkProcessor.SingletonHolder.INSTANCE.uploadOaidChangeDelayed(context, oaid_hihonor, value, oaid_msa);
    }

    public static final class SingletonHolder {
        public static volatile OaidCache instance  = new OaidCache();
        static {
            // A capacity of 3 matches the three keys the setters use.
            instance.values = new ConcurrentHashMap<String, String>(3);
            instance.huaweiSet = false;
            instance.hiHonorSet = false;
            instance.initialized = false;
        }
    }
}
