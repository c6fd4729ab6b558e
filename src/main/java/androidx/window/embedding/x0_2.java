/*
 * Every tag builds a new two-argument color on each call, and the stored tag never changes the
 * result.
 */
package androidx.window.embedding;

import ui.style.UIColor;

import kotlin.jvm.functions.Function0;

public final class x0_2 implements Function0 {
    public final int a;

    public x0_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            default:
                return new UIColor(-1, -14934753);
        }
    }
}
