/*
 * Holds one category's pingback delivery counters, compression statistics and async timings for a
 * time window, as a plain mutable record. Counters are summed and maxima and minima are kept
 * directly in fields, while averages are derived from the running totals only when computeAverages
 * is called. fromJson rebuilds a record from a JSON object keyed by the same field names, using
 * _id as the storage id. isEmpty tells whether any counter or statistic still holds a value.
 */
package app.pingback.qos;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Qos details data
 */
public final class QosData {
    // id of storing， -1 for invalid
    public long id = -1;
    // category作为业务分组唯一标识
    public String category = "";
    // 累积总数
    public int total = 0;
    // 时延发送数量
    public int delay = 0;
    // 即时发送数量
    public int instant = 0;
    // 成功数目
    public int success = 0;
    // 进入Handler后的数目
    public int handled = 0;
    // 发送数量
    public int send = 0;
    // 进入请求通道的数目
    public int request = 0;
    // 失败数目
    public int fail = 0;
    // 丢弃数目
    public int discard = 0;
    // 重传数量
    public int retry = 0;
    // 请求时成功数目
    public int reqSuccess = 0;
    // 请求时失败数目
    public int reqFail = 0;
    // 启动时到这里的时间
    public int initCnt;
    // 压缩过的最大时间
    public long cmTime = 0;
    // 压缩平均时间
    public long cTime = 0;
    // 原始大小/包
    public long oSize = 0;
    // 压缩后的大小/包
    public long cSize = 0;
    // 最大压缩率的值
    public int cmRatio = Integer.MAX_VALUE;
    // 总的压缩时间
    public int compressTimeTotal = 0;
    // 压缩过的总的个数
    public int compressCount = 0;
    // 开始时间
    public long startTime = System.currentTimeMillis();
    // 结束时间
    public long endTime = -1;
    // 异步执行总耗时
    public long asTime;
    // 异步执行总次数
    public long asCount;
    // 异步队列等待时间
    public long asTimeR;
    // 异步队伍等待次数
    public long asCountR;
    // 平均时延
    public long avgAsTime;
    // 平均时延
    public long avgAsTimeR;

    /**
     * Derives cTime and the two async averages by integer division of each total by its count, and
     * leaves a value unchanged when its count is zero. For example, compressTimeTotal 250 over
     * compressCount 3 gives cTime 83. A cmRatio still at its Integer.MAX_VALUE start value means
     * no compression was recorded, and it is reported as 0. Because each call recomputes from the
     * totals, a repeated call yields the same values.
     */
    public final void computeAverages() {
        if (compressCount != 0) {
            cTime = compressTimeTotal / compressCount;
        }
        if (cmRatio == Integer.MAX_VALUE) {
            cmRatio = 0;
        }
        if (asCount > 0) {
            avgAsTime = (asTime / asCount);
        }
        if (asCountR > 0) {
            avgAsTimeR = (asTimeR / asCountR);
        }
    }

    /**
     * Returns null for a null or empty string, and for malformed JSON after printing the stack
     * trace. Absent keys read as 0 through the opt getters, or as empty for category. So id
     * becomes 0 rather than -1, and cmRatio becomes 0 rather than its Integer.MAX_VALUE start. The
     * compression fields are read as ints and widened into their long fields. avgAsTime and
     * avgAsTimeR are not read and stay 0 until computeAverages runs.
     */
    @Nullable
    public static QosData fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            QosData data = new QosData();
            data.id = obj.optLong("_id");
            data.startTime = obj.optLong("startTime");
            data.endTime = obj.optLong("endTime");
            data.total = obj.optInt("total");
            data.delay = obj.optInt("delay");
            data.instant = obj.optInt("instant");
            data.success = obj.optInt("success");
            data.handled = obj.optInt("handled");
            data.send = obj.optInt("send");
            data.request = obj.optInt("request");
            data.fail = obj.optInt("fail");
            data.discard = obj.optInt("discard");
            data.retry = obj.optInt("retry");
            data.reqSuccess = obj.optInt("reqSuccess");
            data.reqFail = obj.optInt("reqFail");
            data.initCnt = obj.optInt("initCnt");
            data.category = obj.optString("category");
            data.cmTime = obj.optInt("cmTime");
            data.cTime = obj.optInt("cTime");
            data.oSize = obj.optInt("oSize");
            data.cSize = obj.optInt("cSize");
            data.cmRatio = obj.optInt("cmRatio");
            data.compressCount = obj.optInt("compressCount");
            data.compressTimeTotal = obj.optInt("compressTimeTotal");
            data.asTime = obj.optLong("asTime");
            data.asCount = obj.optLong("asCount");
            data.asTimeR = obj.optLong("asTimeR");
            data.asCountR = obj.optLong("asCountR");
            return data;
        } catch (final JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lists the counters and statistics for logging; id, startTime, endTime and the two derived
     * averages are left out.
     */
    @Override
    public final String toString() {
        return "QosData{" +
                "category=" + category +
                ", total=" + total +
                ", delay=" + delay +
                ", instant=" + instant +
                ", success=" + success +
                ", handled=" + handled +
                ", send=" + send +
                ", request=" + request +
                ", fail=" + fail +
                ", discard=" + discard +
                ", retry=" + retry +
                ", reqSuccess=" + reqSuccess +
                ", reqFail=" + reqFail +
                ", initCnt=" + initCnt +
                ", cmTime: " + cmTime +
                ", cTime: " + cTime +
                ", oSize: " + oSize +
                ", cSize: " + cSize +
                ", cmRatio: " + cmRatio +
                ", compressCount: " + compressCount +
                ", compressTimeTotal: " + compressTimeTotal +
                ", asTime: " + asTime +
                ", asCount: " + asCount +
                ", asTimeR: " + asTimeR +
                ", asCountR: " + asCountR +
                '}';
    }

    /**
     * True only when every counter and statistic is zero; id, category, startTime and endTime are
     * not checked. A newly built record is not empty, because cmRatio starts at Integer.MAX_VALUE
     * and reads 0 only after computeAverages or a JSON load without that key.
     */
    public final boolean isEmpty() {
        return (total == 0) && (delay == 0) && (instant == 0) && (success == 0) &&
                (handled == 0) && (send == 0) && (request == 0) && (fail == 0) && (discard == 0) &&
                (retry == 0) && (reqSuccess == 0) && (reqFail == 0) && (initCnt == 0) &&
                (cmTime == 0) && (cTime == 0) && (oSize == 0) && (cSize == 0) &&
                (cmRatio == 0) && (compressCount == 0) && (compressTimeTotal == 0) &&
                (asTime == 0) && (asCount == 0) && (asTimeR == 0) && (asCountR == 0);
    }
}
