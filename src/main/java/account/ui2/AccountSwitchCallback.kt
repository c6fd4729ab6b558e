/*
 * Refreshes the account list in the presenter's fragment after a request ends, whatever the
 * outcome, using records saved by AccountPresenter.showAccounts. It also marks the current user
 * and shows a stored tips message once.
 */
package account.ui2

import android.os.Bundle
import android.view.View
import app.model7.LoginStorage
import app.passport.login.PassportUtils
import app.passport.login.SwitchLoginHelper
import app.passport.util.PBUtil
import device.ResultCallback
import org.velreren.android.video.ui.account.dialog.DialogAfterLoginActivity

class AccountSwitchCallback(private val presenter: AccountPresenter) : ResultCallback<Any?> {
    // Reloads the saved accounts into the list and shows any pending tips dialog
    fun updateAccountList() {
        val accountList = SwitchLoginHelper.SwitchAccountRecords.loadRecords()
        presenter.view?.let {
            it.switchAdapter.dataList.clear()
            it.switchAdapter.dataList.addAll(accountList)
            it.switchAdapter.currentUserId = PBUtil.getUserId4()
            it.switchAdapter.notifyDataSetChanged()

            val size = accountList.size
            // The top-right button appears only with two or more saved accounts; one or zero hides
            // it.
            val visibility = if (size > 1) View.VISIBLE else View.GONE
            it.accountActivity?.getTopRightTv()?.visibility = visibility
            it.setRightButtonText(it.isDeleteMode)    //重新赋值

            if (!PassportUtils.isInvalidString(LoginStorage.tips) && it.accountActivity != null) {
                val bundle = Bundle()
                bundle.putString("DIALOG_MSG", LoginStorage.tips)
                bundle.putInt("DIALOG_ID", 2)
                DialogAfterLoginActivity.launchDialog(it.accountActivity, bundle)
                // Cleared after launching so the same tips are not shown again on the next
                // refresh.
                LoginStorage.tips = ""
            }
        }
    }

    /**
     * Both outcomes refresh the same way; the result object is ignored.
     */
    override fun onFailed(obj: Any?) {
        updateAccountList()
    }

    override fun onSuccess(p0: Any?) {
        updateAccountList()
    }
}
