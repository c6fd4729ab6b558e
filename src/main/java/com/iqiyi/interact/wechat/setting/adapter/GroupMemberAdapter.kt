/*
 * Fills a grid of group-member avatars from members, and each member's type picks what its row
 * shows: 1 is an "invite friends" entry, 2 is a "remove member" entry, and any other value shows
 * the member's own icon and name. Every row gets a click listener built with this adapter; plain
 * members also pass their position. Dark or light artwork follows themeMode, falling back to the
 * app's night-mode setting. sendMembersPingback writes block and rseat into the shared
 * pingbackParams map and sends the whole map, so keys that callers put there earlier are sent too.
 */
package com.iqiyi.interact.wechat.setting.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.login.lite.ProtocolOrRemoveClickListener
import app.theme4.ThemedResources
import com.iqiyi.interact.wechat.entity.GroupSettingEntity
import com.iqiyi.interact.wechat.setting.activity.GroupSettingActivity
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.context.QyContext
import org.velreren.context.R
import org.velreren.context.theme.ThemeUtils

@SuppressLint("NotifyDataSetChanged")
class GroupMemberAdapter(
    val context: GroupSettingActivity,
    val themeMode: String?, val groupId: String,
    val addClickListener: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows are read from this list by position. Nothing in this class calls notify, so a caller
     * that replaces or changes the list must notify the adapter itself.
     */
    var members: MutableList<GroupSettingEntity.Member> = ArrayList()
    /**
     * Shared, mutable pingback fields. sendMembersPingback overwrites block and rseat on each call
     * and keeps any other keys.
     */
    var pingbackParams: MutableMap<String, String?> = mutableMapOf()

    override fun getItemCount(): Int {
        return members.size
    }

    /**
     * The holder is always a MemberViewHolder, because onCreateViewHolder only creates that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val memberHolder = holder as MemberViewHolder
        if (members[position].type == 1) {
            // 添加成员图标
            memberHolder.nameView.text = "邀请好友"
            // "dark" forces dark artwork and "light" forces light artwork. Any other value,
            // including null, uses the app's night mode. For example, themeMode null with night
            // mode on gives the dark icon.
            val isDarkMode = "dark" == themeMode || ("light" != themeMode
                    && ThemeUtils.isAppNightMode(QyContext.getAppContext()))
            memberHolder.avatarView.setImageURI(
                if (isDarkMode) "https://pic0.images.example/20250715/f29b6c31-3a69-4dab-98ff-b71972ca945f.png"
                else "https://pic0.images.example/20250714/e75e7982-fcc2-467d-9488-8c4d5e338a8a.png"
            )
            memberHolder.itemView.setOnClickListener(ShareClickListener(this))
        } else if (members[position].type == 2) {
            // 移除成员图标
            memberHolder.nameView.text = "移出成员"
            val isDarkMode = "dark" == themeMode || ("light" != themeMode
                    && ThemeUtils.isAppNightMode(QyContext.getAppContext()))
            memberHolder.avatarView.setImageURI(
                if (isDarkMode) "https://pic1.images.example/20250715/f81d57eb-5b61-4fff-b7c6-8babe48aa7ea.png"
                else "https://pic2.images.example/20250714/2bfb5758-073a-438e-b3ee-088fd1dd447e.png"
            )
            memberHolder.itemView.setOnClickListener(
                ProtocolOrRemoveClickListener(this, 1)
            )
        } else {
            // Ordinary member: the icon is loaded by URI and the name is shown. The listener keeps
            // this row's position, which can go stale if the list later changes without a rebind.
            memberHolder.avatarView.setImageURI(members[position].icon)
            memberHolder.nameView.text = members[position].name
            memberHolder.itemView.setOnClickListener(
                GroupMemberClickListener(this, position)
            )
        }
        // The text colour is set on every branch, so recycled rows always take the current
        // themeMode's grey.
        memberHolder.nameView.setTextColor(
            ThemedResources.getThemedColor(
                R.color.base_icon_gray2_CLR,
                context, themeMode
            )
        )
    }

    /**
     * There is a single view type. Every row inflates the same avatar layout, detached from the
     * parent (false), as RecyclerView requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(com.iqiyi.interact.wechat.R.layout.we_chat_item_setting_member_avatar, parent, false)
        return MemberViewHolder(view)
    }

    /** Spacing of the avatar grid with [spanCount] columns (see MemberAvatarItemDecoration). */
    fun getDecoration(spanCount: Int): RecyclerView.ItemDecoration =
        MemberAvatarItemDecoration(this, spanCount)

    inner class MemberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarView: QiyiDraweeView = view.findViewById(com.iqiyi.interact.wechat.R.id.avatar)
        val nameView: TextView = view.findViewById(com.iqiyi.interact.wechat.R.id.name)
    }

    companion object {
        @JvmStatic
        fun sendMembersPingback(adapter: GroupMemberAdapter, rseat: String) {
            val block = mutableMapOf<String, String>()
            adapter.pingbackParams["block"] = "members"
            adapter.pingbackParams["rseat"] = rseat
            adapter.pingbackParams.putAll(block)
            PingbackMaker.act("20", adapter.pingbackParams).send()
        }
    }
}
