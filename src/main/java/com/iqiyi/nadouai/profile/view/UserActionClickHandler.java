/*
 * Acts as a click handler that reads the current UserActionState when tapped and turns it into a
 * ProfileViewModel intent: edit profile for the first state, and a page refresh for the second and
 * third.
 */
package com.iqiyi.nadouai.profile.view;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.Color;

import com.iqiyi.nadouai.profile.viewmodel.ProfileAction;
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UserActionClickHandler implements Function0 {
    public final State state;
    public final ProfileViewModel viewModel;

    public UserActionClickHandler(State state, ProfileViewModel viewModel) {
        this.state = state;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        List<Color> colors = MainMineViewKt.borderColors;
        // The state is read at click time, not at construction, so the latest state decides which
        // intent is sent.
        UserActionState value = (UserActionState) this.state.getValue();
        // The mapping goes by ordinal, so reordering the UserActionState constants changes which
        // intent each state sends.
        int ordinal = value.ordinal();
        switch (ordinal) {
            case 0:
                this.viewModel.sendIntent((new ProfileAction.ClickEditProfile(1)));
                return Unit.INSTANCE;
            case 1:
                this.viewModel.sendIntent(ProfileAction.RefreshPage.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                this.viewModel.sendIntent(ProfileAction.RefreshPage.INSTANCE);
                return Unit.INSTANCE;
            // An ordinal above 2 throws NoWhenBranchMatchedException instead of sending an intent.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
