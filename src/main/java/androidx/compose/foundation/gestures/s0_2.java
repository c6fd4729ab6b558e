package androidx.compose.foundation.gestures;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import kotlin.jvm.functions.Function0;

import ui.style.UISize;

/**
 * Function0 picked by a. Unlike its siblings, the UISize comes from case 2; every other value is
 * the default of LocalSavedStateRegistryOwner, which fails when no owner is provided.
 */
public final class s0_2 implements Function0 {
    public final int a;

    public s0_2(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 2:
                return new UISize("26px", "30px", "34px", "38px", "38px");
            default:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
        }
    }
}
