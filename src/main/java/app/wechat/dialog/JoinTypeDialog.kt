/*
 * Shows a bottom sheet listing group join-type options and hands the tapped option to the onChoose
 * callback. The constructor sets up the dialog, registers the instance for theme changes, installs
 * the adapter and calls refreshUi once. refreshUi repaints the sheet background, the cancel text
 * and the divider, then asks the adapter to re-bind so the rows pick up the new colors too. Each
 * row shows its check icon only when its joinType matches initType, so the mark reflects the value
 * passed in, not taps made in the dialog.
 */
package app.wechat.dialog

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.theme4.ThemedResources
import com.iqiyi.interact.wechat.BaseWeChatActivity
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.entity.GroupSettingEntity
import com.iqiyi.evvolio.publish.upload.DelayedActionRunnable
import com.iqiyi.evvolio.publish.upload.RiskWarningClickListener
import lottie.gradient.LottieColorHelper
import org.velreren.basecore.widget.LottieIcon
import org.velreren.context.theme.IThemeChangeListener
import org.velreren.context.theme.ThemeUtils
import app.display.DensityUtils

class JoinTypeDialog(
    private val context: BaseWeChatActivity,
    private val themeMode: String?,
    private val initType: GroupSettingEntity.JoinTypeConfig,
    private val options: List<GroupSettingEntity.JoinTypeConfig>,
    private val onChoose: (GroupSettingEntity.JoinTypeConfig) -> Unit
): IThemeChangeListener {
    /**
     * Exposed to Java as a plain field, with no getter.
     */
    @JvmField
    val dialog: Dialog = Dialog(context, R.style.WeChatBottomDialog)
    /**
     * Inflated with no parent, so the root's XML layout attributes are not applied as layout
     * params until setContentView gives it some.
     */
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.we_chat_layout_choose_join_type_dialog, null)
    private val joinTypeRv: RecyclerView = rootView.findViewById(R.id.rv)
    private val splitLine: View = rootView.findViewById(R.id.line)
    private val cancelBtn: TextView = rootView.findViewById(R.id.cancel_btn)

    init {
        ThemeUtils.registerListener(this)
        dialog.setContentView(rootView)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.window?.let {
            val lp = it.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            dialog?.onWindowAttributesChanged(lp)
        }
        cancelBtn.setOnClickListener(RiskWarningClickListener(this, 1))
        // The theme listener registered above is dropped when the dialog closes.
        dialog.setOnDismissListener { ThemeUtils.ungisterListener(this) }
        joinTypeRv.adapter = JoinTypeAdapter()
        refreshUi()
    }

    fun refreshUi(){
        val bgDrawable = GradientDrawable().apply {
            val radius = DensityUtils.dpToPxFloat(context, 14f)
            // Only the top-left and top-right corners get the 14 dp radius; the bottom corners
            // stay square against the screen edge.
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            setColor(ColorStateList.valueOf(ThemedResources.getThemedColor(R.color.we_chat_bg_color_bottom_dialog, context, themeMode)))
        }
        rootView.background = bgDrawable
        ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, context, themeMode).apply {
            cancelBtn.setTextColor(this)
        }
        ThemedResources.getThemedColor(org.velreren.context.R.color.base_line_CLR, context, themeMode).apply {
            splitLine.setBackgroundColor(this)
        }
        // Re-binding every row applies the current theme colors to the text and check icons.
        joinTypeRv.adapter?.notifyDataSetChanged()
    }

    inner class JoinTypeAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(){
        /**
         * An empty options list gives an empty sheet with only the cancel button.
         */
        override fun getItemCount() = options.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever creates JoinTypeViewHolder.
            val vh = holder as JoinTypeViewHolder
            vh.text.text = options[position].text
            // A tap closes the sheet and reports the chosen join type.
            vh.itemView.setOnClickListener {
                dialog.dismiss()
                // The sheet is dismissed before the callback runs, so the callback sees the dialog
                // already closing.
                onChoose(options[position])
            }
            // The match is on joinType alone, so several options sharing initType's joinType would
            // all show the check.
            if(options[position].joinType == initType.joinType) vh.checkIcon.visibility = View.VISIBLE else vh.checkIcon.visibility = View.GONE
            vh.text.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, context, themeMode))
            ThemedResources.getThemedColor(org.velreren.context.R.color.base_green2_CLR, context, themeMode).apply {
                LottieColorHelper.setSolidColor(vh.checkIcon, this)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // attachToRoot is false because the RecyclerView adds the row itself.
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.we_chat_item_choose_join_type, parent, false)
            return JoinTypeViewHolder(itemView)
        }

        inner class JoinTypeViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
            val text: TextView = itemView.findViewById(R.id.text)
            val checkIcon: LottieIcon = itemView.findViewById(R.id.check_icon)
        }
    }

    override fun onThemeChange(isNightMode: Boolean) {
        // The runnable is posted to the main looper so it runs on the UI thread, 100 ms after the
        // theme change is reported.
        Handler(Looper.getMainLooper()).postDelayed(DelayedActionRunnable(this, 1), 100)
    }
}
