/*
 * Declares the native entry points that HeifDecoderUtil calls; the static initializer passes
 * c++_shared, heif and heif_jni to NativeLibLoader.loadLibrary, in that order, when the class
 * initializes.
 */
package com.velreren.basecode.libheif;

import app.nativelib.NativeLibLoader;

public class HeifNative {
    public static native byte[] decodeHeif2RGBAFromBytes(HeifSize size, byte[] data, int pixelFormat, int width, int height);

    public static native void getHeifSize(HeifSize size, byte[] data);

    public static native void init();

    static {
        NativeLibLoader.loadLibrary("c++_shared");
        NativeLibLoader.loadLibrary("heif");
        NativeLibLoader.loadLibrary("heif_jni");
    }
}
