/*
 * Runs one of several no-argument actions, picked by the kind stored in a, on the target in b.
 * Kind 0 builds a ComposeInputMethodManager for the Android view that hosts the b_2 node. Kind 3
 * opens the material selector of a GenerateVideoActivity and returns Unit. Every other kind calls
 * AbstractLongTimeSource.a.
 */
package androidx.compose.foundation.text.handwriting;

import androidx.compose.foundation.text.input.internal.ComposeInputMethodManager_androidKt;
import androidx.compose.foundation.text.modifiers.SelectionController;
import androidx.compose.ui.node.DelegatableNode_androidKt;
import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import com.iqiyi.evvolio.publish.generate.GenerateVideoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.time.AbstractLongTimeSource;

public final class a_2 implements Function0 {
    public final int a;
    public final Object b;

    public a_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        // a selects which of the merged lambda bodies runs
        switch (this.a) {
            case 0: {
                // b_2 wraps this case in a lazy value, so the view lookup runs only on first use
                // and not while the node is being built.
                return ComposeInputMethodManager_androidKt.ComposeInputMethodManager(DelegatableNode_androidKt.requireView((b_2) this.b));
            }
            case 3: {
                GenerateVideoActivity.openMaterialSelector((GenerateVideoActivity) this.b);
                return Unit.INSTANCE;
            }
            default:
                return AbstractLongTimeSource.a((AbstractLongTimeSource) this.b);
        }
    }
}
