/*
 * Handles the group-info response for the join-chat screen. It stores the returned group on the
 * activity, then either routes straight into the chat or fills in the join page, and hides the
 * loading view in every case. The when on id has only an else branch, so every id takes the same
 * path.
 */
package com.iqiyi.nadouai.search

import android.view.View
import com.iqiyi.interact.wechat.chat.activity.JoinChatActivity
import com.iqiyi.interact.wechat.entity.GroupInfoEntity
import com.iqiyi.interact.wechat.http.BaseResponseData
import app.chat.ui.UiUpdateRunnable
import org.velreren.base.ScreenAwareFragmentActivity

/**
 * JoinChatActivity 群信息请求结果回调（[id] 为调用方传入的标记，树中只有 2）。
 */
class ActivityContentLambda(
    val activity: ScreenAwareFragmentActivity,
    val id: Int
) : (Any?, Any?) -> Unit {

    /**
     * The activity must be a JoinChatActivity, otherwise a ClassCastException is thrown.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (id) {
            else -> {
                val chatActivity = activity as JoinChatActivity
                // p1 is never read and only p2 carries the result, so p2 must be a
                // BaseResponseData or this cast throws.
                val res = p2 as BaseResponseData<*>
                if (res.data != null) {
                    chatActivity.groupInfo = res.data as GroupInfoEntity
                    chatActivity.emptyView?.visibility = View.GONE
                    // Comparing with true and false means a null inGroup matches none of the three
                    // routing branches and falls through to the join page.
                    if (chatActivity.groupInfo.inGroup == true) {
                        chatActivity.startChatRouter(false)
                    } else if (chatActivity.groupInfo.inGroup == false && chatActivity.statisticsS2 == "msg_home") {
                        chatActivity.startChatRouter(false)
                    } else if (chatActivity.groupInfo.inGroup == false
                        && chatActivity.groupInfo.leaveReason != "KICKED_BY_OWNER"
                        && chatActivity.groupInfo.defaultJoinType()?.joinType == "DIRECT"
                        && chatActivity.groupInfo.visitorSwitch == "1"
                    ) {
                        // 可直接加入且允许访客时直接进入群聊
                        chatActivity.startChatRouter(false)
                    } else {
                        chatActivity.mContentView?.visibility = View.VISIBLE
                        chatActivity.mBottomContent?.visibility = View.VISIBLE
                        chatActivity.mIconView?.setImageURI(chatActivity.groupInfo.groupIcon)
                        chatActivity.ownerIcon?.setImageURI(chatActivity.groupInfo.ownerInfo?.icon)
                        chatActivity.ownerName?.text = chatActivity.groupInfo.ownerInfo?.name
                        val description = chatActivity.groupInfo.description
                        if (!description.isNullOrEmpty()) {
                            chatActivity.mDescView?.text = chatActivity.groupInfo.description
                            chatActivity.mDescView?.visibility = View.VISIBLE
                        } else {
                            chatActivity.mDescView?.visibility = View.GONE
                        }
                        chatActivity.mNameView?.text = chatActivity.groupInfo.groupName
                        // Posting makes the runnable run later on the UI thread, after the name
                        // text has been applied.
                        chatActivity.mNameView?.post(UiUpdateRunnable(chatActivity, 0))
                        chatActivity.setJoinBtnStatus()
                        chatActivity.mBottomContent?.visibility = View.VISIBLE
                        // The join pingback is sent only when the join page is shown, not when
                        // routing into chat.
                        JoinChatActivity.sendJoinPingback(chatActivity, "22", "", "")
                    }
                } else {
                    // With no data, the stored groupInfo is left unchanged and the error state is
                    // shown instead.
                    chatActivity.showErrorState(true)
                }
                // This runs after every branch, including the routing ones, so the loading view
                // never stays visible.
                chatActivity.loadingView?.visibility = View.GONE
            }
        }
    }
}
