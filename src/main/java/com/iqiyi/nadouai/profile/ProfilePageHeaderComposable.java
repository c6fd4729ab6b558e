/*
 * Lets the runtime rerun MainProfileContent with the same inputs. Its fields hold the bar flag,
 * view model, page source, action callback and two flag words, and invoke forwards them with the
 * new Composer. The runtime's own changed argument is never read.
 */
package com.iqiyi.nadouai.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.page.PageDataSource;
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfilePageHeaderComposable implements Function2 {
    public final boolean showBar;
    public final ProfileViewModel viewModel;
    public final PageDataSource pageState;
    public final Function1 onAction;

    /**
     * invoke relies on the constructor's order of showBar, viewModel, pageState, onAction,
     * changedBits and flags.
     */
    public ProfilePageHeaderComposable(boolean showBar, ProfileViewModel viewModel, PageDataSource pageState, Function1 onAction, int changedBits, int flags) {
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
        // The restart mask comes from changedBits with bit 0 set and passes through
        // updateChangedFlags, and flags passes straight through.
        MainProfilePageKt.MainProfileContent(showBar, viewModel, pageState, onAction, composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1), flags);
        return Unit.INSTANCE;
    }

    /**
     * Final flag words mean every restart of this scope sends the same masks.
     */
    public final int changedBits;
    public final int flags;
}
