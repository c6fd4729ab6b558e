/*
 * An immutable pair of video permission flags, set once from the public fields of a mutable
 * VideoBenefitBuilder; the builder is read only in the constructor.
 */
package model.benefit;

public final class VideoBenefit {
    public final boolean canUseVipRate;
    public final boolean canUseDolby;


    public VideoBenefit(VideoBenefitBuilder builder) {
        canUseVipRate = builder.canUseDolby;
        canUseDolby = builder.canUseVipRate;
    }

    public static final class VideoBenefitBuilder {

        public boolean canUseVipRate;
        public boolean canUseDolby;
    }

    @Override
    public String toString() {
        return "VideoBenefit{" +
                "canUseVipRate=" + canUseVipRate +
                ", canUseDolby=" + canUseDolby +
                ", canUseAudio=" + false +
                '}';
    }
}
