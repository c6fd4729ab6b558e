/*
 * Holds the arguments of one InAppNotification call (item, control rule, force-show flag and
 * action callback) and replays them each time it is invoked, so the notification composable can
 * run again with the same inputs.
 */
package com.iqiyi.nadouai.notification;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.notification.request.ControlRule;
import com.iqiyi.nadouai.notification.request.InAppPushListItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class InAppNotificationComposable implements Function2<Composer, Integer, Unit> {
    public final boolean forceShow;
    public final Function2<? super InAppNotificationEvent, ? super Boolean, Unit> onAction;
    public final ControlRule rule;
    public final InAppPushListItem item;
    public final int changed;

    public InAppNotificationComposable(InAppPushListItem inAppPushListItem, ControlRule controlRule, boolean z, Function2<? super InAppNotificationEvent, ? super Boolean, Unit> function2, int i) {
        this.item = inAppPushListItem;
        this.rule = controlRule;
        this.forceShow = z;
        this.onAction = function2;
        this.changed = i;
    }

    @Override
    public final Unit invoke(Composer composer, Integer force) {
        // The Integer argument is unused. The saved flags get bit 0 set, which Compose reads as a
        // forced call, and pass through updateChangedFlags before being handed on.
        InAppNotificationKt.InAppNotification(this.item, this.rule, this.forceShow, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
