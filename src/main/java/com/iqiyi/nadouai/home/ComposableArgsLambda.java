/*
 * Restart block that re-runs one of two composables with a stored argument and content callback:
 * EvvoLioMainPage when kind is 0, NotificationWithImage otherwise. The Composer comes from the
 * first invoke argument and the second is ignored, so each recomposition reuses the captured arg,
 * content and flags.
 */
package com.iqiyi.nadouai.home;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.notification.InAppNotificationKt;
import com.iqiyi.nadouai.notification.request.InAppPushListItem;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Класс для замены лямбда-выражения (Function2)
public final class ComposableArgsLambda implements Function2 {
    /**
     * Selects the target composable, so arg and content must match it. Both branches cast them, a
     * Bundle with a Function1 for 0 and an InAppPushListItem with a Function2 otherwise, and a
     * mismatch throws ClassCastException.
     */
    public final int kind;
    public final Object arg; // Бандл или DTO
    public final Function content; // Лямбда
    public final int changedFlags;

    public ComposableArgsLambda(Object arg, Function content, int changedFlags, int kind) {
        this.kind = kind;
        this.arg = arg;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // 0 calls EvvoLioMainPage with a Bundle and a Function1; any other value calls
        // NotificationWithImage with an InAppPushListItem and a Function2.
        switch (kind) {
            case 0:
                EvvoLioMainPageKt.EvvoLioMainPage((Bundle) arg, (Function1) content, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            default:
                InAppNotificationKt.NotificationWithImage((InAppPushListItem) arg, (Function2) content, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
