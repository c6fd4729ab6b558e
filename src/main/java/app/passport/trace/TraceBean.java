/*
 * Holds one login trace record: its start time, a numeric business error and message, per-stage
 * performance maps, and the login type. toMap turns it into the flat key set that
 * TraceManager.reportBean submits, with fixed ids and zero intervals. setBizErrorFromCode fills
 * the error fields from LoginStatState.
 */
package app.passport.trace;

import java.util.HashMap;
import java.util.List;

public final class TraceBean {
    public long mStartTime;
    //错误码
    public long mBizErrorCode;
    //错误信息
    public String mBizErrorMsg;

    /**
     * Per-stage maps. reportBean submits all but the last one as they are, and the last is merged
     * into toMap.
     */
    public List<HashMap<String, Object>> mPerformanceDataList;

    public String loginType;

    @Override
    public final String toString() {
        // The fixed values mirror the constants written by toMap.
        return "PBTraceBean{" +
                "mStartTime=" + mStartTime +
                ", mBizId='22'" +
                ", mSubBizId=''" +
                ", mBizType=''" +
                ", mPrepareInterval=0" +
                ", mBizErrorCode=" + mBizErrorCode +
                ", mBizErrorMsg='" + mBizErrorMsg + '\'' +
                ", mParseInterval=0" +
                ", mViewModelCreateInterval=0" +
                ", mPribeNoTotalInterval=0" +
                ", mPerformanceDataList=" + mPerformanceDataList +
                ", loginType='" + loginType + '\'' +
                '}';
    }

    public final HashMap<String, Object> toMap() {
        List<HashMap<String, Object>> performanceDataList = this.mPerformanceDataList;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("tsttm", this.mStartTime);
        hashMap.put("tbizid", "22");
        hashMap.put("tsubizid", this.loginType);
        hashMap.put("tldtp", "0");
        hashMap.put("tcache", "0");
        hashMap.put("tbiztp", "");
        hashMap.put("tberrno", this.mBizErrorCode);
        hashMap.put("tberrmsg", this.mBizErrorMsg);
        hashMap.put("tpartv", (long) 0);
        hashMap.put("tmotv", (long) 0);
        // Elapsed time is capped at 20000 ms, so a bean started 25 s ago reports 20000.
        long sumToZero = System.currentTimeMillis() - mStartTime;
        if (sumToZero > 20000) {
            sumToZero = 20000;
        }
        hashMap.put("ttotv", sumToZero);
        hashMap.put("tprptv", 0L);
        // the last performance entry is merged into the summary
        if (performanceDataList != null) {
            int size = performanceDataList.size();
            if (size > 0) {
                HashMap<String, Object> hashMap2 = performanceDataList.get(size - 1);
                if (hashMap2 != null) {
                    // The last entry is copied over the summary, so any key it shares, such as
                    // "ttotv", replaces the computed value.
                    hashMap.putAll(hashMap2);
                }
            }
        }
        return hashMap;
    }

    public final void setBizErrorFromCode(LoginStatState loginStatState) {
        String errorCode = loginStatState.lastCode;
        this.mBizErrorMsg = loginStatState.lastErrorMsg;
        // A switch on a String needs a non-null lastCode. LoginStatState starts it and resets it
        // as "". Codes not listed leave mBizErrorCode as it was (0 for a bean from
        // sendLoginBegin), while the message is always copied.
        switch (errorCode) {
            case "A00101":
                this.mBizErrorCode = 80090001;
                break;
            case "A00102":
            case "P00100":
            case "P00416":
                this.mBizErrorCode = 80090002;
                break;
            case "P00412":
            case "P00413":
                this.mBizErrorCode = 80090003;
                break;
            case "A00006":
                this.mBizErrorCode = 80090004;
                break;
            case "P00307":
                this.mBizErrorCode = 80090005;
                break;
            case "DB_ERROR":
                this.mBizErrorCode = 80090006;
                break;
        }
    }
}
