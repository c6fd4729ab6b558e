/*
 * Tracks timing for one web page load. The constructor stamps a start time and a random trace id
 * and records whether this is the first page. Each markStep call then measures the time since the
 * previous step and since the start. toPingbackParams snapshots the current state into
 * PingbackParams, taking rpage, block and rseat first from pageParams and then from the page URL's
 * query, with the URL winning.
 */
package qos.pingback;

import com.iqiyi.webview.qos.PageTypeEnum;
import com.iqiyi.webview.qos.PhaseEnum;
import com.velreren.baselib.utils.StringUtils;

import java.util.HashMap;
import java.util.UUID;

public final class QosSession {
    public final boolean isFirst;
    public final int pageType;
    public final long startTime;
    public final String traceId;
    public final String pageUrl;
    public String pageParams = null;
    public long lastTime = 0;
    public long stepTime = 0;
    public long totalTime = 0;
    public PhaseEnum phase = null;
    public boolean isReported = false;

    public QosSession(String str, PageTypeEnum pageTypeEnum) {
        this.pageUrl = str;
        long currentTimeMillis = System.currentTimeMillis();
        this.startTime = currentTimeMillis;
        this.phase = PhaseEnum.START;
        // Takes the shared first-page flag and clears it, so sessions created afterwards report
        // isFirst as false.
        this.isFirst = QosReporter.isFirstPage;
        this.pageType = pageTypeEnum.type;
        this.lastTime = currentTimeMillis;
        QosReporter.isFirstPage = false;
        this.traceId = UUID.randomUUID().toString();
    }

    /**
     * For example, a start of 1000, a previous step at 1200 and j of 1500 give stepTime 300 and
     * totalTime 500. A j earlier than lastTime makes stepTime negative.
     */
    public final void markStep(long j) {
        this.stepTime = j - this.lastTime;
        this.totalTime = j - this.startTime;
        this.lastTime = j;
    }

    public final PingbackParams toPingbackParams() {
        String[] split;
        PingbackParams pingbackParams = new PingbackParams();
        pingbackParams.rpage = "";
        pingbackParams.block = "";
        pingbackParams.rseat = "";
        String str = this.pageUrl;
        pingbackParams.purl = str;
        pingbackParams.isFirst = this.isFirst;
        pingbackParams.pageType = this.pageType;
        // Throws if phase has been set to null, since its step is read directly.
        pingbackParams.phase = this.phase.step;
        pingbackParams.phaseTime = this.stepTime;
        pingbackParams.isReported = this.isReported;
        pingbackParams.traceId = this.traceId;
        pingbackParams.totalTime = this.totalTime;
        // Pairs that do not split into exactly two parts, such as "rpage" or "a=b=c", are skipped,
        // and keys other than the three are ignored.
        if (StringUtils.isNotEmpty(this.pageParams) && (split = this.pageParams.split("&")) != null && split.length > 0) {
            for (String str2 : split) {
                String[] split2 = str2.split("=");
                if (split2.length == 2) {
                    if ("rpage".equals(split2[0])) {
                        pingbackParams.rpage = split2[1];
                    } else if ("block".equals(split2[0])) {
                        pingbackParams.block = split2[1];
                    } else if ("rseat".equals(split2[0])) {
                        pingbackParams.rseat = split2[1];
                    }
                }
            }
        }
        HashMap hashMap = null;
        if (str != null) {
            int indexOf = str.indexOf(63);
            // Keeps only the text after the first '?'. With no '?' the whole URL is parsed as a
            // query, and a '?' at index 0 stays on the front of the first key.
            if (indexOf > 0) {
                str = str.substring(indexOf + 1, str.length());
            }
            // Remaining text under four characters, such as "a=b", is not parsed, which leaves the
            // pageParams values in place.
            if (str.length() >= 4) {
                hashMap = new HashMap();
                for (String str3 : str.split("&")) {
                    String[] split3 = str3.split("=");
                    if (split3.length == 2) {
                        hashMap.put(split3[0], split3[1]);
                    }
                }
            }
        }
        // URL query values override pageParams. For example, pageParams "rpage=home" with the URL
        // "x?rpage=list&block=b1" gives rpage "list" and block "b1".
        if (hashMap != null && !hashMap.isEmpty()) {
            if (hashMap.containsKey("rpage")) {
                pingbackParams.rpage = (String) hashMap.get("rpage");
            }
            if (hashMap.containsKey("block")) {
                pingbackParams.block = (String) hashMap.get("block");
            }
            if (hashMap.containsKey("rseat")) {
                pingbackParams.rseat = (String) hashMap.get("rseat");
            }
        }
        return pingbackParams;
    }
}
