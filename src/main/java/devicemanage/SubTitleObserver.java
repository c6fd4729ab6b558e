/*
 * Observes account state from SelectAdInfoViewModel and shows or hides the combined account
 * section on PhoneUnderLoginFragment. When the state is open, the linked account count becomes the
 * manage row's subtitle.
 */
package devicemanage;

import androidx.lifecycle.Observer;

import passport.account.SelectAdInfoViewModel;
import psdk.view.PItemRow;

public final class SubTitleObserver implements Observer {
    public final PhoneUnderLoginFragment fragment;

    public SubTitleObserver(PhoneUnderLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        SelectAdInfoViewModel.AccountState state = (SelectAdInfoViewModel.AccountState)o;
        if (state.isOpen) {
            String linkAccountNum = state.linkAccountNum;
            fragment.setCombineAccountVisible(true);
            PItemRow accountManageRow = fragment.accountManageRow;
            // The row may not exist yet; in that case only the visibility is changed.
            if (accountManageRow != null) {
                accountManageRow.setSubTitleTv(linkAccountNum);
            }
        } else {
            fragment.setCombineAccountVisible(false);
        }
    }
}
