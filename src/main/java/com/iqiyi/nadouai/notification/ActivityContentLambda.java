/*
 * Restart callback that calls InAppNotifications.InAppNotificationHost again for the captured
 * activity. Its Integer argument is ignored. Instead the stored change flags, with bit 0 set to
 * force the call, go through updateChangedFlags.
 */
package com.iqiyi.nadouai.notification;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActivityContentLambda implements Function2<Composer, Integer, Unit> {
    public final ComponentActivity activity;
    public final int changed;

    public ActivityContentLambda(ComponentActivity activity, int changed) {
        this.activity = activity;
        this.changed = changed;
    }

    @Override
    public final Unit invoke(Composer composer, Integer force) {
        InAppNotifications.InAppNotificationHost(this.activity, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
