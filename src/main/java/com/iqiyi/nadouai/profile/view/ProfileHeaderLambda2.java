/*
 * Restart callback that reruns MainMineViewKt.topUserHead with the header, view model and scroll
 * offset captured when the scope was registered.
 */
package com.iqiyi.nadouai.profile.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.home.bean.UserPageHeaderData;
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileHeaderLambda2 implements Function2 {
    public final float scrollOffset;
    public final int changedFlags;
    public final UserPageHeaderData header;
    public final ProfileViewModel viewModel;

    public ProfileHeaderLambda2(UserPageHeaderData header, ProfileViewModel viewModel, float scrollOffset, int changedFlags) {
        this.header = header;
        this.viewModel = viewModel;
        this.scrollOffset = scrollOffset;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The incoming int is ignored. The stored flags get bit 0 set to force the rerun and pass
        // through updateChangedFlags before reaching topUserHead, so the offset shown is the
        // captured one, not a newer value.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        MainMineViewKt.topUserHead(this.header, viewModel, this.scrollOffset, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
