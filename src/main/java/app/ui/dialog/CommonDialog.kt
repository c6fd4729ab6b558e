/*
 * Builds a standard dialog's view tree from a DialogBuilder and wraps it in a ContextDialog. The
 * constructor adds a title, message and button row to rootLayout only when their texts are
 * non-empty, passes the text mode to each child and picks a background. show calls createDialog,
 * which builds the ContextDialog once and registers a window-change listener. dismiss records a
 * reason, closes the window, removes that listener and clears dialog, so a later show builds a
 * fresh ContextDialog around the same rootLayout.
 */
package app.ui.dialog

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.velreren.qyui.component.ComponentConfig
import com.velreren.qyui.component.QYControlDivider
import com.velreren.qyui.component.QYControlTextView
import com.velreren.qyui.component.attr.QYCTextMode
import com.velreren.qyui.component.dialog.R
import app.diagnostics.FoldDeviceChecker
import app.dialog.DialogClickListener
import login.ViewClickListener
import org.velreren.base.ConfigChangeDispatcher
import org.velreren.context.QyContext
import org.velreren.screentools.WindowSizeType
import window.size.WindowChangeListener
import window.size.WindowSizeUtils

class CommonDialog(builder: DialogBuilder) {
    val activity = builder.activity
    val config = builder.config
    /**
     * Goes only to setCanceledOnTouchOutside, so it governs taps outside the dialog; setCancelable
     * is never called here.
     */
    val canceledOnTouchOutside = builder.cancelable
    val bottomSheet = builder.bottomSheet
    val dismissListener = builder.dismissListener
    /**
     * Window width for centered dialogs; DialogBuilder.build turns an unset 0 into 270dp.
     */
    val width = builder.width
    var titleView: QYControlTextView? = null
    var messageView: QYControlTextView? = null
    var buttonOne: QYControlTextView? = null
    var buttonTwo: QYControlTextView? = null
    var buttonThree: QYControlTextView? = null
    var dividerOne: QYControlDivider? = null
    var dividerTwo: QYControlDivider? = null
    var dividerThree: QYControlDivider? = null
    var dialog: ContextDialog? = null
    val rootLayout: LinearLayout
    /**
     * Reported to dismissListener on dismissal; it stays "outerSide" until dismiss gets a
     * non-empty reason, and that reason then persists for later dismissals.
     */
    var dismissSource: String = "outerSide"
    /**
     * On foldable devices it recomputes rootLayout's width whenever the configuration or window
     * size changes.
     */
    val configListener = object : WindowChangeListener {
        override fun onConfigOrWindowChange(newConfig: Configuration, windowSizeType: WindowSizeType) {
            if (FoldDeviceChecker.isFoldableDevice(QyContext.getAppContext())) {
                adjustWidth()
            }
        }
    }

    init {
        // Any mode other than 1 or 2 leaves darkMode false and gives the light background;
        // darkMode only chooses the background, while mode itself goes to each view's setQyMode.
        var darkMode = false
        val title = builder.title
        val message = builder.message
        val buttonOne = builder.buttonText
        val mode = builder.mode
        // 1 为深色模式，2 跟随组件的文本模式
        if (builder.mode == 1) {
            darkMode = true
        } else if (builder.mode == 2) {
            darkMode = ComponentConfig.Instance.instance.getTextMode() == QYCTextMode.DARK
        }
        // Inflated without a parent, so it has no layout params until setContentView attaches it;
        // children are appended as top space, title, message, buttons.
        rootLayout = LayoutInflater.from(activity).inflate(R.layout.new_dialog_container, null, false) as LinearLayout

        // 顶部空白区域
        LayoutInflater.from(activity).inflate(R.layout.new_dialog_container_top_space, rootLayout, true)
        val topSpace: View = rootLayout.findViewById(R.id.id_dialog_top_space)

        // 标题区域
        if (!title.isNullOrEmpty()) {
            titleView = LayoutInflater.from(activity)
                .inflate(R.layout.new_dialog_container_top_title, rootLayout, false) as QYControlTextView
            titleView?.setQyMode(mode)
            rootLayout.addView(titleView)
        }

        // 内容区域
        if (!message.isNullOrEmpty()) {
            // The message sits in MaxWidthLinearLayout, which caps its measured height at 340dp.
            MaxWidthLinearLayout(activity, null).also { container ->
                messageView = LayoutInflater.from(activity)
                    .inflate(R.layout.new_dialog_container_middle_content, container, true)
                    .findViewById<QYControlTextView?>(R.id.id_dialog_message_content)
                messageView?.setQyMode(mode)
                rootLayout.addView(container)
            }
        }

        // 底部按钮区域
        var bottomId: Int = 0
        // Only the one-button layout is chosen here; with empty buttonText no button row is added
        // and every button and divider field stays null.
        if (!buttonOne.isNullOrEmpty()) {
            bottomId = R.layout.new_dialog_container_bottom_one_button
        }
        if (bottomId != 0) {
            val bottomContainer = LayoutInflater.from(activity).inflate(bottomId, null, false) as ViewGroup
            this.buttonOne = bottomContainer.findViewById(R.id.id_dialog_button_one)
            this.buttonTwo = bottomContainer.findViewById(R.id.id_dialog_button_two)
            this.buttonThree = bottomContainer.findViewById(R.id.id_dialog_button_three)
            this.dividerOne = bottomContainer.findViewById(R.id.id_split_divider_one)
            this.dividerTwo = bottomContainer.findViewById(R.id.id_split_divider_two)
            this.dividerThree = bottomContainer.findViewById(R.id.id_split_divider_three)
            this.buttonOne?.setOnClickListener(DialogClickListener(this, 1))
            this.buttonTwo?.setOnClickListener(ViewClickListener(this, 1))
            // Dismisses directly, reporting "btnThreeClick" to dismissListener.
            this.buttonThree?.setOnClickListener { dismiss("btnThreeClick") }
            this.buttonOne?.setQyMode(mode)
            this.buttonTwo?.setQyMode(mode)
            this.buttonThree?.setQyMode(mode)
            this.dividerOne?.setQyMode(mode)
            this.dividerTwo?.setQyMode(mode)
            this.dividerThree?.setQyMode(mode)
            rootLayout.addView(bottomContainer)
        }

        if (bottomSheet) {
            rootLayout.setBackgroundResource(if (darkMode) R.drawable.stand_dialog_bg_dark_bottom else R.drawable.stand_dialog_bg_bottom)
        } else {
            rootLayout.setBackgroundResource(if (darkMode) R.drawable.stand_dialog_bg_dark else R.drawable.stand_dialog_bg_light)
        }

        // 设置文本
        titleView?.setText(title)
        messageView?.setText(message)
        this.buttonOne?.setText(buttonOne)
        this.buttonTwo?.setText(null)
        this.buttonThree?.setText(null)

    }

