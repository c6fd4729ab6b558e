/*
 * An immutable snapshot of two audio permission flags, copied once from the public fields of a
 * mutable AudioBenefitBuilder that is read only in the constructor.
 */
package model.benefit;

public final class AudioBenefit {
    public final boolean canUseAudio;
    public final boolean isOnTrialListening;

    public AudioBenefit(AudioBenefitBuilder builder) {
        canUseAudio = builder.canUseAudio;
        isOnTrialListening = builder.isOnTrialListening;
    }

    public static final class AudioBenefitBuilder {

        public boolean canUseAudio;
        public boolean isOnTrialListening;

    }

    @Override
    public String toString() {
        return "AudioBenefit{" +
                ", canUseAudio=" + canUseAudio +
                ", isOnTrialListening=" + isOnTrialListening +
                '}';
    }
}
