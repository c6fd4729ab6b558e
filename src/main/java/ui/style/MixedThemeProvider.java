package ui.style;

import com.iqiyi.video.cmp.ui.font.FontLevel;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * Picks its value by variant. ThemeTokens2 builds compmarginVerticalL and compmarginVerticalT
 * with variant 0, which returns "4px".
 */
public final class MixedThemeProvider implements Function0 {
    public final int variant;

    public MixedThemeProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // reading the field initialises the token holder
                Lazy lazy = ThemeTokens2.shadowColor;
                return "4px";
            case 1:
                // Stops at 0, 0.3 and 1.0. The last two colours are identical, so the final 70% of
                // the span is flat.
                return new UIGradient(new UIColor[]{new UIColor(-16729089, Integer.valueOf(-16733978)), new UIColor(-16723625, Integer.valueOf(-16730035)), new UIColor(-16723625, Integer.valueOf(-16730035))}, new float[]{0.0f, 0.3f, 1.0f}, 90);
            default:
                return FontLevel.NORMAL;
        }
    }
}
