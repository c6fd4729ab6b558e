/*
 * Selects by $kind between re-running BlockSearchUserItem for a card and re-running LicenseUi with
 * two callbacks. It forwards the Composer it receives and a forced copy of the captured changed
 * flags.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.card.CardEventHandler;
import com.iqiyi.nadouai.base.card.CardViewDataModel.ItemCard;
import com.iqiyi.nadouai.license.LicenseUiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BlockSearchUserLambda implements Function2 {
    public final int $kind;
    public final Object $first;
    public final Object $second;
    public final int $$changed;

    /**
     * The first argument is the changed flags and the second is the kind. $first and $second must
     * match the types the chosen branch casts to, or invoke throws ClassCastException.
     */
    public BlockSearchUserLambda(int i, int i2, Object obj, Object obj2) {
        this.$kind = i2;
        this.$first = obj;
        this.$second = obj2;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0: {
                Composer composer = (Composer) obj;
                BlockSearchUserItemKt.BlockSearchUserItem((ItemCard) this.$first, (CardEventHandler) this.$second, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            }
            // Any kind but 0 treats both captured objects as Function0 callbacks.
            default:
                {
                    Composer composer = (Composer) obj;
                    LicenseUiKt.LicenseUi((Function0) this.$first, (Function0) this.$second, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                    return Unit.INSTANCE;
                }
        }
    }
}
