/*
 * Re-runs one of two composables with the two objects it captured, chosen by $kind, and returns
 * Unit. Only the Composer argument of invoke is used. The captured flags get bit 0 set, which
 * forces the call instead of letting it be skipped.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.card.CardEventHandler;
import com.iqiyi.nadouai.base.card.CardViewDataModel.ItemCard;
import com.iqiyi.nadouai.notification.InAppNotificationKt;
import com.iqiyi.nadouai.notification.request.InAppPushListItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BannerOrPushLambda implements Function2 {
    public final int $kind;
    public final Object $first;
    public final Object $second;
    public final int $$changed;

    /**
     * Takes the changed flags first and the kind second.
     */
    public BannerOrPushLambda(int i, int i2, Object obj, Object obj2) {
        this.$kind = i2;
        this.$first = obj;
        this.$second = obj2;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$kind) {
            // Kind 0 needs an ItemCard and a CardEventHandler; other types fail the casts with
            // ClassCastException.
            case 0:
                {
                    Composer composer = (Composer) obj;
                    HomeTurnPlayBannerBlockKt.HomeTurnPlayBannerBlock((ItemCard) this.$first, (CardEventHandler) this.$second, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                    return Unit.INSTANCE;
                }
            // Any other kind treats $first as an InAppPushListItem and $second as a Function2.
            default:
                {
                    Composer composer = (Composer) obj;
                    InAppNotificationKt.NotificationContent((InAppPushListItem) this.$first, (Function2) this.$second, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                    return Unit.INSTANCE;
                }
        }
    }
}
