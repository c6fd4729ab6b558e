/*
 * Restarts MainProfileContent on demand. It captures the bar flag, view model, page source, action
 * callback and the original flag words, and each invoke issues the same call with the Composer
 * passed in. changedArg plays no part in the result.
 */
package com.iqiyi.nadouai.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.page.PageDataSource;
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfilePageTabComposable implements Function2 {
    public final boolean showBar;
    public final ProfileViewModel viewModel;
    public final PageDataSource pageState;
    public final Function1 onAction;

    /**
     * The six constructor values map one-to-one onto the forwarded arguments and the two trailing
     * flag words.
     */
    public ProfilePageTabComposable(boolean showBar, ProfileViewModel viewModel, PageDataSource pageState, Function1 onAction, int changedBits, int flags) {
        this.showBar = showBar;
        this.viewModel = viewModel;
        this.pageState = pageState;
        this.onAction = onAction;
        this.changedBits = changedBits;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // changedBits with bit 0 added is normalized by updateChangedFlags, and flags reaches
        // MainProfileContent as it was captured.
        MainProfilePageKt.MainProfileContent( showBar, viewModel, pageState, onAction, composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1), flags);
        return Unit.INSTANCE;
    }

    /**
     * Both masks stay fixed for the life of this lambda.
     */
    public final int changedBits;
    public final int flags;
}
