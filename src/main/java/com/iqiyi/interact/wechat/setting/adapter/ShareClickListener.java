/*
 * On click, runs the adapter's add-click callback and then sends a members pingback tagged
 * "click_share". Because the callback runs first, an exception from it stops the pingback.
 */
package com.iqiyi.interact.wechat.setting.adapter;

import android.view.View;

public final class ShareClickListener implements View.OnClickListener {

    public final GroupMemberAdapter adapter;

    public ShareClickListener(GroupMemberAdapter groupMemberAdapter) {
        this.adapter = groupMemberAdapter;
    }

    @Override
    public final void onClick(View view) {
        GroupMemberAdapter groupMemberAdapter = this.adapter;
        groupMemberAdapter.getAddClickListener().invoke();
        GroupMemberAdapter.sendMembersPingback(groupMemberAdapter, "click_share");
    }
}
