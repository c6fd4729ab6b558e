/*
 * Shows a bottom sheet for picking scale, duration and AI background music, starting from the
 * given options. The init block sends one pingback, fills two segment selectors and a toggle
 * switch from options, then attaches a listener object to each control. Each listener and the
 * close and dismiss handlers are built with this dialog instance. The callbacks and the music
 * switch are JVM fields.
 */
package com.iqiyi.evvolio.publish.generate

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.viewmodel.compose.MultiActionFunction

import app.publish.ui.BottomSheetDialogBase
import app.login.lite.ToggleClickDispatcher

import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.view.SegmentSelectorView
import com.iqiyi.evvolio.publish.view.ToggleSwitch

import org.velreren.android.pingback.biz.PingbackMaker

class GenerateOptionsDialog(
    context: Context,
    @JvmField val options: GenerateVideoOptions,
    @JvmField val onOptionChange: (GenerateVideoOptions) -> Unit,
    @JvmField val onDismiss: () -> Unit,
) : BottomSheetDialogBase(context) {

    /**
     * These lookups run as the object is built, before init, so a missing id throws
     * NullPointerException during construction.
     */
    val scaleSelector: SegmentSelectorView = contentView.findViewById(R.id.scale_selector)
    val durationSelector: SegmentSelectorView = contentView.findViewById(R.id.duration_selector)

    val closeIcon: ImageView = contentView.findViewById(R.id.close_icon)
    val aiBgMusicView: View = contentView.findViewById(R.id.ai_bg_music)
    @JvmField val aiBgMusicSwitch: ToggleSwitch = contentView.findViewById(R.id.ai_bg_music_switch)

    init {
        PingbackMaker.act("21", "basic_create", "parameter", "", null).send()

        // Dismissal is routed to ControllerDismissListener, built with this dialog.
        dialog.setOnDismissListener(ControllerDismissListener(this))

        // Both scale segments use the same 9:16 icon and differ only by id and title.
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
        // The index follows entries order, while scaleOptions lists SCALE_9_16 then SCALE_16_9. If
        // SCALE_16_9 is entry 1, it selects the second segment. A value not found gives -1.
        val scaleIndex: Int = GenerateVideoOptions.ScaleOption.entries.indexOfFirst {
            it == options.scaleOption
        }
        scaleSelector.setOptions(
            scaleIndex,
            scaleOptions
        )
        // MultiActionFunction's segment branch maps the chosen title to a ScaleOption.
        val scaleChange = MultiActionFunction(this, 2)
        scaleSelector.setOnSelectionChangeListener { option, index -> scaleChange(option, index) }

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
        // Same lookup for duration against FIVE then TEN. It gives -1 if options.duration matches
        // no entry.
        val durationIndex: Int = GenerateVideoOptions.DurationOption.entries.indexOfFirst {
            it == options.duration
        }
        durationSelector.setOptions(
            durationIndex,
            durationOptions
        )
        // Duration changes go to DurationSelectCallback, built with this dialog.
        durationSelector.setOnSelectionChangeListener(DurationSelectCallback(this))

        val value: Boolean = options.aiBgMusic
        // Sets the initial state from options before the listener is attached, so this
        // initial value does not reach MusicToggleListener.
        aiBgMusicSwitch.setOn(value, false, false)
        aiBgMusicSwitch.setOnToggleChangeListener(MusicToggleListener(this))

        // The close icon and the whole music row each get their own click handler, both built with
        // this dialog.
        closeIcon.setOnClickListener(ControllerClickListener(this))
        aiBgMusicView.setOnClickListener(ToggleClickDispatcher(this, 1))
    }

    /**
     * Layout resource the base class gets for this sheet.
     */
    override fun getLayoutId(): Int = R.layout.dialog_nd_publish_generate_video_option
}
