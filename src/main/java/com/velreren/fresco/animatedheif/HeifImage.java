/*
 * Decodes animated HEIF data through native methods and serves the image pipeline both as the
 * decoder and as the decoded image. A static block runs the native setup once per class load and
 * records success in initialized; every factory and decode method returns null while that flag is
 * false. The factories return instances built by native code, and getFrame hands out HeifFrame
 * objects tagged with their index. Getters turn IllegalStateException into a printed trace and a 0
 * or empty result. dispose marks the image so that later getFrame calls return null.
 */
package com.velreren.fresco.animatedheif;

import android.graphics.Bitmap;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.logging.FLog;
import com.facebook.imagepipeline.animated.base.AnimatedDrawableFrameInfo;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.velreren.basecode.libheif.HeifNative;

import java.nio.ByteBuffer;

import com.facebook.common.internal.DoNotStrip;

import com.facebook.imagepipeline.animated.factory.AnimatedImageDecoder;


/**
 * Heif animated image (consists of a list of animation frames).
 */
public class HeifImage implements AnimatedImage, AnimatedImageDecoder {

    /**
     * Set once by the static block, and left false if any setup step threw; the catch logs that
     * failure.
     */
    public static boolean initialized = false;
    /**
     * Set by dispose before the native release; only getFrame reads it.
     */
    public boolean disposed = false;

    static {
        // HeifNative.init runs only after all three f calls return. Any Throwable is caught, so a
        // failed setup does not make class loading itself fail.
        try {
            com.google.mlkit.common.sdkinternal.b_2.f("c++_shared");
            com.google.mlkit.common.sdkinternal.b_2.f("heif");
            com.google.mlkit.common.sdkinternal.b_2.f("heif_jni");
            HeifNative.init();
            initialized = true;
        } catch (Throwable t) {
            FLog.e("HeifImage", "init HeifImage error", t);
            initialized = false;
        }
    }

    /**
     * Builds an instance with no native handle, which can act as the decoder that
     * decodeFromByteBuffer and decodeFromNativeMemory are called on.
     */
    public HeifImage() {
    }

    public static HeifImage createFromByteArray(ByteBuffer byteBuffer,
        ImageDecodeOptions options) {
        if (!initialized) {
            FLog.e("HeifImage", "HeifImage is init fail");
            return null;
        }
        // The buffer's whole backing array goes to the native factory, so the buffer must be
        // backed by an accessible array; otherwise array() throws.
        byteBuffer.rewind();
        return nativeCreateFromDirectByteBuffer(byteBuffer.array());
    }

    public static HeifImage createFromByteArray(byte[] bytes) {
        if (!initialized) {
            FLog.e("HeifImage", "HeifImage is init fail");
            return null;
        }
        return nativeCreateFromDirectByteBuffer(bytes);
    }

    public static HeifImage createFromNativeMemory(
            long nativePtr, int length, ImageDecodeOptions options) {
        if (!initialized) {
            FLog.e("HeifImage", "HeifImage is init fail");
            return null;
        }
        // A zero pointer throws IllegalArgumentException here, before any native call; length is
        // passed on unchecked.
        Preconditions.checkArgument(nativePtr != 0);
        return nativeCreateFromNativeMemory(nativePtr, length);
    }

    /**
     * Ignores the receiver's own state and returns a new image, or null when setup failed.
     */
    @Override
    public AnimatedImage decodeFromByteBuffer(
            ByteBuffer byteBuffer,
            ImageDecodeOptions options) {
        if (!initialized) {
            FLog.e("HeifImage", "HeifImage is init fail");
            return null;
        }
        return HeifImage.createFromByteArray(byteBuffer, options);
    }

    @Override
    public AnimatedImage decodeFromNativeMemory(
            long nativePtr,
            int length,
            ImageDecodeOptions options) {
        if (!initialized) {
            FLog.e("HeifImage", "HeifImage is init fail");
            return null;
        }
        return HeifImage.createFromNativeMemory(nativePtr, length, options);
    }

    @Override
    public Bitmap.Config getAnimatedBitmapConfig() {
        return null;
    }

    @Override
    public int getWidth() {
        try {
            return nativeGetWidth();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getHeight() {
        try {
            return nativeGetHeight();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        try {
            return nativeGetDuration();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getLoopCount() {
        try {
            return nativeGetLoopCount();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getFrameCount() {
        try {
            return nativeGetFrameCount();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int[] getFrameDurations() {
        try {
            return nativeGetFrameDurations();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Returns an empty array, not null, when the native call throws.
        return new int[0];
    }

    @Override
    public AnimatedDrawableFrameInfo getFrameInfo(int index) {
        // The frame is needed only for its geometry, so it is disposed in the finally block even
        // if building the info throws. Blend and disposal values are fixed and not read from the
        // frame.
        HeifFrame heifFrame = getFrame(index);
        heifFrame.frameIndex = index;
        try {
            return new AnimatedDrawableFrameInfo(
                    index,
                    heifFrame.getXOffset(),
                    heifFrame.getYOffset(),
                    heifFrame.getWidth(),
                    heifFrame.getHeight(),
                    AnimatedDrawableFrameInfo.BlendOperation.NO_BLEND,
                    AnimatedDrawableFrameInfo.DisposalMethod.DISPOSE_TO_BACKGROUND);
        } finally {
            heifFrame.dispose();
        }
    }

    @Override
    public HeifFrame getFrame(int index) {
        // After dispose, this returns null instead of calling into native code.
        if (disposed) {
            return null;
        }
        try {
            HeifFrame frame = nativeGetFrame(index);
            frame.frameIndex = index;
            return frame;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // On a native failure the caller gets a frame built with a 0 handle and frameIndex still
        // -1, rather than null.
        return new HeifFrame(0);

    }

    @Override
    public boolean doesRenderSupportScaling() {
        return false;
    }

    @Override
    public int getSizeInBytes() {
        try {
            return nativeGetSizeInBytes();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void dispose() {
        try {
            // The flag is set before nativeDispose, so getFrame refuses work even if the native
            // release throws.
            disposed = true;
            nativeDispose();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void finalize() {
        nativeFinalize();
    }

    private native int nativeGetWidth();

    private native int nativeGetHeight();

    private native int nativeGetDuration();

    private native int nativeGetFrameCount();

    private native int[] nativeGetFrameDurations();

    private native int nativeGetLoopCount();

    private native void nativeDispose();

    private native void nativeFinalize();

    private native int nativeGetSizeInBytes();

    private native HeifFrame nativeGetFrame(int index);


    /**
     * Handle supplied by the native factories through the long constructor; the no-argument
     * constructor leaves it at 0.
     */
    @DoNotStrip
    private long mNativeContext;

    @DoNotStrip
    public HeifImage(long nativeContext) {
        mNativeContext = nativeContext;
    }

    private static native HeifImage nativeCreateFromDirectByteBuffer(byte[] byteBuffer);

    private static native HeifImage nativeCreateFromNativeMemory(
            long nativePtr,
            int length);
}
