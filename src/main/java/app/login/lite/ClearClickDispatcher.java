/*
 * Click listener whose action code picks both the type of the stored target and the work. 0 flips
 * the protocol check box of an SMS login fragment. Any other value puts a group member activity
 * into search mode and sends a search-clear click pingback.
 */
package app.login.lite;

import android.view.View;

import com.iqiyi.interact.wechat.setting.activity.GroupMemberActivity;

import psdk.view.PCheckBox;

public final class ClearClickDispatcher implements View.OnClickListener {
    public final int pos;
    public final Object target;

    public ClearClickDispatcher(Object opponent, int pos) {
        this.pos = pos;
        this.target = opponent;
    }

    @Override
    public final void onClick(View view) {
        switch (this.pos) {
            case 0:
                PCheckBox pCheckBox = ((SmsLoginFragment2) this.target).protocolCheckBox;
                pCheckBox.setChecked(!pCheckBox.isChecked());
                return;
            default:
                GroupMemberActivity activity = (GroupMemberActivity) this.target;
                final int var = GroupMemberActivity.INITIAL_FLAG;
                activity.showSearchMode();
                GroupMemberActivity.sendClickPingback(activity, "20", "search_box", "search_clear");
        }
    }
}
