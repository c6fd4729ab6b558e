/*
 * Shows a bottom-sheet guide for a group chat that explains either where to find joined groups or,
 * for a group owner, how to withdraw messages, choosing which from stored task preferences. The
 * constructor sets up the dialog around an inflated layout, registers the instance as a theme
 * listener, wires close and dismiss handlers and then calls updateContent once. updateContent
 * repaints every themed color and fills the title, image and subtitle. onThemeChange re-runs it on
 * the main thread after a short delay, so the same method serves both first display and later
 * theme switches.
 */
package app.wechat.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.chat.list.EmptyClickListener
import app.login.lite.ClickDispatcher
import account.bind.ChatGuideDismissListener
import app.theme4.ThemedResources
import app.wechat.utils.SnsTaskPrefs
import com.iqiyi.interact.wechat.Constant.ChatGuideType
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.GroupInfoEntity
import lottie.gradient.LottieColorHelper
import org.velreren.basecore.widget.LottieIcon
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.context.QyContext
import org.velreren.context.theme.IThemeChangeListener
import org.velreren.context.theme.ThemeUtils
import app.display.DensityUtils

class GroupChatGuideDialog(
    private val context: Context,
    val groupInfo: GroupInfoEntity,
    private val themeMode: String?
): IThemeChangeListener{
    /**
     * Public so callers can show or dismiss the sheet directly.
     */
    val dialog: Dialog = Dialog(context, R.style.WeChatBottomDialog)
    /**
     * Inflated with no parent, so the root's XML layout attributes are not applied as layout
     * params until setContentView gives it some.
     */
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.we_chat_layout_chat_guide_dialog, null)
    private val title: TextView = rootView.findViewById(R.id.title)
    private val subTitle: TextView = rootView.findViewById(R.id.sub_title)
    private val closeBtn: LottieIcon = rootView.findViewById(R.id.close_btn)
    private val image: QiyiDraweeView = rootView.findViewById(R.id.img)

    init {
        ThemeUtils.registerListener(this)
        dialog.setContentView(rootView)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // lp is the window's own attributes object, so these edits pin the sheet to the bottom at
        // full width, and the call pushes them to the window.
        dialog.window?.let {
            val lp = it.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            dialog.onWindowAttributesChanged(lp)
        }
        closeBtn.setOnClickListener(ClickDispatcher(this, 1))
        rootView.setOnClickListener(EmptyClickListener())
        dialog.setOnDismissListener(ChatGuideDismissListener(this, 1))
        updateContent()
    }

    fun updateContent(){
        val bgDrawable = GradientDrawable().apply {
            val radius = DensityUtils.dpToPxFloat(context, 14f)
            // Values go in x/y pairs per corner: top-left, top-right, bottom-right, bottom-left,
            // so only the top two corners are rounded; at a density of 3, 14 dp gives a 42 px
            // radius.
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            setColor(ColorStateList.valueOf(ThemedResources.getThemedColor(R.color.we_chat_bg_color_bottom_dialog, context, themeMode)))
        }
        rootView.background = bgDrawable
        title.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, context, themeMode))
        ThemedResources.getThemedColor(org.velreren.context.R.color.bpa_level2_CLR, context, themeMode).apply {
            closeBtn?.let { LottieColorHelper.setSolidColor(it, this) }
        }
        // The find-group guide wins while its preference lacks "1"; the withdraw guide is next and
        // only for a group owner.
        var type: ChatGuideType? = null
        if(!SnsTaskPrefs.containsValue("sns_we_chat_guide_dialog", "1"))
            type = ChatGuideType.WHERE_FIND_GROUP
        else if(!SnsTaskPrefs.containsValue("sns_we_chat_guide_dialog_msg_withdraw", "1") && groupInfo.isOwner)
            type = ChatGuideType.HOW_WITHDRAW_MSG
        // When neither guide applies, the colors above are still set but the title, image and
        // subtitle keep their layout defaults.
        if(type == null) return
        val ss: SpannableStringBuilder
        val subTitleGapEnd: Int
        when(type){
            ChatGuideType.WHERE_FIND_GROUP -> {
                title.text = "如何找到我加入的群聊"
                // A themeMode of "dark" or "light" forces the matching image; any other value,
                // including null, follows the app's night mode.
                image.setImageURI(if (when(themeMode){"dark" -> true; "light" -> false; else -> ThemeUtils.isAppNightMode(QyContext.getAppContext())}) "https://images.example/guide/find_group_dark.png" else "https://images.example/guide/find_group_light.png")
                ss = SpannableStringBuilder("示例云app-我的-消息中心 即可查看")
                // The first 14 characters are the navigation path, which ends just before the
                // space that starts the trailing phrase.
                subTitleGapEnd = 14
            }
            ChatGuideType.HOW_WITHDRAW_MSG ->{
                title.text = "群主管理新功能上线啦"
                image.setImageURI(if (when(themeMode){"dark" -> true; "light" -> false; else -> ThemeUtils.isAppNightMode(QyContext.getAppContext())}) "https://images.example/guide/withdraw_msg_dark.png" else "https://images.example/guide/withdraw_msg_light.png")
                ss = SpannableStringBuilder("长按消息 - 选择撤回 可快捷移出成员")
                // The first 11 characters cover the two steps, up to the space before the trailing
                // phrase.
                subTitleGapEnd = 11
            }
        }
        // Both spans share the range 0 until subTitleGapEnd, so that prefix is bold and in the
        // level-1 color, and the end value must not exceed the text length.
        ForegroundColorSpan(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, context, themeMode))?.apply { ss.setSpan(this, 0, subTitleGapEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        StyleSpan(Typeface.BOLD)?.apply { ss.setSpan(this, 0, subTitleGapEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        subTitle.text = ss
        // The gray applies to the rest of the subtitle; the color span keeps the prefix in its own
        // color.
        subTitle.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_icon_gray1_CLR, context, themeMode))
    }

    override fun onThemeChange(isNightMode: Boolean) {
        // The update is posted to the main looper so view changes run on the UI thread, 100 ms
        // after the theme change is reported.
        Handler(Looper.getMainLooper()).postDelayed({ updateContent() }, 100)
    }
}
