/*
 * Acts as a zero-argument supplier whose only non-throwing tag is 1, and it builds a new size set
 * on every call.
 */
package androidx.window.embedding;

import ui.style.UISize;

import kotlin.jvm.functions.Function0;

/**
 * Tag 1 builds a size set. Any other tag throws IllegalStateException.
 */
public final class j0 implements Function0 {
    public final int a;

    public j0(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 1:
                return new UISize("34px", "38px", "38px", "46px", "38px");
            default:
                // Any tag but 1 ends here, so a caller must build this with tag 1 or be ready to
                // catch the exception.
                String message = "CompositionLocal LocalTypography not present";
                throw new IllegalStateException(message);
        }
    }
}
