/*
 * Wraps one frame of an animated HEIF image and forwards its size, offset, duration and drawing
 * calls to native methods. Each getter turns an IllegalStateException from its native call into a
 * printed stack trace and a 0 result, and renderFrame and dispose swallow that exception the same
 * way. HeifImage.getFrame sets frameIndex, and renderIndexFrame passes that index together with
 * the frame's own width and height.
 */
package com.velreren.fresco.animatedheif;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.animated.base.AnimatedImageFrame;

import com.facebook.common.internal.DoNotStrip;

/**
 * Animated HEIF Frame wrapper class.
 */
public class HeifFrame implements AnimatedImageFrame {

    /**
     * Handle passed in at construction; HeifImage.getFrame builds a frame with 0 here when its
     * native lookup throws.
     */
    @DoNotStrip
    private long mNativeContext;

    @DoNotStrip
    public HeifFrame(long nativeContext) {
        mNativeContext = nativeContext;
    }

    /**
     * Stays -1 until HeifImage.getFrame or getFrameInfo assigns the index the frame was fetched
     * with.
     */
    public int frameIndex = -1;

    @Override
    public final void dispose() {
        try {
            nativeDispose();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getWidth() {
        try {
            return nativeGetWidth();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public final int getHeight() {
        try {
            return nativeGetHeight();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public final int getDurationMs() {
        try {
            return nativeGetDurationMs();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public final int getXOffset() {
        try {
            return nativeGetXOffset();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public final int getYOffset() {
        try {
            return nativeGetYOffset();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 如非必要，请勿使用该方法
     *
     * @param bitmap bitmap
     */
    public final void renderIndexFrame(Bitmap bitmap) {
        // Unlike the other calls, this one does not catch IllegalStateException, and if getWidth
        // or getHeight failed, 0 is passed for that size.
        nativeRenderIndexFrame(getWidth(), getHeight(), frameIndex, bitmap);
    }

    @Override
    public final void renderFrame(int width, int height, Bitmap bitmap) {
        try {
            // The caller chooses the target size; OneFrameHeifDecoder passes the image's own width
            // and height along with a bitmap of that size.
            nativeRenderFrame(width, height, bitmap);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private native void nativeDispose();

    private native void nativeFinalize();

    private native int nativeGetXOffset();

    private native int nativeGetYOffset();

    private native int nativeGetWidth();

    private native int nativeGetHeight();

    private native int nativeGetDurationMs();

    private native int nativeGetTransparentPixelColor();

    @DoNotStrip
    private native int nativeGetDisposalMode();

    @DoNotStrip
    private native boolean nativeHasTransparency();

    private native void nativeRenderFrame(int width, int height, Bitmap bitmap);

    private native void nativeRenderIndexFrame(int width, int height, int index, Bitmap bitmap);
}
