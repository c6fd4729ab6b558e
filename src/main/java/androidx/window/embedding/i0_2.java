/*
 * Tag 2 yields a boxed float zero. Every other tag, including 1, builds a new five-value size set
 * on each call.
 */
package androidx.window.embedding;

import ui.style.UISize;

import kotlin.jvm.functions.Function0;

public final class i0_2 implements Function0 {
    public final int a;

    public i0_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 2:
                return Float.valueOf(0.0f);
            default:
                return new UISize("22px", "26px", "30px", "30px", "34px");
        }
    }
}
