package androidx.compose.foundation;

import ui.style.UIColor;
import ui.style.UISize;

import kotlin.jvm.functions.Function0;

/**
 * Default-value factory selected by kind.
 */
public final class ProviderAction0 implements Function0 {
    public final
    int kind;
    public ProviderAction0(int kind) {
        this.kind = kind;
    }
    @Override
    public final Object invoke() {
        Object obj;
        // Kind 1 and every other kind build a new UISize or UIColor on each call.
        switch (this.kind) {
            case 1:
                obj = new UISize("42px", "46px", "50px", "62px");
                return obj;
            default:
                obj = new UIColor(-854534, -15790321);
                return obj;
        }
    }
}
