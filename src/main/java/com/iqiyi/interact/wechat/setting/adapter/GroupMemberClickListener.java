/*
 * Opens the home page of the group member at the bound position. It passes the adapter's host
 * GroupSettingActivity, the group info that GroupCache holds for the adapter's group id, the
 * member's uid, and the adapter's "rpage" pingback value as text.
 */
package com.iqiyi.interact.wechat.setting.adapter;

import android.view.View;

import app.chat.request.GroupCache;
import app.wechat.utils.MemberHomeRouter;

import com.iqiyi.interact.wechat.setting.activity.GroupSettingActivity;

import java.util.LinkedHashMap;

public final class GroupMemberClickListener implements View.OnClickListener {

    public final GroupMemberAdapter adapter;

    public final int position;

    public GroupMemberClickListener(GroupMemberAdapter groupMemberAdapter, int i) {
        this.adapter = groupMemberAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        GroupMemberAdapter groupMemberAdapter = this.adapter;
        GroupSettingActivity groupSettingActivity = groupMemberAdapter.getContext();
        // The position is fixed at construction, so it must still index the members list when the
        // click arrives.
        String uid = groupMemberAdapter.getMembers().get(this.position).getUid();
        LinkedHashMap cache = GroupCache.cache;
        // String.valueOf turns a missing "rpage" entry into the text "null" rather than failing.
        MemberHomeRouter.openMemberHome(groupSettingActivity, GroupCache.getGroupInfo(groupMemberAdapter.getGroupId(), null), uid, String.valueOf(groupMemberAdapter.getPingbackParams().get("rpage")));
    }
}
