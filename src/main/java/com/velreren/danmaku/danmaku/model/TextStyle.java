/*
 * Mutable text and stroke colors stored as ints, plus a gradient orientation enum. toString prints
 * both colors in hex.
 */
package com.velreren.danmaku.danmaku.model;

public final class TextStyle {

    /**
     * Gradient orientation
     *
     */
    public enum GradientOrientation {
        VERTICAL,

        HORIZONTAL,
    }

    /**
     * Text color
     */
    public int textColor;

    /**
     * Stroke color of bullet
     */
    public int strokeColor;

    @Override
    public final String toString() {
        // toHexString drops leading zeros, so 0x00FF00FF prints as ff00ff.
        return "TextStyle{" +
                "mTextColor=" + Integer.toHexString(textColor) +
                ", mStrokeColor=" + Integer.toHexString(strokeColor) +
                '}';
    }
}
