/*
 * Mutable holder for durations, counters, flags, network timings and a JSON string, kept by @Keep
 * from being shrunk or renamed. copy() duplicates it shallowly and toString() renders the fields
 * for logging.
 */
package org.velreren.android.analytics.pushtransfer;

import androidx.annotation.Keep;

import app.zaldaza.ExceptionUtils2;

@Keep
public class PushTransferQosModel implements Cloneable {
    public String bizId;
    public String subBizId;
    public String stage;

    public long totalDuration1 = 0;
    public long totalDuration2 = 0;
    public long totalDuration3 = 0;

    public String from;
    public String optStr;
    public boolean isSwitchOpen;
    /**
     * These two are int counters starting at 0, unlike the boolean flags around them.
     */
    public int jumpActInit = 0;
    public int jumpActDestroy = 0;

    public long appOnAttachTime = 0;
    public long appOnAttachDuration = 0;
    public long appOnCreateDuration = 0;
    public long appOnActivityCreateDuration = 0;
    public long transferActivityOnCreateDuration = 0;
    public long transferActivityOnJumpDuration = 0;
    public long jumpActivityOnCreateDuration = 0;

    public boolean lowDevice;
    public boolean hasPreloadData;
    public boolean isUgLq;

    public boolean hasSplashAd;
    public boolean advancePlayForUg;

    /**
     * json is the one field left out of toString, so it never appears in the logged text.
     */
    public String json;
    public long netBizQueueTm = 0;
    public long netTotalTm = 0;
    public long netBizTotalTm = 0;

    /**
     * Shallow copy via Object.clone: primitives are duplicated and String fields are shared, which
     * is harmless because strings are immutable. If cloning ever failed, the error would be
     * reported under its own tag and a fresh default instance returned, so a result cannot be
     * assumed to match the source.
     */
    public PushTransferQosModel copy() {
        try {
            return (PushTransferQosModel) super.clone();
        } catch (CloneNotSupportedException e) {
            ExceptionUtils2.reportNamedException("PushTransferUtil", e);
        }
        return new PushTransferQosModel();
    }

    @Override
    public String toString() {
        // Lists every field in declaration order except json; string fields never set print as
        // "null".
        return "PushTransferQosModel{" +
                "bizId='" + bizId + '\'' +
                ", subBizId='" + subBizId + '\'' +
                ", stage='" + stage + '\'' +
                ", totalDuration1=" + totalDuration1 +
                ", totalDuration2=" + totalDuration2 +
                ", totalDuration3=" + totalDuration3 +
                ", from='" + from + '\'' +
                ", optStr='" + optStr + '\'' +
                ", isSwitchOpen=" + isSwitchOpen +
                ", jumpActInit=" + jumpActInit +
                ", jumpActDestroy=" + jumpActDestroy +
                ", appOnAttachTime=" + appOnAttachTime +
                ", appOnAttachDuration=" + appOnAttachDuration +
                ", appOnCreateDuration=" + appOnCreateDuration +
                ", appOnActivityCreateDuration=" + appOnActivityCreateDuration +
                ", transferActivityOnCreateDuration=" + transferActivityOnCreateDuration +
                ", transferActivityOnJumpDuration=" + transferActivityOnJumpDuration +
                ", jumpActivityOnCreateDuration=" + jumpActivityOnCreateDuration +
                ", lowDevice=" + lowDevice +
                ", hasPreloadData=" + hasPreloadData +
                ", isUgLq=" + isUgLq +
                ", hasSplashAd=" + hasSplashAd +
                ", advancePlayForUg=" + advancePlayForUg +
                ", netBizQueueTm=" + netBizQueueTm +
                ", netTotalTm=" + netTotalTm +
                ", netBizTotalTm=" + netBizTotalTm +
                '}';
    }
}
