/*
 * Serves as the shared base for chat message rows in a RecyclerView. bindItem runs applyTheme and
 * then bindData, and both read the entity, which must be assigned first. The helpers here render
 * sender details and turn a message's text segments into one styled, clickable, foldable string.
 * Gender icons and segment colours take their palette from themeMode first and fall back to the
 * app's night mode. Taps on links and avatar long presses report through the adapter's
 * sendPingback.
 */
package com.iqiyi.interact.wechat.chat.adapter.viewholder

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import app.common2.PassportUtils
import app.graphics.ColorUtils2
import app.imagecompress.TextFolder
import app.model3.EntityInfo
import chat.msglist.MessageListAdapter
import chat2.ChatEventManager
import app.theme4.ThemedResources
import com.iqiyi.interact.wechat.entity.ChatMsgEntity
import com.iqiyi.interact.wechat.entity.MemberListEntity
import com.iqiyi.interact.wechat.setting.activity.JoinApplicationActivity
import com.velreren.baselib.utils.NumberUtils
import com.velreren.sns.emotionsdk.emotion.utils.EmotionEditUtils
import debug.DebugLog
import org.json.JSONObject
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.context.QyContext
import org.velreren.context.R
import org.velreren.context.theme.ThemeUtils
import org.velreren.video.module.api.wechat.ChatEventType
import org.velreren.video.router.router.ActivityRouter

/**
 * Generic over the entity type so each subclass binds its own EntityInfo; the click and long-click
 * handlers do nothing unless a subclass overrides them.
 */
