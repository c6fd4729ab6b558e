/*
 * Handles one input by index, either testing whether it is an announcement chat message or, for
 * any other index, reporting a bottom-navigation click labelled by the currently selected tab and
 * then opening the publish entrance. The click report is sent before the Context check, so it goes
 * out even when no Context is supplied.
 */
package androidx.compose.foundation.gestures

import android.content.Context
import android.content.Intent
import client.ClientCommunication
import com.iqiyi.interact.wechat.entity.ChatMsgEntity
import com.iqiyi.evvolio.publish.entrance.PublishEntranceActivity
import com.iqiyi.nadouai.nav.bottom.BottomNavPageType
import app.pingback.PingbackHelper2

/**
 * Index 2 selects the announcement check. Every other index runs the bottom navigation branch.
 */
internal class SwitchFunction1(val index: Int) :
    (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (index) {
            2 -> {
                // True only for announcement chat messages
                return input is ChatMsgEntity && input.isAnnouncementMsg()
            }
            else -> {
                // Reports the click on the bottom navigation and opens the publish entrance
                val selectedBottomTab = ClientCommunication.getInstance().getBottomTabSelect()
                // Stays "unknow" when the selected tab matches none of the four keys below, and
                // the first key that matches sets the label.
                var select = "unknow"
                if (BottomNavPageType.HOME.key == selectedBottomTab) {
                    select = "explore"
                } else if (BottomNavPageType.RECOMMEND.key == selectedBottomTab) {
                    select = "selected"
                } else if (BottomNavPageType.MESSAGE.key == selectedBottomTab) {
                    select = "msg_home"
                } else if (BottomNavPageType.PROFILE.key == selectedBottomTab) {
                    select = "space_page_master"
                }
                PingbackHelper2
                    .sendClick2(
                        select,
                        "bottom_nav",
                        "2",
                    )

                // A null or non-Context input returns Unit here without starting any activity.
                val context = (input as? Context) ?: return Unit
                val intent =
                    Intent(context, PublishEntranceActivity::class.java)
                context.startActivity(intent)
                return Unit
            }
        }
    }
}
