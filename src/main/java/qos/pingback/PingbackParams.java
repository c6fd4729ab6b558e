/*
 * Flat holder for one QoS pingback. toMap turns it into a string map, adding device, app and
 * network details read at call time to the page fields copied in by QosSession.
 */
package qos.pingback;

import android.os.Build;

import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.baselib.utils.StringUtils;

import java.util.HashMap;

import network2.NetworkTypeUtils;

import org.velreren.context.QyContext;
import org.velreren.context.utils.PlatformUtil;

public final class PingbackParams {
    public String block;
    public boolean isFirst;
    public boolean isReported;
    public String purl;
    public int phase;
    public long phaseTime;
    public long totalTime;
    public int pageType;
    public String rpage;
    public String rseat;
    public String traceId;

    public final HashMap<String, String> toMap() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("", PlatformUtil.getPingbackP1(QyContext.getAppContext()));
        hashMap.put("", QyContext.getQiyiId(QyContext.getAppContext()));
        hashMap.put("", QyContext.getClientVersion(QyContext.getAppContext()));
        // stime is the wall-clock time at which the map is built, not the time the phase was
        // measured.
        hashMap.put("stime", String.valueOf(System.currentTimeMillis()));
        hashMap.put("", Build.VERSION.RELEASE);
        hashMap.put("brand", Build.BRAND);
        hashMap.put("model", DeviceUtil.getModel());
        hashMap.put("diy_net_status", NetworkTypeUtils.getNetworkTypeCode(QyContext.getAppContext()));
        hashMap.put("diy_trace_id", this.traceId);
        hashMap.put("purl", this.purl);
        // Cuts the query from purl at its last '?' (char 63). For example, "a/b?x=1" becomes
        // "a/b"; with no '?', or one at index 0, the URL stays whole.
        String str = this.purl;
        if (StringUtils.isNotEmpty(str)) {
            int lastIndexOf = str.lastIndexOf(63);
            if (lastIndexOf > 0) {
                str = str.substring(0, lastIndexOf);
            }
        }
        hashMap.put("", str);
        hashMap.put("", StringUtils.formatUrl(this.purl));
        hashMap.put("", this.rpage);
        hashMap.put("", this.block);
        hashMap.put("", this.rseat);
        // Booleans are sent as "1" or "0".
        hashMap.put("diy_is_first", this.isFirst ? "1" : "0");
        hashMap.put("", this.isReported ? "1" : "0");
        // Numbers are sent as decimal strings, and the times are the millisecond spans computed by
        // QosSession.markStep.
        hashMap.put("diy_page_type", String.valueOf(this.pageType));
        hashMap.put("diy_phase", String.valueOf(this.phase));
        hashMap.put("diy_phase_time_ms", String.valueOf(this.phaseTime));
        hashMap.put("diy_all_time", String.valueOf(this.totalTime));
        return hashMap;
    }
}