@StabilityInferred(parameters = 0)
abstract class BaseChatViewHolder<T : EntityInfo> constructor(
    val rootView: View,
    val adapter: MessageListAdapter
) : RecyclerView.ViewHolder(rootView), View.OnLongClickListener, View.OnClickListener {

    /**
     * Must be assigned before bindItem or any helper that reads it runs, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var entity: T
    /**
     * "dark" or "light" forces that palette; null or any other value defers to
     * ThemeUtils.isAppNightMode.
     */
    var themeMode: String? = null
    val context: Context = rootView.context

    companion object {

        @JvmStatic
        fun bindGroupOwnerLabel(view: TextView?, msgEntity: ChatMsgEntity) {
            // Shows the fixed owner label only for a sender flagged as group owner; a null sender
            // or view just hides it or does nothing.
            when (msgEntity.sender?.isGroupOwner == true) {
                true -> {
                    view?.visibility = View.VISIBLE
                    view?.text = "群主"
                }

                else -> view?.visibility = View.GONE
            }
        }
    }

    /**
     * Binds [entity]: the theme colours first, then the data.
     */
    open fun bindItem() {
        applyTheme()
        bindData()
    }

    /**
     * Releases what the previous bind set up; a holder that sets up nothing per item keeps this.
     */
    open fun unbindItem() {}

    open fun applyTheme() {}

    open fun bindData() {}

    /**
     * Gender 0 and 1 each get a dark or light icon chosen by themeMode, then night mode; any other
     * value, including a null sender, hides the view with GONE.
     */
    fun bindGenderIcon(view: QiyiDraweeView?, msgEntity: ChatMsgEntity) {
        when (msgEntity.sender?.gender) {
            0 -> {
                view?.visibility = View.VISIBLE
                view?.setImageURI(
                    when {
                        themeMode == "dark" -> "https://img1.media.example/icons/gender_0_dark.png"
                        themeMode == "light" -> "https://img1.media.example/icons/gender_0_light.png"
                        else -> if (ThemeUtils.isAppNightMode(QyContext.getAppContext())) {
                            "https://img1.media.example/icons/gender_0_dark.png"
                        } else {
                            "https://img1.media.example/icons/gender_0_light.png"
                        }
                    }
                )
            }

            1 -> {
                view?.visibility = View.VISIBLE
                view?.setImageURI(
                    when {
                        themeMode == "dark" -> "https://img2.media.example/icons/gender_1_dark.png"
                        themeMode == "light" -> "https://img2.media.example/icons/gender_1_light.png"
                        else -> if (ThemeUtils.isAppNightMode(QyContext.getAppContext())) {
                            "https://img2.media.example/icons/gender_1_dark.png"
                        } else {
                            "https://img2.media.example/icons/gender_1_light.png"
                        }
                    }
                )
            }

            else -> view?.visibility = View.GONE
        }
    }

    fun onAvatarLongPress(msgEntity: ChatMsgEntity) {
        val member = MemberListEntity.Member(
            uid = msgEntity.sender?.uid,
            name = msgEntity.sender?.name
        )
        ChatEventManager.notifyObservers(ChatEventType.Local.INSERT_AT_USER, Bundle().apply {
            putSerializable("user", member)
        })
        adapter.sendPingback("20", "profile_picture", mutableMapOf("yqk_msgtype" to msgEntity.pingbackMsgType()), "long_press")
    }

    /**
     * f is the line limit before folding and replaces the default of 5 set below. A message with
     * no segments hides the view and skips the tag and fold setup.
     */
    fun bindTextContent(textView: TextView, msgEntity: ChatMsgEntity, f: Int) {
        if (msgEntity.content?.segments.isNullOrEmpty()) {
            textView.visibility = View.GONE
            return
        }

        // bind text segments
        textView.visibility = View.VISIBLE
        SpannableStringBuilder().apply {
            msgEntity.content?.segments?.forEach { segment ->
                val fontSize = NumberUtils.parseInt(segment.otherObj.fontSize)
                val textColor = segment.otherObj.textColor
                val isDarkMode = when {
                    themeMode == "dark" -> true
                    themeMode == "light" -> false
                    else -> ThemeUtils.isAppNightMode(QyContext.getAppContext())
                }
                // Spaces are stripped first, so " ff0000 - 00ff00" becomes "ff0000-00ff00"; a null
                // or empty string leaves textColors empty.
                val colors = textColor?.takeIf { it.isNotEmpty() }?.replace(" ", "")
                // each entry is "light-dark"
                val textColors = mutableListOf<Int>().apply {
                    // For the entry "ff0000-00ff00", light becomes "#ff0000" and dark becomes
                    // "#00ff00"; a missing half gives null. Each comma entry adds one colour, but
                    // only textColors[0] is used below.
                    colors?.split(",")?.forEach {
                        val lightColor = it.split("-").getOrNull(0)?.let { color ->
                            if (color.startsWith("#")) {
                                color
                            } else {
                                "#${color}"
                            }
                        }

                        val darkColor = it.split("-").getOrNull(1)?.let { color ->
                            if (color.startsWith("#")) {
                                color
                            } else {
                                "#${color}"
                            }
                        }

                        when (isDarkMode) {
                            true -> add(ColorUtils2.parseColorOrDefault(0, darkColor))
                            else -> add(ColorUtils2.parseColorOrDefault(0, lightColor))
                        }
                    }
                }
                // Emotion codes are expanded at the view's current text size, so the spans below
                // go onto the expanded string before it is appended.
                val spanString = EmotionEditUtils.getExpressionText(context, segment.content, textView.textSize.toInt())
                // Only "clickText" and "at" segments are clickable and default to the name colour;
                // other segments default to the content colour. A parsed colour overrides either
                // default.
                if (segment.type == "clickText" || segment.type == "at") {
                    when {
                        textColors.isNotEmpty() -> spanString.setSpan(ForegroundColorSpan(textColors[0]), 0, spanString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        else -> spanString.setSpan(ForegroundColorSpan(getNameColor()), 0, spanString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    spanString.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val action = segment.action
                            @Suppress("DEPRECATION")
                            try {
                                // The action must parse as a JSON object; otherwise the catch
                                // swallows the exception and the tap does nothing. An actionType
                                // of "groupApplyList" opens the join-application screen for this
                                // group, and any other action string goes to ActivityRouter.
                                val isGroupApply = JSONObject(action.orEmpty()).optString("actionType") == "groupApplyList"
                                if (isGroupApply) {
                                    Intent(context, JoinApplicationActivity::class.java).apply {
                                        putExtra("group_id", msgEntity.groupId)
                                        putExtra("s2", "gchat_session")
                                    }.also { context.startActivity(it) }
                                } else {
                                    ActivityRouter.getInstance().start(context, action)
                                }
                                if (msgEntity.isSystemMsg()) {
                                    adapter.sendPingback("20", "gchat_msg", mutableMapOf("yqk_msgtype" to msgEntity.pingbackMsgType()), "click_system")
                                }
                            } catch (e: Throwable) {}
                        }

                        // Left empty so ClickableSpan's default link colour and underline are not
                        // applied and the colour span set above shows.
                        override fun updateDrawState(ds: TextPaint) {}
                    }, 0, spanString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    if (textColors.isNotEmpty()) {
                        spanString.setSpan(ForegroundColorSpan(textColors[0]), 0, spanString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else {
                        spanString.setSpan(ForegroundColorSpan(getContentColor()), 0, spanString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                // The segment size is doubled into absolute pixels, so 14 gives a 28 px span; a
                // size of 0 or below keeps the view's own size.
                if (fontSize > 0) {
                    spanString.setSpan(AbsoluteSizeSpan(fontSize * 2, false), 0, spanString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                append(spanString)
            }

            // highlight @mentions
            if (msgEntity.isSelfMsg.not() && adapter.messageView.groupInfo.cloudControl.mentionEnable == 1) {
                // Tracks where the last match of each "@name" ended, so repeated mentions colour
                // successive occurrences. In "@Ann hi @Ann", two entries match at 0 and then at 8.
                val startIndexMap = mutableMapOf<String, Int>()
                msgEntity.exObj.at?.forEach {
                    // Groups as (type 1 and uid is the current user) or type 2, so a type-1
                    // mention of someone else is skipped.
                    if (it.type == 1 && it.uid == PassportUtils.getUserId2() || it.type == 2) {
                        val pin = "@${it.name}"
                        val startIndex = this.indexOf(pin, startIndexMap[pin] ?: 0, false)
                        if (startIndex == -1) return@forEach
                        val endIndex = startIndex + pin.length
                        setSpan(ForegroundColorSpan(getNameColor()), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        startIndexMap[pin] = endIndex
                    }
                }
            }
            textView.text = this
        }
        textView.setTag(com.iqiyi.interact.wechat.R.id.we_chat_msg_id, msgEntity.id)

        // bind fold text listener
        val foldData = msgEntity.txtFoldData
        val foldHelper = TextFolder().apply {
            this.maxLines = 5
            this.meta = foldData
            this.foldColor = QyContext.getAppContext().resources.getColor(R.color.base_green2_CLR)
            this.foldListener = FoldActionCallback()
        }

        // Own messages fold with a white marker; others use base_green2_CLR themed by themeMode.
        foldHelper.foldColor = if (msgEntity.isSelfMsg) Color.WHITE else ThemedResources.getThemedColor(R.color.base_green2_CLR, context, themeMode)
        foldHelper.maxLines = f
        // Holders are recycled, so a pre-draw listener left by an earlier bind is detached and its
        // tag cleared before a new one can be added to the same view.
        if (textView.getTag(TextFolder.foldTagId) is TextFolder.FoldPreDrawListener) {
            textView.viewTreeObserver.removeOnPreDrawListener(textView.getTag(TextFolder.foldTagId) as TextFolder.FoldPreDrawListener)
            textView.setTag(TextFolder.foldTagId, null)
        }
        foldHelper.text = SpannableStringBuilder(textView.text ?: "")
        // "isExpand" of "1" shows every line, and a foldIndex of 0 or more folds at that index
        // right away. Otherwise a pre-draw listener folds once the text is laid out. A missing or
        // unparsable foldIndex counts as -1.
        if ("1" == foldData?.get("isExpand")) {
            textView.maxLines = Int.MAX_VALUE
            DebugLog.debug("TextFoldHelper", "foldText is expand")
        } else if (NumberUtils.parseIntOrDefault(-1, foldData?.get("foldIndex")) > -1) {
            foldHelper.foldText(NumberUtils.parseIntOrDefault(-1, foldData?.get("foldIndex")), textView)
            DebugLog.debug("TextFoldHelper", "foldText fold index > -1")
        } else {
            foldHelper.FoldPreDrawListener(textView).also {
                textView.viewTreeObserver.addOnPreDrawListener(it)
                textView.setTag(TextFolder.foldTagId, it)
            }
        }
    }

    open fun bindPayloads(payloads: MutableList<Any>) {}

    /**
     * Fallback colours for mentions and clickable segments (name) and for plain segments
     * (content), open so subclasses can supply their own.
     */
    open fun getNameColor(): Int = Color.GREEN

    open fun getContentColor(): Int = Color.RED

    override fun onClick(view: View?) {}

    override fun onLongClick(view: View?): Boolean = false

}
