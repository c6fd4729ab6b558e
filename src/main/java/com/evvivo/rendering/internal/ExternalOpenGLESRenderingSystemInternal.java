/*
 * Drives a native rendering system through a long handle. The constructor obtains the handle by
 * passing the chosen rendering API to createNative and stores it in the final field a. a()
 * forwards it to the native update call, b() to the native draw call, and c() to destroyNative.
 */
package com.evvivo.rendering.internal;

import androidx.annotation.NonNull;

import com.evvivo.common.rendering.RenderSettings$RenderingAPI;
import com.evvivo.internal.EvvivoSDKInternal;

import render.RenderExtension;

public final class ExternalOpenGLESRenderingSystemInternal {
    @NonNull
    public final EvvivoSDKInternal.c_2 b;
    /** Handle of the native rendering system. */
    public final long a;

    /**
     * The API is sent as its ordinal, so reordering the RenderingAPI constants changes the integer
     * the native side receives.
     */
    public ExternalOpenGLESRenderingSystemInternal(RenderSettings$RenderingAPI target, @NonNull final EvvivoSDKInternal.c_2 sdkInternal) {
        this.a = createNative(target.ordinal());
        this.b = sdkInternal;
    }

    public final RenderExtension c = new RenderExtension() {
        public boolean a = false;
    };


    public final void a() {
        nativeUpdate(a);
    }

    /**
     * Calls the native draw with the same handle that a() updates.
     */
    public final void b() {
        nativeDraw(a);
    }

    public final void c() {
        destroyNative(this.a);
    }

    private native void nativeDraw(long nativeSystemHandle);

    private native void nativeUpdate(long nativeSystemHandle);

    private native long createNative(int renderingApi);

    private native void destroyNative(long nativeSystemHandle);

    private native void nativeSetCameraFrameRenderingTargetTextureId(long nativeSystemHandle, int textureId);

    private native void nativeSetRenderDestination(long nativeSystemHandle, int frameBufferObjectId);
}
