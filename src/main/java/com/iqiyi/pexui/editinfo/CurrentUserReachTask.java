package com.iqiyi.pexui.editinfo;

import app.account2.AccountRequests;
import passport.account.SelectAdInfoViewModel;

/**
 * Asks whether the current user may be reached (personalised ads) and shows the answer in the
 * switch: SaveResultCallback sets openLiveData true when userReachable is 1, false otherwise.
 */
public final class CurrentUserReachTask implements Runnable {
    public final SelectAdInfoViewModel viewModel;

    public CurrentUserReachTask(SelectAdInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        AccountRequests.checkUserReachable(new SaveResultCallback(viewModel));
    }
}
