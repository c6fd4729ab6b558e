/*
 * Makes a text span on the create-chat screen clickable: a click opens the rules page in the
 * activity's theme and sends a click pingback tagged with the screen's s2 value.
 */
package app.chat.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.wechat.utils.GroupTaskNavigator
import com.iqiyi.interact.wechat.chat.activity.CreateChatActivity
import org.velreren.android.pingback.biz.PingbackMaker

internal class RuleClickSpan(val activity: CreateChatActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        GroupTaskNavigator.openRulesPage(activity, activity.themeStyle)
        // The pingback is sent after navigation, with fixed page, block and seat values that
        // identify the rule click.
        PingbackMaker.act(
            "20", mapOf(
                "rpage" to "set_upgroup",
                "block" to "report_rule",
                "rseat" to "rule_click",
                "s2" to activity.statisticsS2
            )
        ).send()
    }


    // Leaves the text style untouched, so no default link color or underline is applied.
    override fun updateDrawState(ds: TextPaint) {
    }
}
