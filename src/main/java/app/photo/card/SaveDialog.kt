/*
 * Builds a bottom-sheet style dialog from an inflated layout and wires its two buttons. The init
 * block sets the content view and cancel rules, then anchors the window to the bottom at full
 * width. It then gives the content a white background with only the top corners rounded. The save
 * button gets a DismissClickListener built from onSave and this wrapper, and the cancel button
 * gets a FansGroupsDismissClickListener built from this wrapper.
 */
package app.photo.card

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.iqiyi.interact.wechat.fans.view.FansGroupsDismissClickListener
import com.iqiyi.sns.photo.browser.R

import app.display.DensityUtils

class SaveDialog(context: Context, onSave: androidx.compose.foundation.lazy.n_2) {
    val dialog = Dialog(context, R.style.ImageBrowserBottomDialog)
    val contentView: View = LayoutInflater.from(context).inflate(R.layout.image_browser_save_dialog, null)

    init {
        val saveBtn = contentView.findViewById<TextView>(R.id.save_btn)
        val cancelBtn = contentView.findViewById<TextView>(R.id.cancel_btn)
        dialog.setContentView(contentView)
        // Both flags are set, so a tap outside the sheet or the back key can close it.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val window = dialog.window
        if (window != null) {
            // The window's own attributes object is edited and handed back, so bottom gravity plus
            // MATCH_PARENT width makes the sheet span the screen edge.
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.onWindowAttributesChanged(params)
        }

        // Round only the top corners of the bottom sheet
        val radius = DensityUtils.dpToPxFloat(context, 10f)
        val bg = GradientDrawable()
        // GradientDrawable reads eight values as x/y radius pairs for top-left, top-right,
        // bottom-right and bottom-left, so the first four set the two top corners and the zeros
        // keep the bottom square.
        bg.cornerRadii = floatArrayOf(
            radius, radius, radius, radius, 0f, 0f, 0f, 0f
        )
        bg.setColor(ColorStateList.valueOf(Color.WHITE))
        contentView.background = bg
        saveBtn.setOnClickListener(DismissClickListener(onSave, this))
        cancelBtn.setOnClickListener(FansGroupsDismissClickListener(this, 1))
    }
}
