/*
 * Immutable gradient stop: a position, which GradientFillBuilder expects from 0 to 1, and an ARGB
 * color.
 */
package lottie.gradient;

/**
 * 颜色停止标记
 */
public final class ColorStop {
    public final double position;
    public final int color;

    public ColorStop(double position, int color) {
        this.position = position;
        this.color = color;
    }
}
