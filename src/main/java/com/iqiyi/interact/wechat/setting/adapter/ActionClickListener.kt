/*
 * One click listener serves two kinds of rows, and the kind fixed at construction decides how the
 * untyped holder is cast and used. For a member row, it opens the tapped member's home page using
 * the adapter's group info and page tag. For a more-options item, it reaches the publisher through
 * the panel's listener. It then either inserts a timestamp from the comment module at the cursor,
 * opens the @ search panel (created lazily), or switches panels for voting, and sends a click
 * pingback. Holder, position and kind are captured once, so the position must still index the
 * holder's list when the click happens.
 */
package com.iqiyi.interact.wechat.setting.adapter

import android.view.View
import com.iqiyi.interact.wechat.entity.MemberListEntity
import com.iqiyi.sns.publisher.api.utils.PingbackUtils
import com.iqiyi.sns.publisher.exlib.PublishTimestampData
import com.iqiyi.sns.publisher.impl.R
import com.iqiyi.sns.publisher.impl.view.MoreOptionsView
import com.velreren.baselib.utils.NumberUtils
import mention.AtSearchFloatView
import org.velreren.video.module.api.interactcomment.IQYInteractCommentApi
import org.velreren.video.module.v2.ModuleManager
import app.publisher.ui.AtSearchCallback
import app.publisher.ui.MoreOptionsListener
import app.wechat.utils.MemberHomeRouter

/**
 * The holder is typed Any, so a kind that does not match the holder's real class makes the cast in
 * onClick throw ClassCastException.
 */
class ActionClickListener(
    private val holder: Any,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {

    // kind 0: member list item; any other kind: more-options panel item
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // This cast smart-casts holder for the rest of the branch, and members[position]
                // must be a Member entry or the next cast throws.
                holder as MemberListAdapter
                val context = holder.context
                MemberHomeRouter.openMemberHome(
                    context,
                    holder.groupInfo,
                    (holder.members[position] as MemberListEntity.Member).uid,
                    holder.rPage
                )
            }

            else -> {
                holder as MoreOptionsView
                // With no listener attached, the click is dropped entirely and no pingback is
                // sent.
                val listener = holder.listener ?: return
                val item = holder.items[position] as MoreOptionsView.Item
                // The listener must be a MoreOptionsListener, or this cast throws.
                val publisher = (listener as MoreOptionsListener).owner
                when (item.kind) {
                    MoreOptionsView.Item.Type.MARK_TIME -> {
                        val module = ModuleManager.getModule(
                            "QYInteractComment",
                            IQYInteractCommentApi::class.java
                        )
                        // If the comment module or its notify API is missing, nothing is inserted,
                        // but the mark pingback below is still sent.
                        if (module != null && module.commentNotifyApi != null) {
                            val localTimestamp =
                                NumberUtils.parseIntOrDefault(0, module.commentNotifyApi.pt)
                            val timestampData = PublishTimestampData()
                            // Integer division by 1000 drops the remainder, so a pt value of
                            // 125400 becomes 125.
                            timestampData.timestamp = localTimestamp / 1000
                            val editText = publisher.editText
                            // The timestamp goes in at selectionStart, the current cursor position
                            // in the publisher's edit text.
                            val cursorPosition = editText.selectionStart
                            editText.insertTimestamp(cursorPosition, timestampData, publisher.theme)
                        }
                        PingbackUtils.sendPingback(
                            "20",
                            publisher.publisherControl.rpage,
                            "more_panel",
                            "click_mark",
                            publisher.getPingbackParams()
                        )
                    }
                    MoreOptionsView.Item.Type.AT -> {
                        // The panel is built once and cached on the publisher, so its
                        // AtSearchCallback is attached only on the first click and later clicks
                        // reuse it.
                        if (publisher.atPanel == null) {
                            val panel = AtSearchFloatView(publisher)
                            publisher.atPanel = panel
                            panel.setListener(AtSearchCallback(publisher))
                        }
                        publisher.atPanel!!.show()
                        publisher.setTag(R.id.id_manual_input_at, false)
                        PingbackUtils.sendPingback(
                            "20",
                            publisher.publisherControl.rpage,
                            "more_panel",
                            "click_at",
                            publisher.getPingbackParams()
                        )
                    }
                    MoreOptionsView.Item.Type.VOTE -> {
                        publisher.switchPanel(6)
                        // Unlike the other two items, this pingback uses the vote-specific common
                        // params, and item kinds not listed here do nothing.
                        PingbackUtils.sendPingback(
                            "20",
                            publisher.publisherControl.rpage,
                            "more_panel",
                            "create_vote",
                            publisher.getVotePingbackCommonParams()
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}
