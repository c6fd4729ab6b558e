package ui.style;

import kotlin.jvm.functions.Function0;

/**
 * Initializer of LazyRegistry's named size tokens. Kind 0 yields a font size as a UISize with the
 * same px at every level, the one-size form CustomThemeTokens.findFontToken builds. Any other kind
 * yields a dimension as a boxed Integer, which the readers pass to Sizing.obtain(int), like the
 * Integer branches of CompactSizeProvider and MediumSizeProvider.
 */
public final class TokenSizeProvider implements Function0 {
    public final int kind;
    public final int size;

    public TokenSizeProvider(int kind, int size) {
        this.kind = kind;
        this.size = size;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String px = this.size + "px";
                return new UISize(px, px, px, px, px);
            default:
                return this.size;
        }
    }
}
