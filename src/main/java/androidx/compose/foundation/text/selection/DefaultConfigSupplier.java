package androidx.compose.foundation.text.selection;

import kotlin.jvm.functions.Function0;

import ui.style.UISize;
import app.theme.colors.ColorSchemeProvider;

/**
 * Factory keyed by kind. Each kind builds a new object on every call, so the results are never
 * shared.
 */
public final class DefaultConfigSupplier implements Function0 {
    public final int kind;

    public DefaultConfigSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 3:
                return new ColorSchemeProvider();
            case 4:
                // The last argument here is the integer 24, unlike the other sizes, which use
                // strings throughout.
                return new UISize("24px", "24px", "24px");
            // Any kind above 4 or below 0 produces this size.
            default:
                return new UISize("44px", "48px", "48px", "62px", "56px");
        }
    }
}
