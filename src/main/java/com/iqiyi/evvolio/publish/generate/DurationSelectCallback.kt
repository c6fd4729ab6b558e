/*
 * Applies a duration picked in the options dialog: it logs a pingback, finds the DurationOption
 * whose text equals the chosen option's id, stores it in the owner's options, and hands those
 * options back through onOptionChange even when no entry matched.
 */
package com.iqiyi.evvolio.publish.generate

import com.iqiyi.evvolio.publish.view.SegmentSelectorView
import org.velreren.android.pingback.biz.PingbackMaker

class DurationSelectCallback(val owner: GenerateOptionsDialog) : (SegmentSelectorView.Option, Int) -> Unit {
    override fun invoke(option: SegmentSelectorView.Option, index: Int) {
        val next = owner.options
        PingbackMaker.act("20", "basic_create", "parameter", "time", null).send()
        GenerateVideoOptions.DurationOption.entries.find { it.text == option.id }?.let {
            next.duration = it
        }
        owner.onOptionChange(next)
    }
}
