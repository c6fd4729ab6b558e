/*
 * When a template loads, hides the loading and empty views, shows the content, parses the returned
 * speaker script with false, refreshes the publish button and starts playback; code is unused.
 */
package com.iqiyi.evvolio.publish.dialogue

import com.iqiyi.nadou.publish.dialogue.ChangeDialoguePublishActivity
import android.view.View
import publish.api.TemplateInfoResponseData

class TemplateLoadedCallback(
    private val activity: ChangeDialoguePublishActivity
) : Function2<String, TemplateInfoResponseData, Unit> {
    override fun invoke(code: String, result: TemplateInfoResponseData) {
        activity.loadingView?.visibility = View.GONE
        activity.emptyView?.visibility = View.GONE
        activity.contentView?.visibility = View.VISIBLE
        activity.parseDialogues(result.data?.speakerScript, false)
        activity.updatePublishButtonState()
        activity.playVideo()
    }
}
