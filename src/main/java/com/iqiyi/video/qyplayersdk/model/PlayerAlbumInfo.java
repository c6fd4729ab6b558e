/*
 * Immutable snapshot of album-level play data, made through the nested Builder: callers chain
 * setters and then call build(), whose private constructor copies each builder value into a final
 * field. Builder.from does the reverse step, loading an existing instance into a builder. A caller
 * can then change a few values and build a new instance without touching the original. The fields
 * are final, but the logo list is held by reference, so a change made to that list by any holder
 * shows in every instance and builder that shares it.
 */
package com.iqiyi.video.qyplayersdk.model;

import java.util.ArrayList;

/**
 * The album (series) side of a play as the play-info response gives it: ids, titles,
 * images, pay and live state and the watermark settings. Built only through Builder.
 */
public class PlayerAlbumInfo {

    private final String id;
    private final String playPid;
    /**
     * pc and tPc are separate ints: pc is filled by Builder._pc and read by getPc, tPc is filled
     * by Builder.tPc and read by getTPc.
     */
    private final int pc;
    private final int ctype;
    private final int waterMarkPosition;
    private final int playStatus;
    private final String liveSubState;
    private final boolean blk;
    private final int totalTvs;
    private final boolean solo;
    private final String pidStr;
    /**
     * Three year strings filled by separate builder methods; nothing here derives one from another
     * or keeps them consistent.
     */
    private final String year;
    private final String qyYear;
    private final String cnYear;
    private final String desc;
    /**
     * Kept as a String, not a number, so any caller that needs arithmetic must parse it and handle
     * null or non-numeric text.
     */
    private final String duration;
    private final int tvType;
    private final int availableStatus;
    private final int ps;
    private final String title;
    private final String img;
    private final String tvfcs;
    private final int tPc;
    private final String sourceText;
    private final int cid;
    private final String shortTitle;
    private final String flowBgImg;
    private final String upderid;
    private final int gift;
    private final int danmuType;
    private final String tag;
    private final boolean fullMark;
    private final String scoreFloatControl;
    private final String scoreFloatFlag;
    private final String desktopImg;
    private final int language;
    private final String coAlbumId;
    private final int uvt;
    private final String v2Img;
    /**
     * The score is also a String; getScore may return null or text that does not parse as a
     * number.
     */
    private final String score;
    private final String plistId;
    /**
     * This list is shared with the builder that set it and with every instance built from that
     * builder or copied through from; getLogo_hidden hands out this same list.
     */
    private final ArrayList<String> logoHiddenList;
    private final boolean showWaterMark;
    private final boolean qiyiPro;
    private final boolean exclusivePlay;

    /**
     * Only Builder.build calls this private constructor. It reads the builder's values at that
     * moment, so setter calls made on the same builder afterwards affect only later builds, except
     * through the shared list.
     */
    private PlayerAlbumInfo(Builder builder) {
        this.id = builder.id;
        this.playPid = builder.playPid;
        this.pc = builder.pc;
        this.ctype = builder.ctype;
        this.waterMarkPosition = builder.waterMarkPosition;
        this.playStatus = builder.playStatus;
        this.liveSubState = builder.liveSubState;
        this.blk = builder.blk;
        this.totalTvs = builder.totalTvs;
        this.solo = builder.solo;
        this.pidStr = builder.pidStr;
        this.year = builder.year;
        this.qyYear = builder.qyYear;
        this.cnYear = builder.cnYear;
        this.desc = builder.desc;
        this.duration = builder.duration;
        this.tvType = builder.tvType;
        this.availableStatus = builder.availableStatus;
        this.ps = builder.ps;
        this.title = builder.title;
        this.img = builder.img;
        this.tvfcs = builder.tvfcs;
        this.tPc = builder.tPc;
        this.sourceText = builder.sourceText;
        this.cid = builder.cid;
        this.shortTitle = builder.shortTitle;
        this.flowBgImg = builder.flowBgImg;
        this.upderid = builder.upderid;
        this.gift = builder.gift;
        this.danmuType = builder.danmuType;
        this.tag = builder.tag;
        this.fullMark = builder.fullMark;
        this.scoreFloatControl = builder.scoreFloatControl;
        this.scoreFloatFlag = builder.scoreFloatFlag;
        this.desktopImg = builder.desktopImg;
        this.language = builder.language;
        this.coAlbumId = builder.coAlbumId;
        this.uvt = builder.uvt;
        this.v2Img = builder.v2Img;
        this.score = builder.score;
        this.plistId = builder.plistId;
        this.logoHiddenList = builder.logoHiddenList;
        this.showWaterMark = builder.showWaterMark;
        this.qiyiPro = builder.qiyiPro;
        this.exclusivePlay = builder.exclusivePlay;
    }

