/*
 * Handles a tap on a member row in one of three ways, checked in order. In selection mode, it
 * reports the row, flips the member's selected flag, refreshes that holder's check state and sends
 * a pingback. Inside AtUserActivity, it broadcasts the member as an @ insertion and closes the
 * activity, unless the added text would pass the group's text limit, in which case it shows a
 * toast. Otherwise it opens the member's home page.
 */
package com.iqiyi.interact.wechat.setting.adapter

import android.os.Bundle
import android.view.View
import chat2.ChatEventManager
import com.iqiyi.interact.wechat.at.AtUserActivity
import com.iqiyi.interact.wechat.entity.MemberListEntity
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.module.api.wechat.ChatEventType
import app.wechat.utils.MemberHomeRouter
import java.io.Serializable

class MemberItemClickListener(
    private val owner: MemberListAdapter,
    private val position: Int,
    private val callback: MemberListAdapter.MemberViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val context = owner.context
        if (owner.showCheckbox) {
            // onSelectChange runs before the flag flips, so it sees the member's previous
            // selection state.
            owner.onSelectChange.invoke(owner.members[position])
            val member = owner.members[position] as MemberListEntity.Member
            member.isSelected = !member.isSelected
            owner.updateCheckState(callback, position)
            owner.sendMemberPingback("atone_click")
            return
        }
        if (context is AtUserActivity) {
            val member = owner.members[position] as MemberListEntity.Member
            val content = "@" + member.displayName() + " "
            // The added text is "@", the display name and a trailing space, so a 4-character name
            // adds 6 on top of itemLimit.
            if (content.length + owner.itemLimit > owner.groupInfo.cloudControl.textMaxCount()) {
                ToastUtils.defaultToast(context, "最多可输入${owner.groupInfo.cloudControl.textMaxCount()}字")
            } else {
                ChatEventManager.notifyObservers(ChatEventType.Local.INSERT_AT_USER, Bundle().apply {
                    putSerializable("user", member as Serializable)
                })
                context.finish()
            }
            // The pingback is sent whether or not the insertion was blocked, and the all_user
            // entry is reported separately.
            if (member.uid == "all_user") {
                owner.sendMemberPingback("atall_click")
            } else {
                owner.sendMemberPingback("atone_click")
            }
            return
        }
        val member = owner.members[position] as MemberListEntity.Member
        MemberHomeRouter.openMemberHome(context, owner.groupInfo, member.uid, owner.rPage)
    }
}
