/*
 * Function2 that redraws the setting divider with the Composer passed to invoke, using the enabled
 * flag and two int masks captured at construction. The second argument is cast to Number and its
 * value discarded.
 */
package app.settings.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlagContent implements Function2 {
    public final boolean $enabled$inlined;
    public final int $$changed;
    public final int $$default;

    public FlagContent(int changed, int defaultFlags, boolean enabled) {
        this.$enabled$inlined = enabled;
        this.$$changed = changed;
        this.$$default = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The captured changed mask gets bit 0 set and goes through updateChangedFlags; the
        // default mask is passed unchanged.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        SettingComponentsKt.settingDivider(this.$enabled$inlined, composer, updateChangedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
