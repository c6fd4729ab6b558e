/*
 * Keeps one link of a rich text message as plain values. The outer class holds where the link sits
 * in the text and which business it opens, next to the raw biz_params string. The nested
 * JumpParams holds the fields read out of that string. Both classes are Serializable with a fixed
 * serialVersionUID. JumpParams is created together with the link, so the two are always serialized
 * together. Every setter stores its value as given, with no range or format checks.
 */
package com.iqiyi.im.core.entity;

import java.io.Serializable;

/**
 * One link of a rich text message: the range of the text it covers (location, length), the
 * business it opens (bizId) with its raw biz_params JSON, and the fields read from that JSON.
 */
public class RichTxtMsgJump implements Serializable {

    /**
     * Fixed at 1, so a serialized link still reads back after fields are added or removed; fields
     * missing from the stream take their default values.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Start and count of the covered text; nothing here checks that either one fits inside the
     * message text.
     */
    private int location;
    private int length;
    private int bizId;
    /**
     * The raw JSON as received; setting it again does not refill jumpParams, which keeps whatever
     * was last written into it.
     */
    private String bizParams;
    /**
     * Final and created with the link, so every link owns exactly one JumpParams from construction
     * on; parsing can only fill it in place, never replace it.
     */
    private final JumpParams jumpParams = new JumpParams();

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public String getBizParams() {
        return bizParams;
    }

    public void setBizParams(String bizParams) {
        this.bizParams = bizParams;
    }

    /** Never null; filled from biz_params while the message is parsed. */
    public JumpParams getJumpParams() {
        return jumpParams;
    }

    /**
     * The fields of biz_params that the link targets read (circle, feed, video, web page, order,
     * user).
     */
    public static class JumpParams implements Serializable {

        /**
         * A nested class is serialized as its own class, so it needs its own fixed
         * serialVersionUID, kept at 1 like the outer one.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Fields never set keep Java defaults: 0 for the numeric ids, types and levels, false for
         * fromPlayer, and null for the strings.
         */
        private long circleId;
        private int circleType;
        private String circleName;
        private long feedId;
        private int feedType;
        private boolean fromPlayer;
        private int listType;
        private long tvid;
        private long albumid;
        private int propid;
        private String topUrl;
        private int userLevel;
        private String url;
        private long fundingId;
        private int isMember;
        private String orderCode;
        private String jumpJson;
        private long uid;
        private long pid;
        private int showId;
        private String copyText;

        public long getCircleId() {
            return circleId;
        }

        public void setCircleId(long circleId) {
            this.circleId = circleId;
        }

        public int getCircleType() {
            return circleType;
        }

        public void setCircleType(int circleType) {
            this.circleType = circleType;
        }

        public String getCircleName() {
            return circleName;
        }

        public void setCircleName(String circleName) {
            this.circleName = circleName;
        }

        public long getFeedId() {
            return feedId;
        }

        public void setFeedId(long feedId) {
            this.feedId = feedId;
        }

        /**
         * feedType, fromPlayer, listType, pid and showId have setters but no getters here; they
         * are stored and serialized, but no code can read them back through this class.
         */
        public void setFeedType(int feedType) {
            this.feedType = feedType;
        }

        public void setFromPlayer(boolean fromPlayer) {
            this.fromPlayer = fromPlayer;
        }

        public void setListType(int listType) {
            this.listType = listType;
        }

        public long getTvid() {
            return tvid;
        }

        public void setTvid(long tvid) {
            this.tvid = tvid;
        }

        public long getAlbumid() {
            return albumid;
        }

        public void setAlbumid(long albumid) {
            this.albumid = albumid;
        }

        public int getPropid() {
            return propid;
        }

        public void setPropid(int propid) {
            this.propid = propid;
        }

        public String getTopUrl() {
            return topUrl;
        }

        public void setTopUrl(String topUrl) {
            this.topUrl = topUrl;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getFundingId() {
            return fundingId;
        }

        public void setFundingId(long fundingId) {
            this.fundingId = fundingId;
        }

        public int getIsMember() {
            return isMember;
        }

        public void setIsMember(int isMember) {
            this.isMember = isMember;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getJumpJson() {
            return jumpJson;
        }

        public void setJumpJson(String jumpJson) {
            this.jumpJson = jumpJson;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setPid(long pid) {
            this.pid = pid;
        }

        public void setShowId(int showId) {
            this.showId = showId;
        }

        public String getCopyText() {
            return copyText;
        }

        /**
         * Stored as given; a null or empty string is kept unchanged.
         */
        public void setCopyText(String copyText) {
            this.copyText = copyText;
        }
    }
}
