package app.topbar;

import app.ui.theme.ColorTokenProvider;
import app.ui.theme.ShadowStyle;
import app.ui.theme.ThemeTokens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 calls the wrapped function, if any. Every other kind builds a shadow style from theme
 * tokens.
 */
public final class LazyResultLambda implements Function0 {
    public final int kind;
    public final Object target;

    public LazyResultLambda(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Function0 function = (Function0) this.target;
                // A null target is allowed here and simply returns Unit.
                if (function != null) {
                    function.invoke();
                }
                return Unit.INSTANCE;
            default:
                // Other kinds require a ColorTokenProvider target; any other type throws
                // ClassCastException. The offsets and radius are Dp values, which Java sees as floats.
                ThemeTokens tokens = (ColorTokenProvider) this.target;
                return new ShadowStyle(tokens.scheme.palette.shadow, 0.0f, 0.5f, 3.0f);
        }
    }
}
