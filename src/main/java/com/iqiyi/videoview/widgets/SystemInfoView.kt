/*
 * Lays out the player's clock text, battery widget and a background view. It binds them by id once
 * inflation finishes and gives the clock a fixed width.
 */
package com.iqiyi.videoview.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.iqiyi.videoview.R
import org.teldetix.video.utils.ScreenUtils

class SystemInfoView @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet?,
                                               defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned only in onFinishInflate. Reading these lateinit fields earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var timeTxt: TextView
    lateinit var batteryBar: BatteryViewProgressPart
    private lateinit var alphaBg: View

    override fun onFinishInflate() {
        super.onFinishInflate()

        val timeTxt: TextView = findViewById(R.id.player_id_sys_time)
        this.timeTxt = timeTxt

        val batteryBar: BatteryViewProgressPart = findViewById(R.id.player_id_battery_progress_part)
        this.batteryBar = batteryBar

        val alphaBg: View = findViewById(R.id.player_id_battery_alpha_bg)
        this.alphaBg = alphaBg

        // Size the clock to the widest digit so the layout does not jump as the time changes
        var maxLetter = 0
        var maxWidth = 0F
        for (letter in 0 .. 9) {
            val measureText = this.timeTxt.paint.measureText(letter.toString())
            // The strict comparison keeps the lowest digit when several digits share the widest
            // measure.
            if (measureText > maxWidth) {
                maxWidth = measureText
                maxLetter = letter
            }
        }
        val maxLetterStr = "" + maxLetter + maxLetter + ":" + maxLetter + maxLetter
        // The sample is measured, rounded up and padded by 1 dp. If 0 is the widest digit, the
        // sample is 00:00.
        val width = Math.ceil(this.timeTxt.paint.measureText(maxLetterStr) + 0.0).toInt() +
                ScreenUtils.dipToPx(1)
        // If the text view has no layout params yet, the width is not applied.
        this.timeTxt.layoutParams?.width = width
    }
}
