/*
 * Holds chat room data parsed from a JSON object, shifting the s, p and e timestamps by an offset
 * fixed at construction. parse creates the instance with diff first, so the offset exists before
 * the chained setters run. Any later call to these setters on the same instance applies that same
 * offset. realS and realP are stored exactly as given, without any shift.
 */
package com.iqiyi.video.qyplayersdk.model;

import debug.DebugLog;
import player.log.PlayerLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class ChatRoomInfoV1 {
    private static final String TAG = "ChatRoomInfoV1 ";
    private String cirUrl;
    private String gifUrl;
    private String m;
    private long s;
    private long p;
    private long e;
    private String tid;
    private String t;
    private String mt1;
    private String mt2;
    private String h5;
    private String title;
    /**
     * Set once in the constructor as the current time minus diff, and added by setS, setP and setE
     * to their inputs.
     */
    private long difference;
    private long realS;
    private long realP;

    public long getRealS() {
        return realS;
    }

    public void setRealS(long realS) {
        this.realS = realS;
    }

    public long getRealP() {
        return realP;
    }

    public void setRealP(long realP) {
        this.realP = realP;
    }

    /**
     * Example: with the clock at 1,000,000 ms and diff 999,000, difference is 1,000, so
     * setS(500,000) stores 501,000.
     */
    public ChatRoomInfoV1(long diff) {
        difference = System.currentTimeMillis() - diff;
    }

    public String getCirUrl() {
        return cirUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public String getM() {
        return m;
    }

    public long getS() {
        return s;
    }

    public long getP() {
        return p;
    }

    public long getE() {
        return e;
    }

    public String getTid() {
        return tid;
    }

    public String getT() {
        return t;
    }

    public String getMt1() {
        return mt1;
    }

    public String getMt2() {
        return mt2;
    }

    public String getH5() {
        return h5;
    }

    public String getTitle() {
        return title;
    }

    public ChatRoomInfoV1 setCirUrl(String cirUrl) {
        this.cirUrl = cirUrl;
        return this;
    }

    public ChatRoomInfoV1 setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
        return this;
    }

    public ChatRoomInfoV1 setM(String m) {
        this.m = m;
        return this;
    }

    public ChatRoomInfoV1 setS(long s) {
        // Each call adds difference to the new input, so repeated calls do not accumulate; an
        // input of 0 still becomes difference, unlike setP.
        this.s = s + difference;
        return this;
    }

    public ChatRoomInfoV1 setP(long p) {
        // A p of 0 is stored unchanged; any other value is shifted, e.g. 500 becomes 500 plus
        // difference.
        if (p == 0) {
            this.p = 0;
        } else {
            this.p = p + difference;
        }
        return this;
    }

    public ChatRoomInfoV1 setE(long e) {
        this.e = e + difference;
        return this;
    }

    public ChatRoomInfoV1 setTid(String tid) {
        this.tid = tid;
        return this;
    }

    public ChatRoomInfoV1 setT(String t) {
        this.t = t;
        return this;
    }

    public ChatRoomInfoV1 setMt1(String mt1) {
        this.mt1 = mt1;
        return this;
    }

    public ChatRoomInfoV1 setMt2(String mt2) {
        this.mt2 = mt2;
        return this;
    }

    public ChatRoomInfoV1 setH5(String h5) {
        this.h5 = h5;
        return this;
    }

    public ChatRoomInfoV1 setTitle(String title) {
        this.title = title;
        return this;
    }

    public static ChatRoomInfoV1 parse(long diff, JSONObject jsonObject) {
        ChatRoomInfoV1 info = new ChatRoomInfoV1(diff);
        // A null object yields an instance with only difference set: the strings stay null and s,
        // p and e stay 0.
        if (jsonObject == null) {
            if (DebugLog.enabled) {
                PlayerLog.logDebug("PLAY_SDK_V_PLAY", TAG, "jsonObject is null");
            }
            return info;
        }
        // optString gives an empty string and optLong gives 0 for absent keys, so a missing s or e
        // becomes difference while a missing p stays 0.
        info.setCirUrl(jsonObject.optString("cirUrl"))
                .setGifUrl(jsonObject.optString("gifUrl"))
                .setM(jsonObject.optString("m"))
                .setS(jsonObject.optLong("s"))
                .setP(jsonObject.optLong("p"))
                .setE(jsonObject.optLong("e"))
                .setTid(jsonObject.optString("tid"))
                .setT(jsonObject.optString("t"))
                .setMt1(jsonObject.optString("mt1"))
                .setMt2(jsonObject.optString("mt2"))
                .setTitle(jsonObject.optString("title"))
                .setH5(jsonObject.optString("h5"));
        if (DebugLog.enabled) {
            PlayerLog.logDebug("PLAY_SDK_V_PLAY", TAG, info);
        }
        return info;
    }

    @Override
    public String toString() {
        // The three timestamps are printed both raw and formatted in the device's default time
        // zone; Locale.CHINA affects only the formatting symbols. realS and realP are not printed.
        return " ChatRoomInfoV1{" +
                "difference=" + difference +
                ", gifUrl='" + gifUrl + '\'' +
                ", m='" + m + '\'' +
                ", s=" + s +
                ", p=" + p +
                ", e=" + e +
                ", s=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(s)) +
                ", p=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(p)) +
                ", e=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(e)) +
                ", tid='" + tid + '\'' +
                ", t='" + t + '\'' +
                ", mt1='" + mt1 + '\'' +
                ", mt2='" + mt2 + '\'' +
                ", h5='" + h5 + '\'' +
                ", cirUrl='" + cirUrl + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
