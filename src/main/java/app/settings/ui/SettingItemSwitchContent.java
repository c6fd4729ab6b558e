/*
 * Function2 that redraws a labelled switch row by passing the captured label, checked state,
 * change callback and shape to settingSwitch with the Composer given to invoke. Only one int mask
 * is held, and the second invoke argument is cast to Number and discarded.
 */
package app.settings.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.setting.components.SettingItemCornerRadius;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingItemSwitchContent implements Function2 {
    public final boolean $checked;
    public final String $label;
    public final SettingItemCornerRadius $shape;
    /**
     * Set from the constructor's flags parameter; invoke ORs 1 into it and uses the result as
     * settingSwitch's changed-flags argument, since no separate default mask is passed.
     */
    public final int $$default;
    public final Function1 $onChange;

    public SettingItemSwitchContent(String label, boolean checked, Function1 onChange, SettingItemCornerRadius shape, int flags) {
        this.$label = label;
        this.$checked = checked;
        this.$onChange = onChange;
        this.$shape = shape;
        this.$$default = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        SettingComponentsKt.settingSwitch(this.$label, this.$checked, this.$onChange, this.$shape, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$default | 1));
        return Unit.INSTANCE;
    }
}
