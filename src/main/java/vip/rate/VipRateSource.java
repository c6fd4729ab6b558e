/*
 * Carries the inputs that describe a VIP rate source: source, user and VIP user type arrays,
 * content type, try-see time and playback position. The constructor sets each field from a Builder
 * whose fields are filled in directly, and toString prints them with short keys such as s, ut and
 * vut.
 */
package vip.rate;

import java.util.Arrays;

public final class VipRateSource {

    public final int source;

    public final int[] userTypes;

    public final int[] vipUserTypes;

    public final int contentType;

    public final int trySeeTime;

    public final long currentPosition;

    public VipRateSource(final Builder builder) {
        this.source = builder.source;
        // The array references are shared with the builder, so later changes to the builder's
        // arrays also show up here.
        this.userTypes = builder.userTypes;
        this.vipUserTypes = builder.vipUserTypes;
        this.contentType = builder.contentType;
        this.trySeeTime = builder.trySeeTime;
        this.currentPosition = builder.currentPosition;
    }

    /**
     * Has no build method; set its fields and pass it to the constructor, and any fields left
     * unset give 0 or null.
     */
    public static final class Builder {
        public int source;
        public int[] userTypes;
        public int[] vipUserTypes;
        public int contentType;
        public int trySeeTime;
        public long currentPosition;
    }

    @Override
    public String toString() {
        return "VipRateSource{" +
                "s=" + source +
                ", ut=" + Arrays.toString(userTypes) +
                ", vut=" + Arrays.toString(vipUserTypes) +
                ", ctype=" + contentType +
                ", trySeeTime=" + trySeeTime +
                ", currentPosition=" + currentPosition +
                '}';
    }
}
