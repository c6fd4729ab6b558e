/*
 * Every tag builds a new five-value size set on each call, so the stored tag never changes the
 * result.
 */
package androidx.window.embedding;

import ui.style.UISize;

import kotlin.jvm.functions.Function0;

public final class o0_2 implements Function0 {
    public final int a;

    public o0_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            default:
                return new UISize("24px", "28px", "28px", "36px", "28px");
        }
    }
}
