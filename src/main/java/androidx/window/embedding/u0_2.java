/*
 * Every tag builds a new four-value size set on each call, and the stored tag does not change the
 * result.
 */
package androidx.window.embedding;

import ui.style.UISize;

import kotlin.jvm.functions.Function0;

public final class u0_2 implements Function0 {
    public final int a;

    public u0_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            default:
                return new UISize("30px", "30px", "30px", "42px");
        }
    }
}
