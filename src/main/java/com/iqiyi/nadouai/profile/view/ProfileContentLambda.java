/*
 * Captures every argument of one TopBarSection call (the view model, enabled flag, scale, five
 * click callbacks and modifier) and replays that call on invoke, so Compose can restart the
 * section on its own. The result is always Unit.
 */
package com.iqiyi.nadouai.profile.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProfileContentLambda implements Function2 {
    public final ProfileViewModel viewModel;
    public final boolean enabled;
    public final float scale;
    public final Function0 onEdit;
    public final Function0 onFollow;
    public final Function0 onShare;
    public final Function0 onFans;
    public final Function0 onSettings;
    public final Modifier modifier;
    public final int flags;

    /**
     * The arguments are stored in the order TopBarSection takes them. Swapping two Function0
     * callbacks still compiles but wires clicks to the wrong actions.
     */
    public ProfileContentLambda(ProfileViewModel viewModel, boolean enabled, float scale, Function0 onEdit, Function0 onFollow, Function0 onShare, Function0 onFans, Function0 onSettings, Modifier modifier, int flags) {
        this.viewModel = viewModel;
        this.enabled = enabled;
        this.scale = scale;
        this.onEdit = onEdit;
        this.onFollow = onFollow;
        this.onShare = onShare;
        this.onFans = onFans;
        this.onSettings = onSettings;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object composer2) {
        Composer composerRef = (Composer) composer;
        ((Integer) composer2).intValue();

        // The Integer from invoke is ignored. The stored flags, with bit 0 set, drive the forced
        // restart.
        int currentFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        TopBarSectionKt.TopBarSection(this.viewModel, this.enabled, this.scale, this.onEdit, this.onFollow, this.onShare, this.onFans, this.onSettings, this.modifier, composerRef, currentFlags);

        return Unit.INSTANCE;
    }
}
