/*
 * Function2 that redraws one setting row: on invoke it passes the captured style, title, corner
 * radius, click handler, enabled flag, subtitle and checked state to settingItem with the given
 * Composer. Nothing is computed beyond the flag adjustment, and the second invoke argument is cast
 * to Number and its value discarded.
 */
package app.settings.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.setting.components.SettingItemCornerRadius;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingItemContent implements Function2 {
    public final int $style;
    public final String $title;
    public final SettingItemCornerRadius $cornerRadius;
    public final Function0<Unit> $onClick;
    public final boolean $enabled;
    public final String $subtitle;
    public final boolean $checked;
    /**
     * Each invoke ORs 1 into this mask and passes it through updateChangedFlags; $$default below
     * is forwarded unchanged.
     */
    public final int $$changed;
    public final int $$default;

    public SettingItemContent(int style, String title, SettingItemCornerRadius cornerRadius, Function0<Unit> onClick, boolean enabled, String subtitle, boolean checked, int changed, int defaultFlags) {
        this.$style = style;
        this.$title = title;
        this.$cornerRadius = cornerRadius;
        this.$onClick = onClick;
        this.$enabled = enabled;
        this.$subtitle = subtitle;
        this.$checked = checked;
        this.$$changed = changed;
        this.$$default = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The call is positional, so the argument order here must stay the same as settingItem's
        // parameters; the constructor takes them in that same order.
        SettingComponentsKt.settingItem(this.$style, this.$title, this.$cornerRadius, this.$onClick, this.$enabled, this.$subtitle, this.$checked, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
