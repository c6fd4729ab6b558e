package androidx.window.embedding;

import ui.style.UISize;

import kotlin.jvm.functions.Function0;

/**
 * Factory keyed by the constructor tag; every tag builds a new size set.
 */
public final class n0_2 implements Function0 {
    public final int a;

    public n0_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            default:
                // The fourth value is null and the last argument is an int, not a string.
                return new UISize("24px", "24px", "24px");
        }
    }
}
