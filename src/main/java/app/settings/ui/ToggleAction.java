/*
 * No-argument action that calls the stored callback with the negation of the checked value
 * captured at construction, so true sends false and false sends true; the captured value never
 * changes between calls.
 */
package app.settings.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleAction implements Function0 {
    public final boolean $checked;
    public final Function1<? super Boolean, Unit> $onChange;

    public ToggleAction(Function1<? super Boolean, Unit> onChange, boolean checked) {
        this.$onChange = onChange;
        this.$checked = checked;
    }

    @Override
    public final Object invoke() {
        Boolean toggled = Boolean.valueOf(!this.$checked);
        this.$onChange.invoke(toggled);
        return Unit.INSTANCE;
    }
}
