/*
 * Applies a successful group member list response to GroupMemberActivity. An empty result shows
 * the error state only when loadMore is set. Otherwise the header is set up for remove mode or for
 * plain viewing, and each member's selected flag is synced with memberSelectAdapter's selection.
 * The page then replaces memberAdapter's members with loadMore set, or extends them without it.
 * Loading is hidden and the list view stopped for every response.
 */
package app.groupsetting

import android.view.View
import app.chat.MemberListResponse
import app.chat.request.GroupCache
import com.iqiyi.interact.wechat.setting.activity.GroupMemberActivity

class MemberListSuccess(private val activity: GroupMemberActivity, private val loadMore: Boolean) : Function2<String, MemberListResponse, Unit> {
    override fun invoke(code: String, response: MemberListResponse) {
        // hasMore is false whenever data or hasNext is null.
        activity.hasMore = response.data?.hasNext == true
        with(activity) {
            // In remove mode a list holding only the group owner counts as empty
            if (response.data == null || response.data?.list.isNullOrEmpty() ||
                    (isRemoveMode && response.data?.list?.size == 1 &&
                            response.data?.list?.get(0)?.uid == GroupCache.getGroupInfo(groupId, null).ownerInfo?.uid)) {
                if (loadMore) {
                    showErrorState(false)
                }
            } else {
                response.data?.run {
                    if (this@with.isRemoveMode) {
                        titleView?.text = "移出成员"
                        // The selection strip is shown only while at least one member is picked;
                        // when hidden, its height is also set to 1 pixel.
                        if (memberSelectAdapter.selectedMembers.isEmpty()) {
                            memberSelectRecycler?.visibility = View.GONE
                            memberSelectRecycler?.run {
                                layoutParams = layoutParams?.apply {
                                    height = 1
                                }
                            }
                        } else {
                            memberSelectRecycler?.visibility = View.VISIBLE
                        }
                        searchBox?.visibility = View.VISIBLE
                        removeConfirmButton?.visibility = View.VISIBLE

                    } else {
                        // The count in the title comes from GroupCache, not from this response.
                        titleView?.text = "群成员（${GroupCache.getGroupInfo(groupId, null).memberCount}）"
                        memberSelectRecycler?.visibility = View.GONE
                        searchBox?.visibility = View.GONE
                        removeConfirmButton?.visibility = View.GONE
                    }
                }
                emptyView?.visibility = View.GONE

                response.data?.list?.run {
                    // Selection is matched by uid, so a member picked earlier shows ticked when
                    // the list is reloaded, and a member with no match is unticked. Every member
                    // also gets rvType 2.
                    forEach { member ->
                        memberSelectAdapter.selectedMembers.find { it.uid == member.uid }.run {
                            member.isSelected = (this != null)
                        }
                        member.rvType = 2
                    }
                }

                if (loadMore) {
                    // With loadMore set, setMembers replaces the shown members; the !! holds
                    // because the empty check excluded a null list.
                    memberAdapter?.setMembers(response.data?.list!!)
                } else {
                    // Without loadMore the page is appended to members and the whole list is
                    // redrawn.
                    memberAdapter?.run {
                        response.data?.list?.run {
                            members.addAll(this)
                            notifyDataSetChanged()
                        }
                    }
                }
            }
            loadingView?.visibility = View.GONE
            memberListView?.stop()
        }

    }

}
