/*
 * Returns, per variant, the "8px" string, a two-stop gradient at angle 180, or the
 * FontResolver.Default singleton.
 */
package ui.style;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import com.velreren.qyui.utils.ColorUtils2;
import ui.theme.FontResolver;

public final class EightPixelProvider implements Function0 {
    public final int variant;

    public EightPixelProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // reading the field initialises the token holder
                Lazy lazy = ThemeTokens2.shadowColor;
                return "8px";
            case 1:
                // Each slot keeps the same base colour across both stops, and the second stop sets
                // its alpha to 0, so each colour fades to fully transparent.
                return new UIGradient(new UIColor[]{new UIColor(-1, Integer.valueOf(-16777216)), new UIColor(ColorUtils2.withAlpha(0.0f, -1), Integer.valueOf(ColorUtils2.withAlpha(0.0f, -16777216)))}, new float[]{0.0f, 1.0f}, 180);
            default:
                return FontResolver.Default.INSTANCE;
        }
    }
}
