/*
 * Every tag builds a new five-value size set on each call, so the stored tag has no effect on what
 * is returned.
 */
package androidx.window.embedding;

import ui.style.UISize;

import kotlin.jvm.functions.Function0;

public final class w0_2 implements Function0 {
    public final int a;

    public w0_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            default:
                return new UISize("34px", "38px", "38px", "50px", "38px");
        }
    }
}
