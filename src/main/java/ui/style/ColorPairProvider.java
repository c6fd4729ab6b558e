/*
 * Returns, per variant, one of two fixed UIColor values or, from the default branch, the
 * ShadowTokens singleton. Callers must cast the Object result according to the variant they
 * constructed with.
 */
package ui.style;

import androidx.compose.runtime.ProvidableCompositionLocal;

import com.velreren.video.qyui.ThemeLocals;
import com.velreren.video.qyui.theme.AppTheme;

import app.ui.theme.ShadowTokens;
import kotlin.jvm.functions.Function0;

/**
 * Variant 0 backs ThemeTokens2.colorPair. Any variant above 1 returns ShadowTokens.INSTANCE rather
 * than a colour.
 */
public final class ColorPairProvider implements Function0 {
    public final int variant;

    public ColorPairProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return new UIColor(436207616, Integer.valueOf(452984831), Integer.valueOf(-1275068417));
            case 1:
                // One boxed Integer fills both optional slots, so variant 1 yields a UIColor whose
                // second and third values are equal.
                Integer color = Integer.valueOf(872415231);
                return new UIColor(436207616, color, color);
            default:
                // reading the field initialises the theme locals
                ProvidableCompositionLocal<AppTheme> themeLocal = ThemeLocals.LocalAppTheme;
                return ShadowTokens.INSTANCE;
        }
    }
}
