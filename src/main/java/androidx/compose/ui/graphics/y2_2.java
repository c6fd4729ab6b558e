/*
 * Ties a graphics layer's lifetime to composition: the layer is created from the context as soon
 * as the observer is built, and it is handed back to that same context when the observer is
 * forgotten or abandoned.
 */
package androidx.compose.ui.graphics;

import androidx.compose.runtime.RememberObserver;
import androidx.compose.ui.graphics.layer.GraphicsLayer;

import org.jetbrains.annotations.NotNull;

public final class y2_2 implements RememberObserver {
    @NotNull
    public final GraphicsContext a;
    @NotNull
    public final GraphicsLayer b;

    public y2_2(@NotNull GraphicsContext graphicsContext) {
        this.a = graphicsContext;
        // Created here rather than in onRemembered, so an observer that is abandoned before being
        // remembered still has a layer to release.
        this.b = graphicsContext.createGraphicsLayer();
    }

    @Override
    public final void onAbandoned() {
        this.a.releaseGraphicsLayer(this.b);
    }

    @Override
    public final void onForgotten() {
        this.a.releaseGraphicsLayer(this.b);
    }

    /**
     * Nothing needs to happen here, because the layer already exists from construction.
     */
    @Override
    public final void onRemembered() {
    }
}
