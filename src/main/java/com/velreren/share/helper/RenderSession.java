/*
 * Pairs a renderer with the callback that ShareGifHelper uses to report success or failure before
 * it releases that renderer.
 */
package com.velreren.share.helper;

import share.poster.PosterGifCallback;

public final class RenderSession {
    
    public final FrameRenderer renderer;
    public final PosterGifCallback callback;
    
    public RenderSession(FrameRenderer renderer, PosterGifCallback callback) {
        this.renderer = renderer;
        this.callback = callback;
    }
}
