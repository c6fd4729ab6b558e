/*
 * Click handler for a group-creation card: it looks up the card's group in GroupCache by the
 * card's group id, opens a share dialog for that group, then sends a share pingback through the
 * holder's adapter.
 */
package com.iqiyi.interact.wechat.chat.adapter.viewholder;

import android.app.Dialog;
import android.view.View;

import app.chat.request.GroupCache;
import app.wechat.dialog.GroupShareDialog;
import app.model3.CreateGroupSuccessCardEntity;

import chat.msglist.MessageListAdapter;

import com.iqiyi.interact.wechat.entity.GroupInfoEntity;

import java.util.LinkedHashMap;

public final class GroupCardShareClickListener implements View.OnClickListener {

    public final GroupCreateSuccessCardViewHolder holder;

    public GroupCardShareClickListener(GroupCreateSuccessCardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        LinkedHashMap groups = GroupCache.groups;
        GroupInfoEntity group = GroupCache.find(((CreateGroupSuccessCardEntity) holder.getEntity()).getGroupId(), null);
        Dialog dialog = new GroupShareDialog(holder.getContext(), group, holder.getThemeMode()).dialog;
        // Calls show only when the dialog is not already on screen.
        if (!dialog.isShowing()) {
            dialog.show();
        }

        // The pingback is sent on every click, with an empty extra map.
        holder.getAdapter().sendPingback("20", "guidance_card", new LinkedHashMap<>(), "share_group");
    }
}
