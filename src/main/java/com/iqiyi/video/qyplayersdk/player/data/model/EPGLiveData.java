/*
 * Immutable live-play message made through its nested Builder: set the fields in any order,
 * optionally start from an existing message with copyFrom, then call build, which copies every
 * builder field into the final fields. A built instance never changes, and later builder calls
 * don't touch messages already built, so one builder can yield several variants. Strings that were
 * never set stay null, and qd and startTime stay 0.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

/**
 * A message of a live (EPG) play: its type and failure type, the channel, program and
 * vod ids, the start time, the quality and the server and core error answers.
 */
public class EPGLiveData {

    private final String msgType;
    private final String failType;
    private final int qd;
    private final String tvId;
    private final long startTime;
    private final String channelId;
    private final String vodId;
    private final String pumaErrorCode;
    private final String vrsResult;

    /**
     * The only constructor is private and reads the builder field by field, so a new field must be
     * added to the builder, here and in copyFrom, or it will be dropped.
     */
    private EPGLiveData(Builder builder) {
        this.msgType = builder.msgType;
        this.failType = builder.failType;
        this.qd = builder.qd;
        this.tvId = builder.tvId;
        this.startTime = builder.startTime;
        this.channelId = builder.channelId;
        this.vodId = builder.vodId;
        this.pumaErrorCode = builder.pumaErrorCode;
        this.vrsResult = builder.vrsResult;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getFailType() {
        return failType;
    }

    public int getQd() {
        return qd;
    }

    public String getTvId() {
        return tvId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getVodId() {
        return vodId;
    }

    public String getPumaErrorCode() {
        return pumaErrorCode;
    }

    public String getVrsResult() {
        return vrsResult;
    }

    /**
     * Each setter returns the same builder for chaining; none checks its argument, so nulls and
     * negative numbers are stored as given.
     */
    public static final class Builder {

        private String msgType;
        private String failType;
        private int qd;
        private String tvId;
        private long startTime;
        private String channelId;
        private String vodId;
        private String pumaErrorCode;
        private String vrsResult;

        /** Takes every value of info; a null info leaves the builder as it is. */
        public Builder copyFrom(EPGLiveData info) {
            if (info == null) {
                return this;
            }
            // Overwrites all nine fields, so calling copyFrom after other setters discards them;
            // call it first and then set only what differs, e.g. copyFrom(old).failType(x).build()
            // keeps old's other eight fields.
            this.msgType = info.msgType;
            this.failType = info.failType;
            this.qd = info.qd;
            this.tvId = info.tvId;
            this.startTime = info.startTime;
            this.channelId = info.channelId;
            this.vodId = info.vodId;
            this.pumaErrorCode = info.pumaErrorCode;
            this.vrsResult = info.vrsResult;
            return this;
        }

        public Builder msgType(String msgType) {
            this.msgType = msgType;
            return this;
        }

        public Builder failType(String failType) {
            this.failType = failType;
            return this;
        }

        public Builder qd(int qd) {
            this.qd = qd;
            return this;
        }

        public Builder tvId(String tvId) {
            this.tvId = tvId;
            return this;
        }

        public Builder startTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder channelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder vodId(String vodId) {
            this.vodId = vodId;
            return this;
        }

        public Builder pumaErrorCode(String pumaErrorCode) {
            this.pumaErrorCode = pumaErrorCode;
            return this;
        }

        public Builder vrsResult(String vrsResult) {
            this.vrsResult = vrsResult;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new instance from the builder's current
         * values.
         */
        public EPGLiveData build() {
            return new EPGLiveData(this);
        }
    }
}
