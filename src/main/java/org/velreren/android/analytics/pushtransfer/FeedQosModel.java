/*
 * Mutable record of feed-stage timings and flags, kept by @Keep from being shrunk or renamed.
 * copy() makes a shallow field-by-field duplicate and toString() renders every field for logs.
 */
package org.velreren.android.analytics.pushtransfer;

import androidx.annotation.Keep;

import app.zaldaza.ExceptionUtils2;

@Keep
public class FeedQosModel implements Cloneable {
    public String bizId;
    public long totalDuration = 0;
    public long totalDuration2 = 0;

    public String subBizId;
    public String stage;
    public String optStr;
    /**
     * Unlike the other strings, which start as null and print as "null", leave starts empty.
     */
    public String leave = "";
    public long step_1_3_duration = 0;
    public long step_3_4_duration = 0;
    public boolean isUgLq;

    public boolean hasSplashAd;
    public boolean advancePlayForUg;

    /**
     * Object.clone copies every field; since the class implements Cloneable the catch is only a
     * guard, and if it ever fires the failure is reported and a default instance is returned
     * instead of a copy.
     */
    public FeedQosModel copy() {
        try {
            return (FeedQosModel) super.clone();
        } catch (CloneNotSupportedException e) {
            ExceptionUtils2.reportNamedException("PushTransferFeedQos", e);
        }
        return new FeedQosModel();
    }

    @Override
    public String toString() {
        return "FeedQosModel{" +
                "bizId='" + bizId + '\'' +
                ", totalDuration=" + totalDuration +
                ", totalDuration2=" + totalDuration2 +
                ", subBizId='" + subBizId + '\'' +
                ", stage='" + stage + '\'' +
                ", optStr='" + optStr + '\'' +
                ", leave='" + leave + '\'' +
                ", step_1_3_duration=" + step_1_3_duration +
                ", step_3_4_duration=" + step_3_4_duration +
                ", isUgLq=" + isUgLq +
                ", hasSplashAd=" + hasSplashAd +
                ", advancePlayForUg=" + advancePlayForUg +
                '}';
    }
}
