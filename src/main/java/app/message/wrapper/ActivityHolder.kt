/*
 * Holds one CMPMessageVerifyActivity reference, fixed at construction.
 */
package app.message.wrapper

import com.iqiyi.im.ui.activity.CMPMessageVerifyActivity

class ActivityHolder(activity: CMPMessageVerifyActivity) {
    val activity: CMPMessageVerifyActivity = activity
}
