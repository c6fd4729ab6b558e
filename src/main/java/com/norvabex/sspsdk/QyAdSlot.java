package com.norvabex.sspsdk;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One ad request's slot: the ad code id it asks for, the video it plays beside and the request
 * counters AdProvider keeps on it (requestTimes, refreshIndex) and the values it carries back
 * (videoEventId, sei). Built with newQyAdSlot()...build(); the builder's callers set only the
 * code id, video, mute and negative-feedback values, so the other request values are those of a
 * plain slot (no album or channel, one ad, portrait, no pre-request, deep link or reward).
 */
public class QyAdSlot {

    private static final AtomicInteger SLOT_SEQUENCE = new AtomicInteger();

    private final String codeId;
    private final String videoId;
    private final boolean mute;
    private final boolean supportNegativeFeedback;
    private final String slotKey;

    /** How many requests were sent for this slot. */
    public int requestTimes;
    /** How many times the slot was refreshed. */
    public int refreshIndex;
    /** The event id the video's extra data gave for this slot. */
    public String videoEventId;
    /** The pingback channel the last request's pingback config named. */
    public String sei;
    /** Whether a reward was already granted on this slot. */
    public boolean rewardFlag;

    private QyAdSlot(Builder builder) {
        codeId = builder.codeId;
        videoId = builder.videoId;
        mute = builder.mute;
        supportNegativeFeedback = builder.supportNegativeFeedback;
        // Each built slot has its own key, so two requests for one code id are told apart.
        slotKey = codeId + "_" + SLOT_SEQUENCE.incrementAndGet();
    }

    public static Builder newQyAdSlot() {
        return new Builder();
    }

    public String getCodeId() {
        return codeId;
    }

    public String getSlotKey() {
        return slotKey;
    }

    public String getVideoId() {
        return videoId;
    }

    /** The album of the video; the slot is built without one. */
    public String getAlbumId() {
        return null;
    }

    /** The channel of the video; 0 when the slot is built without one. */
    public long getChannelId() {
        return 0L;
    }

    /** The media's extra data (JSON text); the slot is built without any. */
    public String getMediaExtra() {
        return null;
    }

    public boolean isSupportPreRequest() {
        return false;
    }

    public boolean isSupportDeepLink() {
        return false;
    }

    public int getRewardAmount() {
        return 0;
    }

    /** 1 for a landscape video ad, 0 for portrait. */
    public int getVideoAdOrientation() {
        return 0;
    }

    /** How many ads the slot asks for. */
    public int getAdCount() {
        return 1;
    }

    public static final class Builder {
        private String codeId;
        private String videoId;
        private boolean mute = true;
        private boolean supportNegativeFeedback = true;

        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder videoId(String videoId) {
            this.videoId = videoId;
            return this;
        }

        public Builder isMute(boolean mute) {
            this.mute = mute;
            return this;
        }

        public Builder supportNegativeFeedback(boolean support) {
            this.supportNegativeFeedback = support;
            return this;
        }

        public QyAdSlot build() {
            return new QyAdSlot(this);
        }
    }
}
