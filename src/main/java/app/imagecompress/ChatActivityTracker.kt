/*
 * Keeps weak references to open activities so that all chat activities of one group can be
 * finished together, with their entries dropped from the list.
 */
package app.imagecompress

import android.app.Activity
import com.iqiyi.interact.wechat.BaseWeChatActivity
import java.lang.ref.WeakReference

object ChatActivityTracker {

    @JvmField
    val activityRefs = ArrayList<WeakReference<Activity>>()

    @JvmStatic
    fun finishChatActivities(groupId: String?) {
        val it = activityRefs.iterator()
        while (it.hasNext()) {
            val activity = it.next().get()
            // Entries whose activity was collected stay in the list; only matched activities are
            // removed, and a null groupId matches only activities whose group id is also null.
            if (activity is BaseWeChatActivity && activity.getGroupId2() == groupId) {
                activity.finish()
                it.remove()
            }
        }
    }
}
