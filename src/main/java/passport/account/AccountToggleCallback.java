/*
 * Posts a toggle result on openLiveData: success posts !value and both failure paths post value
 * unchanged. For example, value true yields false on success and true on either failure.
 */
package passport.account;

import passport.account2.AuthCallback;

public final class AccountToggleCallback implements AuthCallback {
    public final SelectAdInfoViewModel viewModel;
    public final boolean value;


    public AccountToggleCallback(SelectAdInfoViewModel viewModel, boolean value) {
        this.viewModel = viewModel;
        this.value = value;
    }

    @Override
    public void onSuccess() {
        viewModel.openLiveData.setValue(!value);
    }

    @Override
    public void onFailure(String failureCode, String failureMsg) {
        viewModel.openLiveData.setValue(value);
    }

    @Override
    public void onFailed2() {
        viewModel.openLiveData.setValue(value);
    }
}
