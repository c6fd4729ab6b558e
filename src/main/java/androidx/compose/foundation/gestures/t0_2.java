package androidx.compose.foundation.gestures;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import kotlin.jvm.functions.Function0;

import ui.style.UISize;

/**
 * Function0 picked by a. Every value returns a new UISize from fixed pixel strings, created
 * on every call.
 */
public final class t0_2 implements Function0 {
    public final int a;

    public t0_2(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            default:
                return new UISize("26px", "30px", "30px", "38px", "38px");
        }
    }
}
