package androidx.window.embedding;

import ui.style.UISize;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Factory keyed by the constructor tag. Tag 1 returns a fresh size set on every call; any other
 * tag returns Unit.
 */
public final class c1_2 implements Function0 {
    public final int a;

    public c1_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 1:
                return new UISize("34px", "38px", "42px", "46px", "46px");
            default:
                return Unit.INSTANCE;
        }
    }
}
