/*
 * Restart callback that reruns MainMineViewKt.stateView in the captured row scope with the same
 * view model and items list.
 */
package com.iqiyi.nadouai.profile.view;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileRowLambda2 implements Function2 {
    public final List items;
    public final int changed;
    public final RowScope rowScope;
    public final ProfileViewModel viewModel;

    public ProfileRowLambda2(RowScope rowScope, ProfileViewModel viewModel, List items, int changed) {
        this.rowScope = rowScope;
        this.viewModel = viewModel;
        this.items = items;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The incoming int is not used. The stored flags get bit 0 set to force recomposition and
        // pass through updateChangedFlags, so stateView sees the items list captured at
        // registration.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        MainMineViewKt.stateView(this.rowScope, this.viewModel, this.items, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
