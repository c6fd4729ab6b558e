/*
 * Mutable width and height holder that HeifNative.decodeHeif2RGBAFromBytes receives;
 * HeifDecoderUtil reads both values back to size the output bitmap, and both start at 0.
 */
package com.velreren.basecode.libheif;

public class HeifSize {


    public int width;

    public int height;

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "HeifSize{" +
                "width=" + width +
                ", height=" + height +
                '}';
    }
}
