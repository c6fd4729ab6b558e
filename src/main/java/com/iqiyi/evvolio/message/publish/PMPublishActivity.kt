/*
 * Lets the user write a short private reply, prefilled with a thank-you line, to the user in the
 * chat_user_id extra, and sends it through the IM module. onCreate wires the views, the keyboard
 * listener and the publish button's look. Keyboard callbacks resize a bottom spacer to the
 * keyboard height. sendMessage posts the text, and sendCallback turns the outcome into a success
 * message, an error shown with a timeout, or a confirmation dialog when an unforced send comes
 * back with code 1007. The loading dialog, contentEdit and messageId are shared across these steps
 * and exposed as Java fields.
 */
package com.iqiyi.evvolio.message.publish

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.iqiyi.evvolio.message.R
import com.velreren.baselib.edge.SystemBarType
import com.velreren.baselib.utils.NumberUtils
import com.velreren.baselib.utils.device.KeyboardUtils
import statusbar.StatusBarUtils
import org.velreren.base.ScreenAwareFragmentActivity
import org.velreren.basecore.widget.dialog.AlertDialog2
import org.velreren.im.api.IIMApi
import org.velreren.video.module.v2.ModuleManager
import app.loadingdialog.LoadingDialog
import app.loadingdialog.LoadStartTextListener
import app.graphics.ColorUtils2
import app.display.DensityUtils
import app.youth.result.ResultCallback
import app.youth.result.ResultInfo
import edge.insets.SystemBarInsets
import ui.publish.ClickRefreshListener
import ui.publish.PublishProgressClickListener
import ui.publish.DismissRefreshListener
import ui.publish.TextLimitWatcher
import ui.publish.DismissFinishListener

