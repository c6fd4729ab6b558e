/*
 * Zero-argument function whose behaviour is picked by a. The shared target b is cast to a
 * different type in each case.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.MutableState;
import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class u2_2 implements Function0 {
    public final int a;
    public final Object b;

    /**
     * The target comes first and the selector second; the fields store them the other way round.
     */
    public u2_2(Object target, int i) {
        this.a = i;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        // Value 0 calls a text-field helper, and 1 calls the embedding provider. Any other value
        // sets the Boolean state to false and returns Unit.
        switch (this.a) {
            case 0:
                return TextFieldSelectionManager_androidKt.d((TextFieldSelectionManager) this.b);
            case 1:
                return SafeActivityEmbeddingComponentProvider.E((SafeActivityEmbeddingComponentProvider) this.b);
            default:
                ((MutableState) this.b).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
