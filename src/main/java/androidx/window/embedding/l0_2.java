package androidx.window.embedding;

import ui.style.UISize;

import kotlin.jvm.functions.Function0;

/**
 * Every tag builds a fresh size set, so calls never share one instance.
 */
public final class l0_2 implements Function0 {
    public final int a;

    public l0_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            default:
                return new UISize("22px", "26px", "26px", "30px", "26px");
        }
    }
}