class PMPublishActivity : ScreenAwareFragmentActivity(), View.OnClickListener,
    KeyboardUtils.KeyboardChangeListener {

    private var inputLayout: View? = null
    @JvmField var lengthText: TextView? = null
    private var bgLayout: View? = null
    private var bottomLayout: View? = null
    private var publishButton: TextView? = null
    @JvmField var contentEdit: EditText? = null
    /**
     * Character limit exposed as a public field; nothing in this class checks it directly.
     */
    @JvmField val maxLength = 50
    private var keyboardVisible = false
    /**
     * Seeded from KeyboardUtils' stored height so the spacer can open before any height callback
     * arrives.
     */
    private var keyboardHeight = 0
    private var keyboardHelper: KeyboardUtils.KeyboardStatusListener? = null
    @JvmField var loadingDialog: LoadingDialog? = null
    /**
     * Both start as empty strings but are replaced in onCreate by the intent extras, which may be
     * null.
     */
    private var chatUserId: String? = ""
    @JvmField var messageId: String? = ""

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nd_message_pm_publish)
        chatUserId = intent.getStringExtra("chat_user_id")
        messageId = intent.getStringExtra("message_id")
        inputLayout = findViewById(R.id.input_layout)
        lengthText = findViewById(R.id.txt_length)
        bgLayout = findViewById(R.id.layout_bg)
        bottomLayout = findViewById(R.id.layout_bottom)
        publishButton = findViewById(R.id.btn_publish)
        contentEdit = findViewById(R.id.edit_content)
        keyboardHeight = KeyboardUtils.getKeyboardHeight(this)
        loadingDialog = LoadingDialog(this)

        // 监听键盘
        keyboardHelper = KeyboardUtils.registerListener(this, this)

        // 设置事件
        bgLayout?.setOnClickListener(this)
        publishButton?.setOnClickListener(this)

        contentEdit?.requestFocus()
        // Focus is taken at once, but the keyboard is shown 200 ms later through the view's
        // message queue.
        contentEdit?.postDelayed({
            KeyboardUtils.showKeyboard(contentEdit!!)
        }, 200)
        // Opens the spacer to the known keyboard height right away, without waiting for a keyboard
        // callback.
        updateBottomHeight(true)
        // Moves the cursor to the end; runCatching swallows any exception from setSelection.
        kotlin.runCatching {
            contentEdit?.let {
                it.setSelection(it.length())
            }
        }
        // Focus alone then no longer raises the keyboard; a tap turns that back on and shows the
        // keyboard explicitly.
        contentEdit?.setShowSoftInputOnFocus(false)
        contentEdit?.setOnClickListener {
            contentEdit?.setShowSoftInputOnFocus(true)
            contentEdit?.requestFocus()
            KeyboardUtils.showKeyboard(contentEdit!!)
        }
        // Attached before setText, so the watcher also sees the prefilled text.
        contentEdit?.addTextChangedListener(TextLimitWatcher(this))

        // setText moves the cursor away from the end, so the cursor is placed after the text again
        // below.
        contentEdit?.setText("谢谢你的赞")
        kotlin.runCatching {
            contentEdit?.let {
                it.setSelection(it.length())
            }
        }

        // Builds a background with 4 dp rounded corners and a 0.5 dp stroke. Both colors come from
        // ColorUtils2.parseColorOrDefault with DEFAULT_FLAG.
        inputLayout?.let {
            val drawable = GradientDrawable().apply {
                color = ColorStateList.valueOf(
                    ColorUtils2.parseColorOrDefault(
                        DEFAULT_FLAG,
                        "#1AFFFFFF"
                    )
                )
                cornerRadius = DensityUtils.dpToPxFloat(this@PMPublishActivity, 4f)
                setStroke(
                    DensityUtils.dpToPxWithContext(this@PMPublishActivity, 0.5f),
                    ColorUtils2.parseColorOrDefault(DEFAULT_FLAG, "#1AFFFFFF")
                )
            }
            it.background = drawable
        }

        // The enabled state and style are picked once, from the text as it stands after
        // prefilling; later edits don't run this block.
        if (contentEdit?.text.isNullOrEmpty()) {
            publishButton?.isEnabled = false
            publishButton?.setBackgroundResource(R.drawable.nd_message_publish_btn_bg_disable)
            publishButton?.setTextColor(ColorUtils2.parseColorOrDefault(DEFAULT_FLAG, "#4DFFFFFF"))
        } else {
            publishButton?.isEnabled = true
            publishButton?.setBackgroundResource(R.drawable.nd_message_publish_btn_bg)
            publishButton?.setTextColor(ColorUtils2.parseColorOrDefault(DEFAULT_FLAG, "#F2000000"))
        }
        SystemBarInsets.applySystemBarInsets(findViewById(R.id.root_view), SystemBarType.NAVIGATION_BAR)
        StatusBarUtils.with(this)
            .statusBarView(R.id.status_bar_mask)
            .apply()
        StatusBarUtils.with(this)
            .statusBarDarkFont(false)
    }

    private fun updateBottomHeight(keyboardVisible: Boolean) {
        // A hidden keyboard leaves the spacer at 1 px rather than 0. A visible one uses the last
        // known height, so after a report of 800 the spacer is 800 px tall.
        bottomLayout?.layoutParams?.height = if (keyboardVisible) keyboardHeight else 1
        bottomLayout?.requestLayout()
    }

    /**
     * A height report also opens the spacer, whatever the current keyboard visibility.
     */
    override fun onKeyboardHeightChanged(height: Int) {
        keyboardHeight = height
        updateBottomHeight(true)
    }

    override fun onKeyboardShowing(isShowing: Boolean) {
        keyboardVisible = isShowing
        updateBottomHeight(isShowing)
    }

    override fun onClick(v: View?) {
        when (v) {
            // Tapping the background closes the screen without sending; the publish button makes a
            // normal, unforced send.
            bgLayout -> {
                finish()
            }

            publishButton -> {
                sendMessage(false)
            }
        }
    }

    /**
     * forceSend picks forceSendTextMessage over sendTextMessage. Both send the current text and
     * report to sendCallback.
     */
    fun sendMessage(forceSend: Boolean) {
        loadingDialog?.showMessage("发布中")

        // The chat user id string is converted to a long by NumberUtils.parseLong, which is given
        // 0 as its first argument.
        val uid = NumberUtils.parseLong(0, chatUserId)
        val module = ModuleManager.getModule("qyim", IIMApi::class.java)
        // Set before sending so that onResult knows which kind of attempt it is answering.
        sendCallback.forceSend = forceSend
        // If no qyim module is found, no send happens and the callback is never called.
        module?.apply {
            if (forceSend) {
                forceSendTextMessage(
                    this@PMPublishActivity,
                    uid,
                    contentEdit?.text.toString(),
                    sendCallback
                )
            } else {
                sendTextMessage(this@PMPublishActivity, uid, contentEdit?.text.toString(), sendCallback)
            }
        }
    }

    /**
     * Puts the loading dialog's manager into state 1 with a text listener and queues message 100
     * on the dialog's handler for 5 s later. Without a loadManager, it does nothing.
     */
    private fun showSuccess(text: String?) {
        loadingDialog?.apply {
            loadManager?.let {
                it.setState(1)
                it.listener = LoadStartTextListener(
                    this, text ?: ""
                )
                handler.sendEmptyMessageDelayed(100, 5000L)
            }
        }
    }

    // 检测返回值
    private val sendCallback = object : ResultCallback {
        // sendCallback is a property initialized when the activity is constructed, so it exists
        // before onCreate. This flag holds the last sendMessage argument, and a forced send never
        // gets the confirmation dialog.
        var forceSend = false
        override fun onResult(result: ResultInfo) {
            // Code 1007 on an unforced send hides the progress and asks the user to choose re-edit
            // or send anyway. Each choice, and the dialog's dismissal, is handled by a listener
            // built with this activity.
            if (result.code == 1007 && !forceSend) {
                loadingDialog?.dismiss()
                AlertDialog2.Builder(this@PMPublishActivity)
                    .setTitle("确定要发送这条消息吗")
                    .setMessage("这条消息可能包含有害消息,或可能对他人造成负面影响。你可以点击「重新编辑」修改消息内容")
                    .setPositiveButton("重新编辑", ClickRefreshListener(this@PMPublishActivity))
                    .setNegativeButton("仍要发送", PublishProgressClickListener(this@PMPublishActivity))
                    .setOnDismissListener(DismissRefreshListener(this@PMPublishActivity))
                    .show()
            } else {
                // Any other result, including 1007 on a forced send, shows result.message through
                // showWithTimeout.
                loadingDialog?.showWithTimeout(result.message)
            }
        }

        override fun onSuccess() {
            showSuccess("发布成功")
            // The finish listener is attached after the success text is set up, so dismissing that
            // dialog goes through DismissFinishListener.
            loadingDialog?.setOnDismissListener(DismissFinishListener(this@PMPublishActivity))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the keyboard listener registered in onCreate, using the keyboardHelper it
        // returned.
        KeyboardUtils.unregisterListener(this, keyboardHelper)
    }
}
