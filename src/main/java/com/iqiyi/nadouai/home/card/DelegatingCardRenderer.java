/*
 * Recomposes one of two composables chosen by the variant field: the search recommendation block
 * or the share panel content. Both untyped fields are cast at invoke time to the types the chosen
 * composable expects. Both branches then pass the stored flags, with the lowest bit set, through
 * updateChangedFlags.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.card.CardEventHandler;
import com.iqiyi.nadouai.base.card.CardViewDataModel;
import com.iqiyi.nadouai.profile.SharePanelConfig;
import com.iqiyi.nadouai.profile.ShareUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DelegatingCardRenderer implements Function2 {
    // 0: search recommendation block; otherwise: share panel content
    public final int variant;
    public final Object $first;
    public final Object $second;
    public final int $changed;

    /**
     * The first int is the change flags and the second is the variant, which is the reverse of the
     * field order. Passing them swapped picks the wrong branch.
     */
    public DelegatingCardRenderer(int i, int i2, Object obj, Object obj2) {
        this.variant = i2;
        this.$first = obj;
        this.$second = obj2;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // For variant 0 the fields must be an ItemCard and a CardEventHandler. For any other value
        // they must be a SharePanelConfig and a Function0. A mismatch throws ClassCastException
        // only when invoke runs.
        switch (this.variant) {
            case 0:
                ((Number) obj2).intValue();
                BlockSearchRecItem14Kt.BlockSearchRecItem14((CardViewDataModel.ItemCard) this.$first, (CardEventHandler) this.$second, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            default:
                ((Number) obj2).intValue();
                ShareUtilsKt.sharePanelContent((SharePanelConfig) this.$first, (Function0) this.$second, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
