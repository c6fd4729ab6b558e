/*
 * Builds a bottom-anchored share sheet for a group chat. It has a card with the group name, the
 * current user's avatar and nickname, and a QR code, above a row of share platforms and a cancel
 * button. The constructor does everything in order: it inflates the layout and finds the views,
 * sizes the window, measures the group name to pick the card size, and fills the card. It then
 * builds a link for the group and hands it to ShortLinkGenerator, wires clicks and applies theme
 * colors. The theme listener is registered on construction and removed on dismiss.
 */
package app.wechat.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.foundation.gestures.ActionFunction1

import app.chat.ShortLinkGenerator
import app.display.DensityUtils
import app.login.lite.AccessibilityRunnable
import app.login.lite.ModalClickDispatcher
import app.login.lite.PanelClickDispatcher
import app.theme4.ThemedResources

import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.GroupInfoEntity
import com.iqiyi.interact.wechat.view.SharePlatformView

import java.net.URLEncoder

import org.json.JSONObject
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.context.QyContext
import org.velreren.context.theme.IThemeChangeListener
import org.velreren.context.theme.ThemeUtils
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.v2.ModuleManager

class GroupShareDialog(val context: Context, groupInfoEntity: GroupInfoEntity, val theme: String?) : IThemeChangeListener {

    @JvmField
    val dialog: Dialog
    private val contentView: View
    val card: View
    @JvmField
    val qrCode: ImageView
    private val bottomShareLayout: View
    private val shareTitle: TextView
    private val sharePlatformView: SharePlatformView
    private val shareLine: View
    private val shareCancel: TextView