    /**
     * Only in non-compact windows: narrows rootLayout by the WindowSizeUtils spacing and sets
     * leftMargin to half the removed width, e.g. width 1000 and spacing 200 give width 800 and
     * margin 100. rootLayout must already be attached with MarginLayoutParams, otherwise nothing
     * changes, which is why createDialog calls this after setContentView.
     */
    fun adjustWidth() {
        if (!WindowSizeUtils.isCompact()) {
            val padding = WindowSizeUtils.computeSpacing(null)
            val effWidth = (WindowSizeUtils.width - padding).toInt()
            val margin = (WindowSizeUtils.width - effWidth) / 2

            rootLayout.let {
                if (it.layoutParams is ViewGroup.MarginLayoutParams) {
                    val params = it.layoutParams as ViewGroup.MarginLayoutParams
                    params.width = effWidth
                    params.leftMargin = margin
                }
            }

        }
    }

    /**
     * Does nothing while a dialog exists; for a finishing or destroyed activity it returns early
     * and leaves dialog null.
     */
    fun createDialog() {
        if (activity.isFinishing || activity.isDestroyed) return

        if (this.dialog == null) {
            val dialog = ContextDialog(activity, R.style.standard_dialog_style)
            dialog.setContentView(rootLayout)
            // dismissSource is read when the dismissal happens, so the reason stored by dismiss is
            // the one reported.
            dialog.setOnDismissListener { dismissListener?.onResult(dismissSource) }
            dialog.setOnCancelListener(NoOpCancelListener())
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)

            ConfigChangeDispatcher.getInstance().addListener(configListener);

            if (bottomSheet) {
                dialog.window?.let {
                    it.setGravity(Gravity.BOTTOM)
                    it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                    // Bottom sheets always use MATCH_PARENT width, so on foldables the root itself
                    // is narrowed through adjustWidth.
                    if (FoldDeviceChecker.isFoldableDevice(QyContext.getAppContext())) {
                        adjustWidth()
                    }

                    // 设置窗口尺寸
                    it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                }
            } else {
                dialog.window?.let {
                    it.setGravity(Gravity.CENTER)
                    it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                    // Only a MATCH_PARENT width is narrowed on foldables; a fixed width such as
                    // the 270dp default is applied as is.
                    if (FoldDeviceChecker.isFoldableDevice(QyContext.getAppContext()) && width == ViewGroup.LayoutParams.MATCH_PARENT) {
                        adjustWidth()
                    }
                    it.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }

            this.dialog = dialog
        }
    }

    /**
     * The reason is stored before dialog.dismiss so the dismiss listener reports it. Exceptions
     * are printed and swallowed; listener removal and clearing dialog still happen.
     */
    fun dismiss(from: String) {
        if (from.isNotEmpty()) {
            dismissSource = from
        }

        try {
            this.dialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        ConfigChangeDispatcher.getInstance().removeListener(configListener);

        this.dialog = null;
    }

    /**
     * Exceptions from either step are printed and swallowed; nothing is shown if createDialog
     * returned early.
     */
    fun show() {
        try {
            createDialog()
            this.dialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
