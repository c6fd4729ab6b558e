/*
 * Restart callback that Compose calls to run OnLifecycleEvent again with the captured observer.
 * Each call rebuilds the changed flags from the captured value and ignores the flags Compose
 * passes in.
 */
package com.iqiyi.nadouai.base.mvi;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.lifecycle.LifecycleEventObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LifecycleObserverContent
        implements Function2
{
    public final LifecycleEventObserver observer;
    public final int changedFlags;

    public LifecycleObserverContent(LifecycleEventObserver observer, int changedFlags) {
        this.observer = observer;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Setting bit 1 before updateChangedFlags keeps the flags in the form OnLifecycleEvent
        // expects when it is re-entered from a restart.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        OnLifecycleEventKt.OnLifecycleEvent(this.observer, composer, changed);
        return Unit.INSTANCE;
    }
}
