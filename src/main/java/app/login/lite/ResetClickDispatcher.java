/*
 * Click listener that casts its object by action code. 0 resets the masked phone prefill of an SMS
 * login fragment. Any other value restarts the member search of a group member activity.
 */
package app.login.lite;

import android.view.View;

import com.iqiyi.interact.wechat.setting.activity.GroupMemberActivity;
import com.iqiyi.interact.wechat.view.SearchBoxView;

import org.velreren.basecore.widget.SpinLoadingView;

import app.login5.PrefetchSession;

public final class ResetClickDispatcher implements View.OnClickListener {
    public final int action;
    public final Object obj;

    public ResetClickDispatcher(Object obj, int methodId) {
        this.action = methodId;
        this.obj = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                SmsLoginFragment2 liteOverseaPhoneLoginFragment = (SmsLoginFragment2) this.obj;
                // Undoes the masked prefill: it clears and re-enables the phone field and allows
                // sending again. It also empties the session phone and drops the encrypted-phone
                // flag, so the old prefill is not reused.
                liteOverseaPhoneLoginFragment.phoneEdit.setText("");
                liteOverseaPhoneLoginFragment.phoneEdit.setEnabled(true);
                // This turns sending back on after PhoneNumberPage disabled it for the prefill.
                liteOverseaPhoneLoginFragment.setSendEnable(true);
                PrefetchSession session = PrefetchSession.InstanceHolder.instance;
                session.pTokenHolder = "";
                session.phoneEncrypted = false;
                return;
            default:
                GroupMemberActivity groupMemberActivity = (GroupMemberActivity) this.obj;
                final int i = GroupMemberActivity.INITIAL_FLAG;
                // Each view is null-checked, so the search still runs when any of them is absent.
                SpinLoadingView loadingView = groupMemberActivity.loadingView;
                if (loadingView != null) {
                    // The loading view is shown and the empty view hidden before the search
                    // starts, so an old empty state is not visible while results load.
                    loadingView.setVisibility(View.VISIBLE);
                }
                View view2 = groupMemberActivity.emptyView;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }
                SearchBoxView searchBoxView = groupMemberActivity.searchBox;
                if (searchBoxView != null) {
                    searchBoxView.hideKeyboard();
                }
                groupMemberActivity.searchMembers();
        }
    }
}
