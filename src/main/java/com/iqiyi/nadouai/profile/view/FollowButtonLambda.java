/*
 * Computes which action the profile's user-action control shows: EditProfile on one's own profile,
 * otherwise Following or Follow from the view model's followedState.
 */
package com.iqiyi.nadouai.profile.view;

import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel;

import kotlin.jvm.functions.Function0;

public final class FollowButtonLambda implements Function0 {
    public final boolean isSelfProfile;
    public final ProfileViewModel viewModel;

    public FollowButtonLambda(boolean isSelfProfile, ProfileViewModel viewModel) {
        this.isSelfProfile = isSelfProfile;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // followedState is read on each invoke rather than captured, so a follow toggle made after
        // construction is reflected.
        UserActionState state;
        if (this.isSelfProfile) {
            state = UserActionState.EditProfile;
        } else {
            state = viewModel.followedState.getValue().booleanValue() ?
                    UserActionState.Following : UserActionState.Follow;
        }
        return state;
    }
}
