/*
 * Controls the pinned announcement bar at the top of the chat. It wires click listeners on the bar
 * and on its arrow icon. Either tap stores the current announcementId under one preference key,
 * sends a pingback through the message adapter and hides the bar. Tapping the bar itself also
 * first opens the group-info screen for the current group.
 */
package app.chat.request

import android.content.Context
import android.view.View
import android.widget.TextView
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.chat.view.WeChatMsgView
import com.iqiyi.interact.wechat.setting.activity.ModifyGroupInfoActivity
import chat.msglist.MessageListAdapter
import org.velreren.basecore.widget.LottieIcon
import app.wechat.utils.SnsTaskPrefs

/**
 * 公告横幅：显示置顶群公告，支持点击打开详情和关闭。
 * Top announcement banner showing pinned group announcements, with tap-to-open and close.
 */
class AnnouncementBanner(
    val rootView: View,
    val messageView: WeChatMsgView
) : View.OnClickListener {

    val context: Context = rootView.context
    val announcementView: View = rootView.findViewById(R.id.we_chat_main_top_announcement)
    val announcementText: TextView = rootView.findViewById(R.id.top_announcement_text)
    val arrowIcon: LottieIcon = rootView.findViewById(R.id.top_announcement_arrow)
    val theme: String? = messageView.mTheme

    /** 当前公告 ID。 */
    var announcementId: String = ""

    init {
        announcementView.setOnClickListener(this)
        arrowIcon.setOnClickListener(this)
    }

    /**
     * 隐藏公告横幅。
     * Hides the announcement banner and clears the announcement ID.
     */
    fun hideAnnouncement() {
        announcementId = ""
        announcementView.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        // Both branches write announcementId before calling hideAnnouncement, because hiding
        // clears it to empty and a later write would store nothing.
        if (v == announcementView) {
            ModifyGroupInfoActivity.ModifyGroupInfoLauncher.start(context, messageView.groupInfo.groupId.toString())
            SnsTaskPrefs.appendValue("sns_we_chat_clicked_top_announcement", announcementId)
            messageView.mAdapter.sendPingback("20", "notice_tips", rseat = "click_notice")
            hideAnnouncement()
            return
        }
        if (v == arrowIcon) {
            SnsTaskPrefs.appendValue("sns_we_chat_clicked_top_announcement", announcementId)
            messageView.mAdapter.sendPingback("20", "notice_tips", rseat = "notice_close")
            hideAnnouncement()
        }
    }
}
