package com.iqiyi.evvolio.publish.generate

import android.view.View
import android.widget.ImageView

import androidx.compose.foundation.gestures.h2_2
import androidx.compose.foundation.lazy.grid.k_2
import androidx.lifecycle.viewmodel.compose.a_2

import app.publish.ui.BottomSheetDialogBase
import app.login.lite.ToggleClickDispatcher

import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.view.SegmentSelectorView
import com.iqiyi.evvolio.publish.view.ToggleSwitch

import org.velreren.android.pingback.biz.PingbackMaker

/**
 * Constructed from a GenerateVideoActivity; the views below are looked up in contentView while
 * this object is being constructed.
 */
class GenerateOptionsDialog(
    context: GenerateVideoActivity,
    val defaultOptions: GenerateVideoOptions,
    val onOptionChange: k_2,
    val onDismiss: h2_2,
) : BottomSheetDialogBase(context) {

    val scaleSelector: SegmentSelectorView = contentView.findViewById(R.id.scale_selector)
    val durationSelector: SegmentSelectorView = contentView.findViewById(R.id.duration_selector)

    val closeIcon: ImageView = contentView.findViewById(R.id.close_icon)
    val aiBgMusicView: View = contentView.findViewById(R.id.ai_bg_music)
    val aiBgMusicSwitch: ToggleSwitch = contentView.findViewById(R.id.ai_bg_music_switch)

    init {
        // Sent every time the dialog is constructed, before any option is shown.
        PingbackMaker.act("21", "basic_create", "parameter", "", null).send()

        dialog.setOnDismissListener(ControllerDismissListener(this))

        val videoIcon: Int = R.drawable.ic_nd_publish_video_9_16
        val scaleOptions: List<SegmentSelectorView.Option> = listOf(
            SegmentSelectorView.Option(
                id = GenerateVideoOptions.ScaleOption.SCALE_9_16.text,
                iconRes = videoIcon,
                title = "9\uff1a16"
            ),
            SegmentSelectorView.Option(
                id = GenerateVideoOptions.ScaleOption.SCALE_16_9.text,
                iconRes = videoIcon,
                title = "16\uff1a9"
            )
        )
        // The index is taken from the enum's declaration order, so scaleOptions must list its
        // entries in that same order. It is -1 if the default is not among the entries.
        val scaleIndex: Int = GenerateVideoOptions.ScaleOption.entries.indexOfFirst {
            it == defaultOptions.scaleOption
        }
        scaleSelector.setOptions(
            scaleIndex,
            scaleOptions
        )
        scaleSelector.setOnSelectionChangeListener(a_2(this, 2))

        val durationOptions: List<SegmentSelectorView.Option> = listOf(
            SegmentSelectorView.Option(
                id = GenerateVideoOptions.DurationOption.FIVE.text,
                iconRes = 0,
                title = GenerateVideoOptions.DurationOption.FIVE.text
            ),
            SegmentSelectorView.Option(
                id = GenerateVideoOptions.DurationOption.TEN.text,
                iconRes = 0,
                title = GenerateVideoOptions.DurationOption.TEN.text
            )
        )
        // Same rule as for scale: durationOptions must follow DurationOption.entries order, and a
        // missing default gives -1.
        val durationIndex: Int = GenerateVideoOptions.DurationOption.entries.indexOfFirst {
            it == defaultOptions.duration
        }
        durationSelector.setOptions(
            durationIndex,
            durationOptions
        )
        durationSelector.setOnSelectionChangeListener(DurationSelectionListener(this))

        val value: Boolean = defaultOptions.aiBgMusic
        // Sets the initial state from defaultOptions before the listener is attached, so this
        // initial value does not reach MusicToggleListener.
        aiBgMusicSwitch.setOn(value, false, false)
        aiBgMusicSwitch.setOnToggleChangeListener(MusicToggleListener(this))

        closeIcon.setOnClickListener(ControllerClickListener(this))
        // The whole music row gets its own click handler, in addition to the switch's toggle
        // listener.
        aiBgMusicView.setOnClickListener(ToggleClickDispatcher(this, 1))
    }

    override val layoutId: Int
        get() = R.layout.dialog_nd_publish_generate_video_option
}
