/*
 * Replays one UserHeaderSection call with the captured header data, ProfileViewModel, scale and
 * modifier, so Compose can restart the header section by itself. Every invoke passes the same
 * captured values, so new header data needs a new instance.
 */
package com.iqiyi.nadouai.profile.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.iqiyi.nadouai.home.bean.UserPageHeaderData;
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileHeaderLambda implements Function2 {
    public final UserPageHeaderData header;
    public final ProfileViewModel viewModel;
    public final float scale;
    public final Modifier modifier;
    public final int flags;

    public ProfileHeaderLambda(UserPageHeaderData header, ProfileViewModel viewModel, float scale, Modifier modifier, int flags) {
        this.header = header;
        this.viewModel = viewModel;
        this.scale = scale;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object composer2) {
        Composer composerRef = (Composer) composer;
        ((Integer) composer2).intValue();

        // The flags come from construction with bit 0 forced on. The Integer argument is unboxed
        // and ignored.
        int currentFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        UserHeaderSectionKt.UserHeaderSection(this.header, this.viewModel, this.scale, this.modifier, composerRef, currentFlags);

        return Unit.INSTANCE;
    }
}
