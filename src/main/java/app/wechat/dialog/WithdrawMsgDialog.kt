/*
 * Builds a bottom sheet with two withdraw buttons and a cancel button. The constructor inflates
 * the layout, anchors the window to the bottom at full width, and wires the buttons. It then ties
 * the theme listener's life to the dialog and applies colors. chooseListener is exposed as a
 * public field, and both withdraw handlers receive this instance.
 */
package app.wechat.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.display.DensityUtils
import app.login.lite.DispatchClick
import app.theme4.ThemedResources

import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.chat.view.WithdrawMsgCallback
import com.iqiyi.sns.publisher.impl.view.newtopic.DelegatingClickListener

import org.velreren.context.theme.IThemeChangeListener
import org.velreren.context.theme.ThemeUtils

class WithdrawMsgDialog(private val context: Context, private val theme: String?, @JvmField val chooseListener: WithdrawMsgCallback) : IThemeChangeListener {

    @JvmField
    val dialog: Dialog
    private val contentView: View
    private val line: View
    private val cancelButton: TextView
    private val withdrawSingleButton: TextView
    private val withdrawAllButton: TextView

    init {
        dialog = Dialog(context, R.style.WeChatBottomDialog)
        contentView = LayoutInflater.from(context).inflate(R.layout.we_chat_layout_owner_withdraw_msg_dialog, null)
        line = contentView.findViewById(R.id.line)
        cancelButton = contentView.findViewById(R.id.cancel_btn)
        withdrawSingleButton = contentView.findViewById(R.id.withdraw_single)
        withdrawAllButton = contentView.findViewById(R.id.withdraw_all)
        // Removal happens in the dismiss listener set below, so each open dialog holds exactly one
        // registration.
        ThemeUtils.registerListener(this)
        dialog.setContentView(contentView)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // Only gravity and width change; the height is left as the window already had it.
        dialog.window?.let { window ->
            val attr = window.attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            dialog.onWindowAttributesChanged(attr)
        }

        // Cancel only closes the dialog; the withdraw buttons report the choice (DelegatingClickListener / DispatchClick).
        cancelButton.setOnClickListener { dialog.dismiss() }
        withdrawSingleButton.setOnClickListener(DelegatingClickListener(this, 1))
        withdrawAllButton.setOnClickListener(DispatchClick(this, 1))
        // The theme listener registered above is dropped when the dialog closes.
        dialog.setOnDismissListener { ThemeUtils.ungisterListener(this) }

        applyTheme()
    }

    /**
     * Only the two top corners are rounded, at 14dp, since the first four cornerRadii entries are
     * the top-left and top-right x/y radii. The background goes on the content view itself. The
     * withdraw-all label uses a different themed color from the other texts.
     */
    fun applyTheme() {
        val bg = GradientDrawable()
        val bgRadius = DensityUtils.dpToPxFloat(context, 14F)
        bg.cornerRadii = floatArrayOf(bgRadius, bgRadius, bgRadius, bgRadius, 0f, 0f, 0f, 0f)
        val bgColor = ThemedResources.getThemedColor(R.color.we_chat_bg_color_bottom_dialog, context, theme)
        bg.setColor(ColorStateList.valueOf(bgColor))
        contentView.background = bg

        cancelButton.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, context, theme))
        line.setBackgroundColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_line_CLR, context, theme))
        withdrawSingleButton.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, context, theme))
        withdrawAllButton.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_icon_gradient_red_center_CLR, context, theme))
    }

    /**
     * Defers applyTheme by 100 ms on the main looper, so views are touched on the UI thread. The
     * nightTheme flag is not read, because the colors come from the stored theme string.
     */
    override fun onThemeChange(nightTheme: Boolean) {
        Handler(Looper.getMainLooper()).postDelayed({ applyTheme() }, 100L)
    }
}