    /**
     * Returns the value given to Builder.albumId, or null if that setter was never called.
     */
    public String getId() {
        return id;
    }

    public String getPlayPid() {
        return playPid;
    }

    public int getPc() {
        return pc;
    }

    public int getCtype() {
        return ctype;
    }

    /**
     * 0 when the builder never set it, which looks the same as an explicit 0.
     */
    public int getPlayStatus() {
        return playStatus;
    }

    public boolean isBlk() {
        return blk;
    }

    public boolean isSolo() {
        return solo;
    }

    public String getCnYear() {
        return cnYear;
    }

    public int getAvailableStatus() {
        return availableStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getTvfcs() {
        return tvfcs;
    }

    /**
     * Reads tPc, not pc; 0 when unset.
     */
    public int getTPc() {
        return tPc;
    }

    public String getSourceText() {
        return sourceText;
    }

    /**
     * Filled by Builder.cId; 0 when unset.
     */
    public int getCid() {
        return cid;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getFlowBgImg() {
        return flowBgImg;
    }

    /**
     * Returns the danmuType field, which Builder.setDanmuType fills; the getter name differs from
     * the field name.
     */
    public int getDanmuRoleType() {
        return danmuType;
    }

    /**
     * Reads fullMark, filled by Builder.fullMark; false when unset.
     */
    public boolean getFullMarkFlag() {
        return fullMark;
    }

    public int getUvt() {
        return uvt;
    }

    public String getV2Img() {
        return v2Img;
    }

    /**
     * Returned exactly as stored, with no parsing.
     */
    public String getScore() {
        return score;
    }

    public String getPlistId() {
        return plistId;
    }

    /**
     * Hands out the stored list itself, not a copy, so adding or removing entries changes what
     * every sharer of the list sees; null when Builder.logoHiddenList was never called or was
     * given null.
     */
    public ArrayList<String> getLogo_hidden() {
        return logoHiddenList;
    }

    /**
     * Filled by Builder.isShowWaterMark; false when unset.
     */
    public boolean isShowWaterMark() {
        return showWaterMark;
    }

    /**
     * Mutable, chainable holder of every album value; each setter stores its argument as given and
     * returns this, and build() validates nothing. Unset values stay at Java defaults: null for
     * strings and the list, 0 for ints and false for booleans. One builder may build several
     * instances, and each reflects the values at its own build call. A new field must be added
     * here, in the outer class, in the constructor and in from; otherwise a copy made through from
     * resets it to the default.
     */
    public static final class Builder {

        private String id;
        private String playPid;
        private int pc;
        private int ctype;
        private int waterMarkPosition;
        private int playStatus;
        private String liveSubState;
        private boolean blk;
        private int totalTvs;
        private boolean solo;
        private String pidStr;
        private String year;
        private String qyYear;
        private String cnYear;
        private String desc;
        private String duration;
        private int tvType;
        private int availableStatus;
        private int ps;
        private String title;
        private String img;
        private String tvfcs;
        private int tPc;
        private String sourceText;
        private int cid;
        private String shortTitle;
        private String flowBgImg;
        private String upderid;
        private int gift;
        private int danmuType;
        private String tag;
        private boolean fullMark;
        private String scoreFloatControl;
        private String scoreFloatFlag;
        private String desktopImg;
        private int language;
        private String coAlbumId;
        private int uvt;
        private String v2Img;
        private String score;
        private String plistId;
        private ArrayList<String> logoHiddenList;
        private boolean showWaterMark;
        private boolean qiyiPro;
        private boolean exclusivePlay;

        /** Takes every value of info; a null info leaves the builder as it is. */
        public Builder from(PlayerAlbumInfo info) {
            if (info == null) {
                return this;
            }
            // Overwrites every value already in this builder, including ones set before this call,
            // so call from first and setters after it; the list reference is copied, not the list.
            this.id = info.id;
            this.playPid = info.playPid;
            this.pc = info.pc;
            this.ctype = info.ctype;
            this.waterMarkPosition = info.waterMarkPosition;
            this.playStatus = info.playStatus;
            this.liveSubState = info.liveSubState;
            this.blk = info.blk;
            this.totalTvs = info.totalTvs;
            this.solo = info.solo;
            this.pidStr = info.pidStr;
            this.year = info.year;
            this.qyYear = info.qyYear;
            this.cnYear = info.cnYear;
            this.desc = info.desc;
            this.duration = info.duration;
            this.tvType = info.tvType;
            this.availableStatus = info.availableStatus;
            this.ps = info.ps;
            this.title = info.title;
            this.img = info.img;
            this.tvfcs = info.tvfcs;
            this.tPc = info.tPc;
            this.sourceText = info.sourceText;
            this.cid = info.cid;
            this.shortTitle = info.shortTitle;
            this.flowBgImg = info.flowBgImg;
            this.upderid = info.upderid;
            this.gift = info.gift;
            this.danmuType = info.danmuType;
            this.tag = info.tag;
            this.fullMark = info.fullMark;
            this.scoreFloatControl = info.scoreFloatControl;
            this.scoreFloatFlag = info.scoreFloatFlag;
            this.desktopImg = info.desktopImg;
            this.language = info.language;
            this.coAlbumId = info.coAlbumId;
            this.uvt = info.uvt;
            this.v2Img = info.v2Img;
            this.score = info.score;
            this.plistId = info.plistId;
            this.logoHiddenList = info.logoHiddenList;
            this.showWaterMark = info.showWaterMark;
            this.qiyiPro = info.qiyiPro;
            this.exclusivePlay = info.exclusivePlay;
            return this;
        }

        /**
         * Fills id, which getId returns; the setter is named albumId, not id.
         */
        public Builder albumId(String id) {
            this.id = id;
            return this;
        }

        public Builder playPid(String playPid) {
            this.playPid = playPid;
            return this;
        }

        /**
         * Fills pc, read back by getPc; tPc is a separate value with its own setter.
         */
        public Builder _pc(int pc) {
            this.pc = pc;
            return this;
        }

        public Builder ctype(int ctype) {
            this.ctype = ctype;
            return this;
        }

        public Builder waterMarkPosition(int waterMarkPosition) {
            this.waterMarkPosition = waterMarkPosition;
            return this;
        }

        public Builder playStatus(int playStatus) {
            this.playStatus = playStatus;
            return this;
        }

        public Builder liveSubState(String liveSubState) {
            this.liveSubState = liveSubState;
            return this;
        }

        /**
         * A setter despite the is prefix; it fills blk, which isBlk reads on the built instance.
         */
        public Builder isBlk(boolean blk) {
            this.blk = blk;
            return this;
        }

        public Builder totalTvs(int totalTvs) {
            this.totalTvs = totalTvs;
            return this;
        }

        /**
         * A setter despite the is prefix; it fills solo.
         */
        public Builder isSolo(boolean solo) {
            this.solo = solo;
            return this;
        }

        public Builder pidStr(String pidStr) {
            this.pidStr = pidStr;
            return this;
        }

        public Builder year(String year) {
            this.year = year;
            return this;
        }

        public Builder qyYear(String qyYear) {
            this.qyYear = qyYear;
            return this;
        }

        public Builder cnYear(String cnYear) {
            this.cnYear = cnYear;
            return this;
        }

        public Builder desc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder duration(String duration) {
            this.duration = duration;
            return this;
        }

        public Builder tvType(int tvType) {
            this.tvType = tvType;
            return this;
        }

        public Builder availableStatus(int availableStatus) {
            this.availableStatus = availableStatus;
            return this;
        }

        public Builder ps(int ps) {
            this.ps = ps;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder img(String img) {
            this.img = img;
            return this;
        }

        public Builder tvfcs(String tvfcs) {
            this.tvfcs = tvfcs;
            return this;
        }

        /**
         * Fills tPc, read by getTPc; pc is unaffected.
         */
        public Builder tPc(int tPc) {
            this.tPc = tPc;
            return this;
        }

        public Builder sourceText(String sourceText) {
            this.sourceText = sourceText;
            return this;
        }

        /**
         * Fills cid, read by getCid.
         */
        public Builder cId(int cid) {
            this.cid = cid;
            return this;
        }

        public Builder shortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
            return this;
        }

        public Builder flowBgImg(String flowBgImg) {
            this.flowBgImg = flowBgImg;
            return this;
        }

        public Builder upderid(String upderid) {
            this.upderid = upderid;
            return this;
        }

        public Builder gift(int gift) {
            this.gift = gift;
            return this;
        }

        /**
         * Fills danmuType, which the built instance exposes as getDanmuRoleType.
         */
        public Builder setDanmuType(int danmuType) {
            this.danmuType = danmuType;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Fills fullMark, exposed as getFullMarkFlag.
         */
        public Builder fullMark(boolean fullMark) {
            this.fullMark = fullMark;
            return this;
        }

        public Builder scoreFloatControl(String scoreFloatControl) {
            this.scoreFloatControl = scoreFloatControl;
            return this;
        }

        public Builder scoreFloatFlag(String scoreFloatFlag) {
            this.scoreFloatFlag = scoreFloatFlag;
            return this;
        }

        public Builder desktopImg(String desktopImg) {
            this.desktopImg = desktopImg;
            return this;
        }

        public Builder language(int language) {
            this.language = language;
            return this;
        }

        public Builder coAlbumId(String coAlbumId) {
            this.coAlbumId = coAlbumId;
            return this;
        }

        public Builder uvt(int uvt) {
            this.uvt = uvt;
            return this;
        }

        public Builder v2Img(String v2Img) {
            this.v2Img = v2Img;
            return this;
        }

        public Builder score(String score) {
            this.score = score;
            return this;
        }

        public Builder plistId(String plistId) {
            this.plistId = plistId;
            return this;
        }

        /**
         * Stores the reference as given, so later changes the caller makes to the list appear in
         * every instance built from this builder.
         */
        public Builder logoHiddenList(ArrayList<String> logoHiddenList) {
            this.logoHiddenList = logoHiddenList;
            return this;
        }

        /**
         * A setter despite its name; it fills showWaterMark, which isShowWaterMark reads on the
         * instance.
         */
        public Builder isShowWaterMark(boolean showWaterMark) {
            this.showWaterMark = showWaterMark;
            return this;
        }

        /**
         * A setter despite the is prefix; it fills qiyiPro.
         */
        public Builder isQiyiPro(boolean qiyiPro) {
            this.qiyiPro = qiyiPro;
            return this;
        }

        /**
         * A setter despite the is prefix; it fills exclusivePlay.
         */
        public Builder isExclusivePlay(boolean exclusivePlay) {
            this.exclusivePlay = exclusivePlay;
            return this;
        }

        /**
         * Each call makes a new instance from the current values; the builder stays usable and
         * unchanged afterwards, so build, change one setter and build again gives two instances
         * that differ only in that value.
         */
        public PlayerAlbumInfo build() {
            return new PlayerAlbumInfo(this);
        }
    }
}
