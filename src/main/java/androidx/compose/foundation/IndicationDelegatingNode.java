/*
 * A DelegatingNode subclass whose only addition is a public delegate field, annotated non-null,
 * for other code to assign.
 */
package androidx.compose.foundation;

import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.node.DelegatingNode;

import org.jetbrains.annotations.NotNull;

public final class IndicationDelegatingNode
        extends DelegatingNode {
    @NotNull
    public DelegatableNode delegate;
}