    init {
        dialog = Dialog(context, R.style.WeChatBottomDialog)
        // Inflated with a null parent, so the root's own layout params are not applied. The window
        // attributes set below decide the sheet's size.
        contentView = LayoutInflater.from(context).inflate(R.layout.we_chat_layout_group_share_dialog, null)
        card = contentView.findViewById(R.id.card)
        val cardBg = contentView.findViewById<QiyiDraweeView>(R.id.card_bg)
        val groupName = contentView.findViewById<TextView>(R.id.group_name)
        val avatar = contentView.findViewById<QiyiDraweeView>(R.id.avatar)
        val userName = contentView.findViewById<TextView>(R.id.user_name)
        val userNameDsp = contentView.findViewById<TextView>(R.id.user_name_dsp)
        qrCode = contentView.findViewById(R.id.qr_code)
        val qrDsp = contentView.findViewById<TextView>(R.id.qr_dsp)
        bottomShareLayout = contentView.findViewById(R.id.bottom_share_layout)
        shareTitle = contentView.findViewById(R.id.share_title)
        sharePlatformView = contentView.findViewById(R.id.share_view)
        shareLine = contentView.findViewById(R.id.share_line)
        shareCancel = contentView.findViewById(R.id.share_cancel)
        // The matching removal is the dismiss listener set near the end of init, so registration
        // and removal bracket the dialog's life.
        ThemeUtils.registerListener(this)

        dialog.setContentView(contentView)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        // Anchors the window to the bottom and makes it fill the screen both ways.
        // onWindowAttributesChanged pushes the changed attributes to the window. If the dialog has
        // no window, this step is skipped.
        dialog.window?.let { window ->
            val attr = window.attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            dialog.onWindowAttributesChanged(attr)
        }

        // A null group name is measured as empty, which gives one line and keeps the default card
        // size.
        val groupNameStr = groupInfoEntity.groupName ?: ""
        // 228dp is the width the name is wrapped against. The StaticLayout is built only to count
        // lines and is never drawn.
        val maxWidth = DensityUtils.dpToPxWithContext(context, 228F)
        val layout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Uses the TextView's own paint so the measurement matches the font and size the name
            // is drawn with.
            StaticLayout.Builder.obtain(groupNameStr, 0, groupNameStr.length, groupName.paint, maxWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setIncludePad(true)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setMaxLines(1)
                .build()
        } else {
            // Before API 23 the older constructor is used: normal alignment, spacing multiplier
            // 1.0, no extra spacing, padding included, and no line limit or ellipsis.
            StaticLayout(
                groupNameStr, groupName.paint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true
            )
        }

        // A group name that needs more than one line gets a larger card and wider side margins
        if (layout.lineCount > 1) {
            // Sets the card to 280×316dp and the name's side margins to 32dp. The params objects
            // are assigned back so the views request a new layout.
            val cardParams = card.layoutParams
            cardParams.width = DensityUtils.dpToPxWithContext(context, 280F)
            cardParams.height = DensityUtils.dpToPxWithContext(context, 316F)
            card.layoutParams = cardParams
            val groupNameParams = groupName.layoutParams as ViewGroup.MarginLayoutParams
            groupNameParams.leftMargin = DensityUtils.dpToPxWithContext(context, 32F)
            groupNameParams.rightMargin = groupNameParams.leftMargin
            groupName.layoutParams = groupNameParams
        }

        cardBg.setImageURI("https://img.portal.example/share/d57564f2-fbdd-496d-85a5-d17052bf533a.png")
        groupName.text = groupInfoEntity.groupName
        // The avatar comes from the passport module's current user icon, not from groupInfoEntity;
        // only the name and nickname come from the entity.
        avatar.setImageURI(ModuleManager.getModule("passport", IPassportApiV2::class.java).getUserIcon())
        userName.text = groupInfoEntity.nickname
        // Clips the QR image to a 6dp rounded rectangle of its measured size. clipToOutline must
        // be true for the outline to clip, and a null view yields a zero-size outline.
        qrCode.clipToOutline = true
        qrCode.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                outline?.setRoundRect(0, 0, view?.measuredWidth ?: 0, view?.measuredHeight ?: 0, DensityUtils.dpToPxFloat(context, 6F))
            }
        }
        // The payload nests a second JSONObject under biz_params that carries the group id as a
        // query-style string, e.g. group_id=42 for groupId 42.
        val interactJsonObject = JSONObject().apply {
            put("biz_id", "145")
            put("biz_plugin", "qiyibase")
            put("biz_params", JSONObject().apply {
                put("biz_sub_id", "3")
                put("biz_params", "group_id=${groupInfoEntity.groupId}")
                put("biz_statistics", "s2=qrcode")
            })
        }
        // The JSON is URL-encoded twice to become the pluginParams value, then the whole URL is
        // encoded once more. So a '{' becomes %7B, then %257B, then %25257B in url. The
        // package-name check only chooses which page path the link uses.
        val url = if (QyContext.getAppContext().packageName == "com.iqiyi.nadouai") {
            URLEncoder.encode("http://www.portal.example/common/lite/index.html?pluginParams=${URLEncoder.encode(URLEncoder.encode(interactJsonObject.toString(), "UTF-8"), "UTF-8")}", "UTF-8")
        } else {
            URLEncoder.encode("http://www.portal.example/app/register_business/index.html?pluginParams=${URLEncoder.encode(URLEncoder.encode(interactJsonObject.toString(), "UTF-8"), "UTF-8")}", "UTF-8")
        }
        // The fully encoded url goes to shortenUrl together with a ThreadedCallback holding this
        // dialog and the same url; construction does not wait for a result.
        ShortLinkGenerator().shortenUrl(url, ThreadedCallback(this, url))
        // Only the package checked above gets the replaced QR caption; other apps keep the caption
        // from the layout.
        if (QyContext.getAppContext().packageName == "com.iqiyi.nadouai") {
            qrDsp.text = "扫码加入群聊"
        }

        // Taps on the root view and on the cancel text go to dispatchers bound to this dialog.
        contentView.setOnClickListener(ModalClickDispatcher(this, 2))
        shareCancel.setOnClickListener(PanelClickDispatcher(this, 2))
        // The theme listener registered at construction is dropped when the dialog closes.
        dialog.setOnDismissListener { ThemeUtils.ungisterListener(this) }
        // ActionFunction1's GroupShareDialog branch (index 4): shares a bitmap of the card to the platform.
        sharePlatformView.setOnPlatformClick { platform -> ActionFunction1(this, 4).invoke(platform) }
        // Runs last because applyTheme reads every view field, which are all set by now.
        applyTheme()

    }

    /**
     * Rebuilds the sheet background on each call. cornerRadii holds four x/y pairs in top-left,
     * top-right, bottom-right, bottom-left order, so only the two top corners get the 12dp radius.
     * Every color is looked up through ThemedResources with the theme string given at
     * construction, and the platform row receives that same string.
     */
    fun applyTheme() {
        val bg = GradientDrawable()
        val bgRadius = DensityUtils.dpToPxFloat(context, 12F)
        bg.cornerRadii = floatArrayOf(bgRadius, bgRadius, bgRadius, bgRadius, 0f, 0f, 0f, 0f)
        val bgColor = ThemedResources.getThemedColor(R.color.we_chat_bg_color_bottom_dialog, context, theme)
        bg.setColor(ColorStateList.valueOf(bgColor))
        bottomShareLayout.background = bg

        shareTitle.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, context, theme))
        shareCancel.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, context, theme))
        shareLine.setBackgroundColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_line_CLR, context, theme))
        sharePlatformView.setTheme(theme)
    }

    /**
     * Ignores nightTheme and posts an AccessibilityRunnable bound to this dialog to the main
     * looper 100 ms later, so it runs on the UI thread whichever thread reported the change.
     */
    override fun onThemeChange(nightTheme: Boolean) {
        Handler(Looper.getMainLooper()).postDelayed(AccessibilityRunnable(this, 2), 100L)
    }
}
