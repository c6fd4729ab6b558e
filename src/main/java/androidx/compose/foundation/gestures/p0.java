package androidx.compose.foundation.gestures;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import kotlin.jvm.functions.Function0;

import ui.style.UISize;

/**
 * Function0 picked by a. Every value builds a fresh UISize
 * from fixed pixel strings.
 */
public final class p0 implements Function0 {
    public final int a;

    public p0(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            default:
                return new UISize("26px", "30px", "30px");
        }
    }
}
