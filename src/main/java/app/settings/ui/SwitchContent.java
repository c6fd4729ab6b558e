/*
 * Function2 that redraws a bare switch by calling customSwitch with the captured checked state and
 * change callback and the Composer given to invoke. The second argument is cast to Number and its
 * value discarded.
 */
package app.settings.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SwitchContent implements Function2 {
    public final boolean $checked;
    public final Function1<Boolean, Unit> $onChange;

    /**
     * The constructor takes the changed mask first, unlike the field order; invoke later ORs 1
     * into it before updateChangedFlags.
     */
    public SwitchContent(int changed, boolean checked, Function1 onChange) {
        this.$checked = checked;
        this.$onChange = onChange;
        this.$$changed = changed;
    }

    public final int $$changed;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        SettingComponentsKt.customSwitch(this.$checked, this.$onChange, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
