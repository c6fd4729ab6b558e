/*
 * Keeps an AsyncImagePainter's lifecycle in step with a Compose modifier node. The constructor
 * stores the alignment, content scale, alpha, intrinsic-size flag, content description and size
 * resolver in fields inherited from PainterModifierNode, and keeps the painter. On attach, the
 * painter gets the node's coroutine scope and is then told it was remembered. Detach calls
 * onForgotten to match that. Reset calls the painter's d with null.
 */
package app.coroutine;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.ContentScale;

import coil3.compose.AsyncImagePainter;
import coil3.compose.ConstraintsSizeResolver;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class AsyncImageModifierNode extends PainterModifierNode {
    @NotNull
    public final AsyncImagePainter painter;

    public AsyncImageModifierNode(@NotNull AsyncImagePainter painter, @NotNull Alignment alignment, @NotNull ContentScale contentScale, float alpha, boolean sizeToIntrinsics, @Nullable String contentDescription, @Nullable ConstraintsSizeResolver sizeResolver) {
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.alpha = alpha;
        this.sizeToIntrinsics = sizeToIntrinsics;
        this.contentDescription = contentDescription;
        this.sizeResolver = sizeResolver;
        this.painter = painter;
    }

    @Override
    public final void onAttach() {
        // A node's coroutine scope is tied to its attachment and is cancelled when the node
        // detaches, so it is read here on every attach and not kept from the constructor.
        CoroutineScope coroutineScope = getCoroutineScope();
        AsyncImagePainter asyncImagePainter = this.painter;
        // Hands the node's coroutine scope to the painter before it starts loading
        asyncImagePainter.h = coroutineScope;
        asyncImagePainter.onRemembered();
    }

    @Override
    public final void onDetach() {
        // Pairs with the onRemembered call in onAttach, so each attach is matched by a forget when
        // the node leaves the tree.
        this.painter.onForgotten();
    }

    @Override
    public final void onReset() {
        this.painter.d(null);
    }
}
