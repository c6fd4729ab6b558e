/*
 * Holds one trace's business ids, timing and error fields, plus a list of sub-trace timestamp
 * maps. toMap flattens them into a fresh map under short keys, and toString prints a subset for
 * logging.
 */
package trace;

import java.util.ArrayList;
import java.util.HashMap;

public final class PribeNoModel2 {
    public String bizId;
    public String subBizId;
    public boolean sampled;
    public long startTime;
    public long totalTime;
    public long bizErrNo;//错误码
    public String errMsg;
    //记录各个节点时间戳
    public ArrayList subTraces;

    //返回一个新的HashMap，不影响当前对象
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<String, Object>();

        result.put("tsttm", startTime);
        result.put("tbizid", bizId);
        result.put("tsubizid", subBizId);
        // The type key is always sent as an empty string.
        result.put("tbiztp", "");

        result.put("tberrno", bizErrNo);
        result.put("tberrmsg", errMsg);
        result.put("ttotv", totalTime);

        // Only the last sub-trace map is merged, after the fixed keys, so a matching key there
        // overwrites them. Its biz_parse_tm entry must be present, because the cast unboxes it
        // into tprptv.
        if (subTraces.size() > 0) {
            HashMap<String, Long> map = (HashMap) subTraces.get(subTraces.size() - 1);
            result.putAll(map);
            result.put("tprptv", (long) map.get("biz_parse_tm"));
        }

        return result;
    }

    @Override
    public String toString() {
        return "PribeNoModel{" +
                "bizId=" + bizId +
                ", subBizId=" + subBizId +
                ", bizErrNo=" + bizErrNo +
                ", errMsg=" + errMsg +
                ", totalTime=" + totalTime +
                '}';
    }
}
