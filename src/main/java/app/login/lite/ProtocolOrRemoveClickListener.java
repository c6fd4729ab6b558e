/*
 * Handles two kinds of click, chosen by mode, with target cast to match. Mode 0 points the user at
 * the unchecked protocol box on the password login UI. Any other mode opens GroupMemberActivity
 * for the adapter's group and records a click_remove pingback.
 */
package app.login.lite;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.iqiyi.interact.wechat.setting.activity.GroupMemberActivity;
import com.iqiyi.interact.wechat.setting.adapter.GroupMemberAdapter;

import org.velreren.android.video.ui.account.R;

import app.auth.TipHelper;
import login.match.AccountViewUtils;
import app.passport.login.PingbackUtils;

public final class ProtocolOrRemoveClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AbsLitePwdLoginUi ui = (AbsLitePwdLoginUi) target;
                // Mode 0 shows a bubble tip anchored on the protocol box, sends a protocol
                // pingback, then shakes the protocol layout.
                TipHelper.showBubbleTip(ui.activity, ui.protocolBox, R.string.psdk_not_select_protocol_info);
                PingbackUtils.sendPingbackSimple("pssdkhf-psph", "pssdkhf-xy");
                AccountViewUtils.shakeView(ui.protocolLayout);
                break;
            default:
                GroupMemberAdapter adapter = (GroupMemberAdapter) target;
                Context context = adapter.activity;
                // The intent carries the adapter's group id and list mode 1. It is started from
                // the adapter's activity before the pingback is sent.
                Intent intent = new Intent(context, GroupMemberActivity.class);
                intent.putExtra("group_id", adapter.groupId);
                intent.putExtra("group_mem_list_mode", 1);
                context.startActivity(intent);
                GroupMemberAdapter.sendMembersPingback(adapter, "click_remove");
                break;
        }

    }

    public ProtocolOrRemoveClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
