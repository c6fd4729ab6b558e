/*
 * Mutable pair of position and alpha from 0 to 1, filled in by GradientFillBuilder.
 */
package lottie.gradient;

/**
 * 颜色Alpha停止标记
 */
public final class StopAlpha {
    public double position;
    public double alpha;
}
