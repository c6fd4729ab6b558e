/*
 * Recalls MainProfileContent with captured state whenever the runtime restarts this scope. Each
 * invoke forwards showBar, viewModel, pageState and onAction unchanged with the given Composer,
 * rebuilds the change mask from the stored changedBits, and disregards changedArg.
 */
package com.iqiyi.nadouai.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.page.PageDataSource;
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfilePageFooterComposable implements Function2 {
    public final boolean showBar;
    public final ProfileViewModel viewModel;
    public final PageDataSource pageState;
    public final Function1 onAction;

    /**
     * Arguments are stored exactly as given. Nothing is copied or checked for null here.
     */
    public ProfilePageFooterComposable(boolean showBar, ProfileViewModel viewModel, PageDataSource pageState, Function1 onAction, int changedBits, int flags) {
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
        // The composer cast throws if something other than a Composer is passed. The change mask
        // sent is changedBits with bit 0 set, normalized by updateChangedFlags.
        MainProfilePageKt.MainProfileContent(showBar, viewModel, pageState, onAction, composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1), flags);
        return Unit.INSTANCE;
    }

    /**
     * flags is forwarded untouched, while changedBits only feeds the rebuilt mask.
     */
    public final int changedBits;
    public final int flags;
}
