/*
 * Builds a centered Dialog from an alert layout with a title, an optional message and up to two
 * buttons, all set up in the init block. The window is sized to 70% of the screen width. Each
 * optional part is hidden when its text is null or empty. Button taps dismiss the dialog and pass
 * -1 as the position. onDismissCallback is set as the dismiss listener, so it also fires after
 * either button.
 */
package app.effects

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.iqiyi.evvolio.publish.R
import text.ViewUtils2

class SimpleAlertDialog(
    activity: FragmentActivity,
    title: String?,
    message: String?,
    negativeTxt: String?,
    positiveTxt: String,
    negativeColor: Int?,
    positiveColor: Int?,
    private val onNegativeClick: ((dialog: Dialog, pos: Int) -> Unit)?,
    val onPositiveClick: ((dialog: Dialog, pos: Int) -> Unit)?,
    private val onDismissCallback: (() -> Unit)?,
    cancelable: Boolean,
    messageGravity: Int?,
) {
    val dialog: Dialog = Dialog(activity, R.style.NDPublishCenterDialog)
    private val contentView: View = LayoutInflater.from(activity)
        .inflate(R.layout.dialog_nd_publish_simple_alert, null)
    private val dividerView: View = contentView.findViewById(R.id.simple_alert_btn_divider)

    init {
        val titleTv = contentView.findViewById<TextView>(R.id.simple_alert_title)
        val messageTv = contentView.findViewById<TextView>(R.id.simple_alert_message)
        val negativeTv = contentView.findViewById<TextView>(R.id.simple_alert_negative_btn)
        val positiveTv = contentView.findViewById<TextView>(R.id.simple_alert_positive_btn)

        dialog.setContentView(contentView)
        // cancelable controls both touches outside the dialog and the back key.
        dialog.setCanceledOnTouchOutside(cancelable)
        dialog.setCancelable(cancelable)

        dialog.window?.let { w ->
            val lp = w.attributes
            lp.gravity = Gravity.CENTER
            // For example, a 1080px wide display gives a 756px wide dialog.
            lp.width = (activity.resources.displayMetrics.widthPixels * 0.7f).toInt()
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            w.attributes = lp
        }

        // A null title shows empty text; the title view is never hidden.
        titleTv.text = title ?: ""

        if (!message.isNullOrEmpty()) {
            messageTv.text = message
            // A null messageGravity keeps the layout's gravity.
            messageGravity?.let { messageTv.gravity = it }
            messageTv.visibility = View.VISIBLE
        } else {
            messageTv.visibility = View.GONE
        }

        if (!negativeTxt.isNullOrEmpty()) {
            negativeTv.text = negativeTxt
            negativeTv.visibility = View.VISIBLE
            negativeColor?.let { negativeTv.setTextColor(it) }
            // The negative callback runs before dismiss, while the dialog is still showing.
            negativeTv.setOnClickListener {
                onNegativeClick?.let { it1 -> it1(dialog, -1) }
                dialog.dismiss()
            }
        } else {
            negativeTv.visibility = View.GONE
        }

        // positiveTxt cannot be null, but an empty string still hides the button.
        if (positiveTxt.isNotEmpty()) {
            positiveTv.text = positiveTxt
            positiveTv.visibility = View.VISIBLE
            positiveColor?.let { positiveTv.setTextColor(it) }
            // Unlike the negative button, this one dismisses before calling its callback.
            positiveTv.setOnClickListener {
                dialog.dismiss()
                onPositiveClick?.let { it1 -> it1(dialog, -1) }
            }
        } else {
            positiveTv.visibility = View.GONE
        }

        // The divider shows only when both buttons are visible.
        dividerView.visibility =
            if (negativeTv.visibility == View.GONE || positiveTv.visibility == View.GONE) {
                View.GONE
            } else {
                View.VISIBLE
            }

        ViewUtils2.clipToRoundedCorners(12f, contentView)

        dialog.setOnDismissListener { onDismissCallback?.let { it1 -> it1() } }
    }
}
