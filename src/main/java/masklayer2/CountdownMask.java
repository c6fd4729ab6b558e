package masklayer2;

/** A mask layer that counts down once attached (MaskLayerPresenter starts it; CountdownMaskView ticks it). */
public interface CountdownMask {
    void startCountdown();
}
