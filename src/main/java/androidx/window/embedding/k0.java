package androidx.window.embedding;

import ui.style.UISize;

import kotlin.jvm.functions.Function0;

/**
 * Factory keyed by the constructor tag; every tag builds a new size set.
 */
public final class k0 implements Function0 {
    public final int a;

    public k0(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            default:
                return new UISize("22px", "26px", "26px", "30px", "34px");
        }
    }
}
