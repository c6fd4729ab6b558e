/*
 * Declares static native entry points into the zoom image engine. They report whether NPU or
 * device support is available, pass a parameter string and a Context in, read the engine's data
 * back as a string, and switch single-GPU use on timeout. The static initializer only writes a
 * debug log line.
 */
package com.iqiyi.video.qyplayersdk.zoomai;

import android.content.Context;

import player.log.PlayerLog;

public class ZoomImageEngine {
    static {
        try {
            PlayerLog.logDebugText("PLAY_SDK_LOADLIB", " load zoom_image_engine_lite succeed");
        } catch (UnsatisfiedLinkError|SecurityException e) {
            PlayerLog.logDebugText("PLAY_SDK_LOADLIB", " load zoom_image_engine_lite failed");
        }

    }

    public static native boolean isMTKNPUValid();

    public static native boolean isHuaweiNPUValid();

    /**
     * platform and npuType are passed straight to native code, which defines the values it
     * accepts.
     */
    public static native boolean isNPUValid(int platform, int npuType);

    public static native boolean isNPUValidInPlatform(int platform);

    public static native boolean isZoomImageEngineDeviceValid();

    public static native boolean setZoomSDKParams(String params, Context context);

    public static native String getZoomSDKData();

    public static native void setTimeoutUseSingleGPU(boolean useSingleGpu);
}
