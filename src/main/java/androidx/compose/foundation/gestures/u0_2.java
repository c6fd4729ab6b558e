package androidx.compose.foundation.gestures;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ui.style.UISize;

/**
 * Function0 picked by a. Case 2 only returns Unit, and any other value builds a new UISize from
 * fixed pixel strings on each call.
 */
public final class u0_2 implements Function0 {
    public final int a;

    public u0_2(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 2:
                return Unit.INSTANCE;
            default:
                return new UISize("26px", "30px", "30px", "34px", "30px");
        }
    }
}
