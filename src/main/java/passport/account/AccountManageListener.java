/*
 * Turns the account-management response into a SelectAdInfoViewModel.AccountState on
 * stateLiveData. A code of A00000 with is_open true gives an open state carrying link_acc_num. Any
 * other code, a false or missing flag, or the failure callback gives a closed state with an empty
 * number.
 */
package passport.account;

import app.common.Logger2;

import app.auth.JsonUtil;

import device.ResultCallback;

import org.json.JSONObject;

public final class AccountManageListener implements ResultCallback {
    public final SelectAdInfoViewModel viewModel;


    public AccountManageListener(SelectAdInfoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(Object o) {
        // The success payload is cast to JSONObject. LiveData.setValue must run on the main
        // thread, so these callbacks are expected to arrive there.
        JSONObject json = (JSONObject) o;
        Logger2.log("SelectAdInfoViewModel", "handleAccountManage : " + json);
        boolean open = false;
        String linkAccNum = "";
        if ("A00000".equals(JsonUtil.optStringOr(json, "code", ""))) {
            JSONObject data = JsonUtil.optJsonObject("data", json);
            open = JsonUtil.optBooleanOr(data, "is_open", false);
            linkAccNum = JsonUtil.optStringOr(data, "link_acc_num", "");
        }
        if (open) {
            viewModel.stateLiveData.setValue(new SelectAdInfoViewModel.AccountState(true, linkAccNum));
        } else {
            viewModel.stateLiveData.setValue(new SelectAdInfoViewModel.AccountState(false, ""));
        }
    }

    @Override
    public void onFailed(Object o) {
        Logger2.log("SelectAdInfoViewModel", "handleAccountManage onFailed");
        viewModel.stateLiveData.setValue(new SelectAdInfoViewModel.AccountState(false, ""));
    }
}
