package androidx.window.embedding;

import ui.style.UISize;

import kotlin.jvm.functions.Function0;

/**
 * Every tag returns a new five-value size set.
 */
public final class g0 implements Function0 {
    public final int a;

    public g0(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            default:
                return new UISize("18px", "22px", "22px", "26px", "30px");
        }
    }
}
