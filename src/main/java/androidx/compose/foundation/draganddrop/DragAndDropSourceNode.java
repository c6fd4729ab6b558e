/*
 * A delegating node that holds a suspending drag-and-drop source handler, which runs with a
 * DragAndDropSourceScope receiver.
 */
package androidx.compose.foundation.draganddrop;

import androidx.compose.foundation.ExperimentalFoundationApi;
import androidx.compose.ui.node.DelegatingNode;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

@ExperimentalFoundationApi
public final class DragAndDropSourceNode extends DelegatingNode {
    @NotNull
    public Function2<? super DragAndDropSourceScope, ? super Continuation<? super Unit>, ? extends Object> dragAndDropSourceHandler;

    // Not meant to be called: always throws.
    public DragAndDropSourceNode() {
        throw null;
    }

    /**
     * This is the usable constructor. Its argument is ignored, and the handler field is left for
     * the caller to assign.
     */
    public DragAndDropSourceNode(int i) {}
}
