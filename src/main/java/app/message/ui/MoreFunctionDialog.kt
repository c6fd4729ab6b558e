/*
 * Builds a full-width dialog anchored to the bottom of the screen that offers mute or unmute,
 * delete and cancel for one message, and reports clicks as pingbacks. The constructor inflates the
 * layout, wires the cancel button, sets the mute label from isReceive and registers for theme
 * changes. showDialog must then be called to attach the mute and delete listeners with the
 * caller's callbacks and show the dialog. The theme listener registered in init is removed when
 * the dialog is dismissed.
 */
package app.message.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.pingback.PingbackConst
import app.pingback.PingbackHelper2
import com.iqiyi.evvolio.message.R
import com.iqiyi.evvolio.message.http.DeleteMsgRequest
import kotlin.collections.mutableMapOf
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.context.theme.IThemeChangeListener
import org.velreren.context.theme.ThemeUtils

class MoreFunctionDialog(
    val activity: Activity,
    val rpage: String?,
    val block: String?,
    val rseat: String?,
    val isReceive: Boolean,
    val type: DeleteMsgRequest.Type,
    val msgId: String?,
    val sourceParam: String?
) : IThemeChangeListener {
    val dialog: Dialog = Dialog(activity, R.style.EvvoLioMessageMoreFunctionDialog)
    val contentView: View =
        LayoutInflater.from(activity).inflate(R.layout.dialog_nd_message_more_function, null)
    private val blackButton: TextView
    private val deleteButton: TextView
    private val cancelButton: TextView
    private val lineView: View
    private var msgTypeTag = ""

    init {
        blackButton = contentView.findViewById(R.id.black)
        deleteButton = contentView.findViewById(R.id.delete)
        cancelButton = contentView.findViewById(R.id.cancel)
        lineView = contentView.findViewById(R.id.line)
        // LIKE maps to msg_like and every other DeleteMsgRequest.Type shares msg_comment;
        // sendPingback reads this tag.
        msgTypeTag =
            if (type == DeleteMsgRequest.Type.LIKE) "msg_like" else "msg_comment"

        ThemeUtils.registerListener(this)
        dialog.setContentView(contentView)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // The attributes are edited in place and pushed back through onWindowAttributesChanged so
        // that bottom gravity and full width take effect; with no window, the defaults stay.
        if (dialog.window != null) {
            dialog.window!!.attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                dialog.onWindowAttributesChanged(this)
            }
        }

        // Cancel dismisses before it reports the click, with sourceParam as s2. This listener is
        // set once at construction, unlike the mute and delete buttons.
        cancelButton.setOnClickListener {
            dialog.dismiss()
            PingbackHelper2.sendClickWithParams(
                rpage,
                block,
                mutableMapOf<String, String?>("s2" to sourceParam),
                PingbackConst.Rseat.MSG_CANCEL_17
            )
        }
        // Every dismissal, whether by cancel, back or an outside touch, stops theme callbacks for
        // this instance.
        dialog.setOnDismissListener {
            ThemeUtils.ungisterListener(this)
        }
        blackButton.text = if (isReceive) "接收提醒" else "不再提醒"
        // Colours are applied once at creation; the work is posted, so it lands about 100 ms
        // later.
        onThemeChange(true)
    }

    companion object {
        @JvmStatic
        fun sendPingback(
            p: MoreFunctionDialog,
            blackOrCancel: String?,
            rpage: String?,
            s2: String?
        ) {
            // A fresh map carries only s2 from this dialog's sourceParam; the event is tagged with
            // msgTypeTag, and blackOrCancel is passed as PingbackMaker's first argument.
            var param = mutableMapOf<String, String?>(
                "s2" to p.sourceParam
            )
            PingbackMaker.act(blackOrCancel, p.msgTypeTag, rpage, s2, param).send()
        }
    }

    /**
     * Listeners are set here rather than in init, so each call replaces them with the latest
     * callbacks. The listeners dismiss the dialog before they confirm or send.
     */
    fun showDialog(deleteSuccess: () -> Any?, blackSuccess: (Any?) -> Any?) {
        // Mute/unmute and delete go through their click listeners' MoreFunctionDialog branch (kind 0):
        // each asks to confirm where needed, sends the request and hands the result to the callback.
        blackButton.setOnClickListener(DisturbClickListener(0, this, blackSuccess))
        deleteButton.setOnClickListener(DeleteClickListener(0, this, deleteSuccess))
        // Nothing is shown for a finishing activity; the isShowing check lets a repeat call only
        // swap the listeners.
        if (!activity.isFinishing) {
            if (!dialog.isShowing()) {
                dialog.show()
            }
        }

    }

    override fun onThemeChange(isLightTheme: Boolean) {
        // Posting to the main looper means callers on any thread reach the views safely; the
        // palette is white backgrounds, a grey divider, black text and red delete text.
        Handler(Looper.getMainLooper()).postDelayed({
            blackButton.setBackgroundColor(Color.WHITE)
            deleteButton.setBackgroundColor(Color.WHITE)
            cancelButton.setBackgroundColor(Color.WHITE)
            lineView.setBackgroundColor(Color.parseColor("#D7D7D7"))
            blackButton.setTextColor(Color.BLACK)
            deleteButton.setTextColor(Color.RED)
            cancelButton.setTextColor(Color.BLACK)
        }, 100)
    }
}
