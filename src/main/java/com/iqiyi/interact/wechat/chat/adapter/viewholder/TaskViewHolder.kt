/*
 * Renders a group-task message as a themed bubble with sender details, task text and an action
 * button. The button label and the click destination both follow isTaskSettleMsg: settle messages
 * open a settlement record page through the activity router, and other messages open the group
 * task itself. Clicks on the bubble or its text are gated by the group's task flag and are
 * reported with a pingback. Avatar clicks open the sender's member page, and avatar long-press
 * triggers a mention when the group's mention flag allows it. applyTheme recolours the label,
 * bubble and button, including a translucent button for own messages in dark mode.
 */
package com.iqiyi.interact.wechat.chat.adapter.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.ChatMsgEntity
import com.velreren.baselib.utils.StringUtils
import app.graphics.ColorUtils2
import chat.msglist.MessageListAdapter
import app.wechat.utils.GroupTaskNavigator
import app.wechat.utils.MemberHomeRouter
import org.json.JSONObject
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.basecore.widget.ToastUtils
import org.velreren.context.QyContext
import org.velreren.context.theme.ThemeUtils
import org.velreren.video.router.router.ActivityRouter
import app.theme4.ThemedResources
import app.display.DensityUtils
import java.net.URLEncoder

class TaskViewHolder(view: View, adapter: MessageListAdapter) :
    BaseChatViewHolder<ChatMsgEntity>(view, adapter) {

    val avatarView: QiyiDraweeView = view.findViewById(R.id.avatar)
    val contentText: TextView = view.findViewById(R.id.txt_content)
    val actionButton: TextView = view.findViewById(R.id.btn)
    val contentView: View = view.findViewById(R.id.content)
    val titleView: TextView = view.findViewById(R.id.title)
    val genderIcon: QiyiDraweeView? = view.findViewById(R.id.gender_icon)
    val ownerLabel: TextView? = view.findViewById(R.id.owner_label)
    val nameView: TextView? = view.findViewById(R.id.name)

    override fun getNameColor(): Int {
        if (entity.isSelfMsg) return Color.WHITE
        return ThemedResources.getThemedColor(
            R.color.we_chat_green_color,
            context,
            themeMode
        )
    }

    override fun getContentColor(): Int {
        if (entity.isSelfMsg) {
            // Own messages use a near-opaque white for their text instead of the themed common
            // text colour.
            return ColorUtils2.parseColorOrDefault(0, "#F2FFFFFF")
        }
        return ThemedResources.getThemedColor(
            R.color.we_chat_color_common_msg_txt,
            context,
            themeMode
        )
    }

    override fun applyTheme() {
        // The text is rebound so it picks up the current theme mode.
        bindTextContent(contentText, entity, Int.MAX_VALUE)
        ownerLabel?.setTextColor(
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_level2_CLR,
                context,
                themeMode
            )
        )
        ownerLabel?.background = GradientDrawable().apply {
            cornerRadius = DensityUtils.dpToPxFloat(context, 4f)
            setColor(ColorStateList.valueOf(ThemedResources.getThemedColor(R.color.we_chat_owner_label_bg, context, themeMode)))
        }
        if (entity.isSelfMsg) {
            titleView.setTextColor(Color.WHITE)
            contentView.background = GradientDrawable().apply {
                cornerRadius = DensityUtils.dpToPxFloat(context, 10f)
                setColor(
                    ColorStateList.valueOf(
                        ThemedResources.getThemedColor(
                            R.color.we_chat_bg_color_self_msg_txt,
                            context,
                            themeMode
                        )
                    )
                )
            }
        } else {
            // Other members' titles take the colour resource that own messages use for their
            // bubble.
            titleView.setTextColor(
                ThemedResources.getThemedColor(
                    R.color.we_chat_bg_color_self_msg_txt,
                    context,
                    themeMode
                )
            )
            contentView.background = GradientDrawable().apply {
                cornerRadius = DensityUtils.dpToPxFloat(context, 10f)
                setColor(
                    ColorStateList.valueOf(
                        ThemedResources.getThemedColor(
                            R.color.we_chat_bg_color_common_msg_txt,
                            context,
                            themeMode
                        )
                    )
                )
            }
        }


        // The button text always uses the themed green, whatever the bubble colour.
        val buttonTextColor = ThemedResources.getThemedColor(
            R.color.we_chat_green_color,
            context,
            themeMode
        )
        actionButton.setTextColor(buttonTextColor)
        actionButton.background = GradientDrawable().apply {
            cornerRadius = DensityUtils.dpToPxFloat(context, 19f)
            // own messages in dark mode get a translucent button
            if (when (themeMode) {
                    "dark" -> true
                    "light" -> false
                    else -> ThemeUtils.isAppNightMode(
                        QyContext.getAppContext()
                    )
                } && entity.isSelfMsg
            ) {
                setColor(
                    ColorStateList.valueOf(
                        ColorUtils2.withAlpha(
                            0.75f,
                            ThemedResources.getThemedColor(
                                org.velreren.context.R.color.base_green3_CLR,
                                context,
                                themeMode
                            )
                        )
                    )
                )
            } else {
                setColor(
                    ColorStateList.valueOf(
                        ThemedResources.getThemedColor(
                            org.velreren.context.R.color.base_green3_CLR,
                            context,
                            themeMode
                        )
                    )
                )
            }
        }
    }

    override fun bindData() {
        nameView?.text = entity.sender?.name
        avatarView.setImageURI(entity.sender?.icon)
        bindGroupOwnerLabel(ownerLabel, entity)
        bindGenderIcon(genderIcon, entity)
        bindTextContent(contentText, entity, Int.MAX_VALUE)
        // The same isTaskSettleMsg check also picks the destination in onClick, so the label and
        // the action stay in step.
        if (entity.isTaskSettleMsg()) {
            actionButton.text = "立即查看"
        } else {
            actionButton.text = "立即参与"
        }
        avatarView.setOnClickListener(this)
        contentView.setOnClickListener(this)
        contentText.setOnClickListener(this)
        // Avatar long-press is registered only for other members' messages and only when the
        // group's mention flag is 1.
        if (!entity.isSelfMsg) {
            if (adapter.messageView.groupInfo.cloudControl.mentionEnable == 1) {
                avatarView.setOnLongClickListener(this)
            }
        }
    }

    override fun onClick(v: View?) {
        val context = context
        val adapter = adapter
        when {
            v?.id == R.id.content || v?.id == R.id.txt_content -> {
                // When the group's task flag is not 1, a toast is shown and the method returns
                // before any navigation or pingback. The toast text depends on the app's package
                // name.
                if (adapter.messageView.groupInfo.cloudControl.taskEnable != 1) {
                    ToastUtils.defaultToast(
                        context,
                        if (QyContext.getAppContext().packageName == "com.iqiyi.nadouai") {
                            "该功能仅在示例app内可以使用哦"
                        } else {
                            "当前群聊暂不支持使用该功能"
                        }
                    )
                    return
                }
                // Settle messages open the record URL from the group task. An empty or null URL
                // opens nothing, but the pingback below is still sent.
                if (entity.isTaskSettleMsg()) {
                    val url = adapter.messageView.groupInfo.groupTask?.taskSettleRecordUrl
                    if (!url.isNullOrEmpty()) {
                        val params = hashMapOf(
                            "s2" to "gchat_session",
                            "s3" to "gchat_msg",
                            "s4" to "grouptask_click"
                        )
                        // The source parameters are appended to the URL already checked above; the
                        // non-null assertion relies on appendQueryParams returning a value for a
                        // non-empty URL.
                        val urlParams = StringUtils.appendQueryParams(
                            adapter.messageView.groupInfo.groupTask?.taskSettleRecordUrl,
                            params
                        )!!
                        // The router takes a JSON string: an outer business id whose biz_params
                        // holds a nested object with a sub id and a "url=" string carrying the
                        // target page.
                        val json = JSONObject()
                        json.put("biz_id", "100")
                        val json2 = JSONObject()
                        json2.put("biz_sub_id", "202")
                        // The URL is encoded so its own query string survives being embedded as a
                        // single parameter value; the one-argument encode uses the platform
                        // default charset.
                        json2.put("biz_params", "url=${URLEncoder.encode(urlParams)}")
                        json.put("biz_params", json2)
                        ActivityRouter.getInstance()
                            .start(context, json.toString())
                    }
                } else {
                    // Non-settle task messages open the group task page with the session and
                    // message source tags.
                    GroupTaskNavigator.openGroupTask(
                        context,
                        adapter.messageView.groupInfo,
                        "gchat_session",
                        "gchat_msg"
                    )
                }
                // This pingback is sent for both branches whenever the task flag allows the click,
                // tagged with this message's pingback type.
                adapter.sendPingback(
                    "20",
                    "gchat_msg",
                    mutableMapOf("yqk_msgtype" to entity.pingbackMsgType()),
                    "grouptask_click"
                )
            }
            v?.id == R.id.avatar -> {
                // The pingback is sent before navigation, and the sender uid is passed even when
                // it is null.
                adapter.sendPingback("20", "information", rseat = "click_profile")
                MemberHomeRouter.openMemberHome(
                    context,
                    adapter.messageView.groupInfo,
                    entity.sender?.uid,
                    "gchat_session"
                )
            }
        }
    }

    override fun onLongClick(v: View?): Boolean {
        when (v?.id) {
            // The mention flag is checked again at press time, because the listener stays attached
            // after the flag changes.
            R.id.avatar -> if (adapter.messageView.groupInfo.cloudControl.mentionEnable == 1) {
                onAvatarLongPress(entity)
                return true
            }
        }
        return false
    }
}
