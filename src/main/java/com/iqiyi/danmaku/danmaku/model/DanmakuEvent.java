/*
 * Holds one danmaku event parsed from JSON by Gson: each @SerializedName key fills a field, and
 * nested objects fill the static parameter classes below. After parsing, the object is read
 * through getters, which turn absent strings into "" so callers need no null checks. Only the
 * content id and the lottery block can be replaced afterwards, through setters. Integer ids that
 * start at -1 keep that value when their key is missing, so -1 marks "not supplied", while plain
 * ints fall back to 0.
 */
package com.iqiyi.danmaku.danmaku.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class DanmakuEvent implements Serializable {
    @SerializedName("contentId")
    private long mContentId;
    @SerializedName("specialEffectParameter")
    private EffectInfo mEffectInfo;
    @SerializedName("cookieParameter")
    private EggInfo eggInfo;
    @SerializedName("keywordJumpParameter")
    private KeyWordsInfo mKeyWordsInfo;
    @SerializedName("drawParameter")
    private LotteryInfo mLotteryInfo;
    @SerializedName("sourceContent")
    private String sourceContent;
    @SerializedName("tipShowCnt")
    private int tipShowCnt;
    @SerializedName("tipShowType")
    private int tipShowType;
    @SerializedName("tipType")
    private int tipType;

    /**
     * riskType is read from riskTipToastType and verifyToken from verifyCenterToken, so renaming
     * these fields changes nothing, but changing the annotation strings changes what the parser
     * reads.
     */
    @SerializedName("riskTip")
    private String riskTip;
    @SerializedName("riskTipToastType")
    private int riskType;
    @SerializedName("verifyCenterToken")
    private String verifyToken;

    public long getContentId() {
        return mContentId;
    }

    public EffectInfo getEffectInfo() {
        return mEffectInfo;
    }

    public EggInfo getEggInfo() {
        return eggInfo;
    }

    public KeyWordsInfo getKeyWordsInfo() {
        return mKeyWordsInfo;
    }

    public LotteryInfo getLotteryInfo() {
        return mLotteryInfo;
    }

    /**
     * Returns "" instead of null so the text can be used directly; getVerifyToken and most nested
     * String getters follow the same pattern, except getAlbumId and getChannelId, which can return
     * null.
     */
    public String getRiskTip() {
        if (riskTip == null) {
            return "";
        }
        return riskTip;
    }

    public int getRiskType() {
        return riskType;
    }

    /**
     * Decodes the raw text as URL-encoded UTF-8, so "a%20b" and "a+b" both come back as "a b"; a
     * null source is treated as "". If the exception path were taken, the method would return the
     * initial empty string rather than the raw text.
     */
    public String getSourceContent() {
        String temp = "";
        try {
            temp = URLDecoder.decode(sourceContent == null ? "" : sourceContent, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return temp;
    }

    public int getTipShowCnt() {
        return tipShowCnt;
    }

    public int getTipShowType() {
        return tipShowType;
    }

    public int getTipType() {
        return tipType;
    }

    public String getVerifyToken() {
        if (verifyToken == null) {
            return "";
        }
        return verifyToken;
    }

    /**
     * Only this setter and setLotteryInfo let code change the parsed event; every other top-level
     * field has no setter and keeps what Gson filled in.
     */
    public void setContentId(long mContentId) {
        this.mContentId = mContentId;
    }

    public void setLotteryInfo(LotteryInfo mLotteryInfo) {
        this.mLotteryInfo = mLotteryInfo;
    }

    /**
     * Parameters from specialEffectParameter; type, duration and variableEffectId start at -1 and
     * stay there when their key is missing, while fireType falls back to 0. setType and
     * setDuration allow those two values to be changed after parsing.
     */
    public static class EffectInfo {
        @SerializedName("specialEffectType")
        private int type = -1;
        @SerializedName("showTime")
        private int duration = -1;
        @SerializedName("colorType")
        private int fireType;
        @SerializedName("variableEffectId")
        private int variableEffectId = -1;

        public int getDuration() {
            return duration;
        }

        public int getFireType() {
            return fireType;
        }

        public int getType() {
            return type;
        }

        public int getVariableEffectId() {
            return variableEffectId;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Parameters from keywordJumpParameter; each String getter maps null to "", and the int fields
     * default to 0 when absent.
     */
    public static class KeyWordsInfo {
        @SerializedName("appInstalledTips")
        private String mJumpAppTips;
        @SerializedName("id")
        private int mId;
        @SerializedName("jumpType")
        private int mJumpType;
        @SerializedName("jumpUrl")
        private String mJumpUrl;
        @SerializedName("appUninstalledUrl")
        private String mAppUninstalledUrl;
        @SerializedName("appUninstalledTips")
        private String mAppUninstalledTips;

        public String getAppUninstalledTips() {
            if (mAppUninstalledTips == null) {
                return "";
            }
            return mAppUninstalledTips;
        }

        public String getAppUninstalledUrl() {
            if (mAppUninstalledUrl == null) {
                return "";
            }
            return mAppUninstalledUrl;
        }

        public int getId() {
            return mId;
        }

        public String getJumpAppTips() {
            if (mJumpAppTips == null) {
                return "";
            }
            return mJumpAppTips;
        }

        public int getJumpType() {
            return mJumpType;
        }

        public String getJumpUrl() {
            if (mJumpUrl == null) {
                return "";
            }
            return mJumpUrl;
        }
    }

    /**
     * Parameters from drawParameter. keywordId, roundId and lottieId default to -1; noJumpHint and
     * noJumpH5 read the same appUninstalledTips and appUninstalledUrl keys that KeyWordsInfo
     * reads, under different field names.
     */
    public static class LotteryInfo {
        @SerializedName("id")
        private int keywordId = -1;
        @SerializedName("roundId")
        private int roundId = -1;
        @SerializedName("effectIdForAward")
        private int lottieId = -1;

        @SerializedName("tvid")
        private long tvid;
        @SerializedName("channelId")
        private String channelId;
        @SerializedName("albumId")
        private String albumId;
        @SerializedName("showCodeType")
        private int showCodeType;
        @SerializedName("jumpType")
        private int jumpType;

        @SerializedName("appUninstalledTips")
        private String noJumpHint;
        @SerializedName("appUninstalledUrl")
        private String noJumpH5;

        @SerializedName("noWinJumpUrl")
        private String noWinJumpUrl;
        @SerializedName("noWinPic")
        private String noWinPic;
        @SerializedName("noWinEffectId")
        private String noWinEffectId;
        @SerializedName("noWinAutoCloseSwitch")
        private int noWinAutoCloseSwitch;

        public String getAlbumId() {
            return albumId;
        }

        public String getChannelId() {
            return channelId;
        }

        /**
         * Returns the value read from showCodeType; the getter name differs from both the field
         * and the JSON key.
         */
        public int getCodeType() {
            return showCodeType;
        }

        public int getJumpType() {
            return jumpType;
        }

        public int getKeywordId() {
            return keywordId;
        }

        public int getLottieId() {
            return lottieId;
        }

        public String getNoJumpH5() {
            if (noJumpH5 == null) {
                return "";
            }
            return noJumpH5;
        }

        public String getNoJumpHint() {
            if (noJumpHint == null) {
                return "";
            }
            return noJumpHint;
        }

        public int getNoWinAutoCloseSwitch() {
            return noWinAutoCloseSwitch;
        }

        public String getNoWinEffectId() {
            if (noWinEffectId == null) {
                return "";
            }
            return noWinEffectId;
        }

        public String getNoWinJumpUrl() {
            if (noWinJumpUrl == null) {
                return "";
            }
            return noWinJumpUrl;
        }

        public String getNoWinPic() {
            if (noWinPic == null) {
                return "";
            }
            return noWinPic;
        }

        public int getRoundId() {
            return roundId;
        }

        public long getTvid() {
            return tvid;
        }
    }

    /**
     * Parameters from cookieParameter; id, lottieId and pagId default to -1 when absent, and type,
     * read from materialType, defaults to 0, so -1 tells a missing id apart from any id the JSON
     * supplied.
     */
    public static class EggInfo {
        @SerializedName("id")
        private int id = -1;
        @SerializedName("effectId")
        private int lottieId = -1;
        @SerializedName("effectIdForPag")
        private int pagId = -1;
        @SerializedName("materialType")
        private int type;

        public int getId() {
            return id;
        }

        public int getLottieId() {
            return lottieId;
        }

        public int getPagId() {
            return pagId;
        }

        public int getType() {
            return type;
        }
    }
}
