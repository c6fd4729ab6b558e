/*
 * Carries what a FrameRenderTask needs after rendering: the renderer whose counter it bumps, the
 * shared slot array, the target count in frameCounts[0], and the frame delay.
 */
package com.velreren.share.helper;

import android.graphics.Bitmap;

public final class RenderParams {

    public final FrameRenderer renderer;
    public final Bitmap[] bitmaps;
    public final int[] frameCounts;
    public final int frameDelay;

    public RenderParams(FrameRenderer renderer, Bitmap[] bitmaps, int[] frameCounts, int frameDelay) {
        this.renderer = renderer;
        this.bitmaps = bitmaps;
        this.frameCounts = frameCounts;
        this.frameDelay = frameDelay;
    }

}
