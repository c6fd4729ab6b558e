/*
 * Stores the activity's video layout height in contentHeight when run; videoLayout must be
 * non-null by then.
 */
package com.iqiyi.nadou.publish.dialogue

class CaptureHeightRunnable(
    private val activity: ChangeDialoguePublishActivity,
) : Runnable {
    override fun run() {
        activity.contentHeight = activity.videoLayout!!.height
    }
}
