/*
 * On a failed latest-messages request, all three arguments are ignored and JoinGroupWelcomeTask is
 * posted on the recycler after 200 ms.
 */
package app.chat.request

import com.iqiyi.interact.wechat.chat.view.JoinGroupWelcomeTask

class LatestMsgFailure(
    private val manager: MessageJumpController,
    private val smoothScroll: Boolean,
) : (Boolean, String, String) -> Unit {
    override fun invoke(p1: Boolean, p2: String, p3: String) {
        manager.recycler?.postDelayed(JoinGroupWelcomeTask(manager.messageView, smoothScroll), 200)
    }

}
