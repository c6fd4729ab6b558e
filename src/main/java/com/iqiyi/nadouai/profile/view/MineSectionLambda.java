/*
 * Replays one rightButtonView call with the captured expanded flag and ProfileViewModel, so
 * Compose can re-run that button during recomposition.
 */
package com.iqiyi.nadouai.profile.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.Color;

import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MineSectionLambda implements Function2 {
    public final boolean expanded;
    public final ProfileViewModel viewModel;
    public final int flags;

    public MineSectionLambda(boolean expanded, ProfileViewModel viewModel, int flags) {
        this.expanded = expanded;
        this.viewModel = viewModel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object composer2) {
        Composer composerRef = (Composer) composer;
        ((Integer) composer2).intValue();

        List<Color> colors = MainMineViewKt.borderColors;
        // loadMoreFooterInfo carries this.expanded into rightButtonView's first argument.
        boolean loadMoreFooterInfo = this.expanded;
        ProfileViewModel viewModel = this.viewModel;
        // The flags come from construction with bit 0 set to force the re-run. The Integer passed
        // to invoke is unboxed and dropped.
        int currentFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

        MainMineViewKt.rightButtonView(loadMoreFooterInfo, viewModel, composerRef, currentFlags);
        return Unit.INSTANCE;
    }
}
