/*
 * On a failed member search, shows the error state with false, but only while the activity's
 * noSearchResult flag is set.
 */
package app.groupsetting

import com.iqiyi.interact.wechat.setting.activity.GroupMemberActivity

class MemberSearchFailure(
        private val activity: GroupMemberActivity
) : Function3<Boolean, String, String, Unit> {

    override fun invoke(status: Boolean, code: String, msg: String) {
        with(activity) {
            if (noSearchResult) {
                showErrorState(false)
            }
        }
    }
}
