package com.iqiyi.nadouai.push.guide

import app.publish.story.StoryPublishFragment
import org.velreren.basecore.widget.ToastUtils

/**
 * onStatus of a request sent from the story publish page: it is called for a reply with a
 * non-success code (replied true, with the server's code and message) or for a transport failure
 * (replied false). kind names the request; 1 is the page's AI trigger. The user is told with a
 * toast: the server's message when there is one, otherwise a retry text.
 */
class GuideLambda(
    private val story: StoryPublishFragment,
    val kind: Int
) : (Boolean, String, String) -> Unit {
    override fun invoke(replied: Boolean, code: String, msg: String) {
        // The fragment may already be detached when the reply arrives; then nothing is shown.
        val context = story.context ?: return
        ToastUtils.defaultToast(context, if (replied && msg.isNotEmpty()) msg else "操作失败，请重试")
    }
}
