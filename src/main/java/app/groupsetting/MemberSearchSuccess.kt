/*
 * Shows member search results, ignoring responses that arrive while noSearchResult is clear or
 * after the search box text has moved on from the request's keyword.
 */
package app.groupsetting

import android.view.View
import app.chat.SearchMemberResponse
import com.iqiyi.interact.wechat.setting.activity.GroupMemberActivity

class MemberSearchSuccess(
        private val activity: GroupMemberActivity,
        private val keyword: String
) : Function2<String, SearchMemberResponse, Unit> {

    override fun invoke(code: String, response: SearchMemberResponse) {
        with(activity) {
            // Comparing with the box text drops late replies: a reply for "ab" is ignored once the
            // box reads "abc".
            if (noSearchResult && searchBox?.text.toString() == keyword) {
                if (response.data?.members.isNullOrEmpty()) {
                    showErrorState(false)
                } else {
                    loadingView?.visibility = View.GONE

                    response.data?.members?.forEach { member ->
                        member.rvType = 2
                        memberSelectAdapter.selectedMembers.run {
                            if (isNotEmpty()) {
                                forEach {
                                    // A member already in the selection is shown ticked; the
                                    // labelled return only ends this lambda call, so the loop goes
                                    // on with the remaining selections.
                                    if (it.uid == member.uid) {
                                        member.isSelected = true
                                        return@forEach
                                    }
                                }
                            }
                        }
                    }

                    // setMembers replaces the whole list with the results; the !! holds because
                    // the empty case was handled above.
                    memberAdapter?.setMembers(response.data!!.members!!)
                }
            }
        }
    }
}
