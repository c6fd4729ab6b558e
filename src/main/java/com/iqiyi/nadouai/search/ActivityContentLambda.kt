package com.iqiyi.nadouai.search

import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.iqiyi.interact.wechat.chat.activity.JoinChatActivity
import com.iqiyi.interact.wechat.entity.GroupInfoEntity
import com.iqiyi.interact.wechat.http.BaseResponseData
import com.iqiyi.nadouai.profile.ProfileComposeLambda
import com.velreren.video.qyui.ThemeLocals
import com.velreren.video.qyui.theme.AppTheme
import app.chat.ui.UiUpdateRunnable
import org.velreren.base.ScreenAwareFragmentActivity
import org.velreren.context.theme.ThemeUtils

/**
 * 按 [id] 分发：
 * - 0 → SearchActivity 的 Compose 内容
 * - 其他 → JoinChatActivity 群信息请求结果回调
 */
class ActivityContentLambda(
    val activity: ScreenAwareFragmentActivity,
    val id: Int
) : (Any?, Any?) -> Unit {

    /**
     * The casts below assume id matches the activity: id 0 needs a SearchActivity and any other id
     * a JoinChatActivity, otherwise a ClassCastException is thrown.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (id) {
            0 -> {
                val searchActivity = activity as SearchActivity
                val composer = p1 as Composer
                val changed = p2 as Int
                // Low two bits of changed equal to 2 mean the inputs are unchanged, so the
                // composer may skip; skipToGroupEnd then keeps the group structure intact.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Start and end use the same check so trace events stay paired.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1180826431, changed, -1,
                            "com.iqiyi.nadouai.search.SearchActivity.onCreate.<anonymous> (SearchActivity.kt:28)"
                        )
                    }
                    // Theme is chosen from the night-mode setting each time this body runs.
                    ThemeLocals.ProvideAppTheme(
                        if (ThemeUtils.isAppNightMode(searchActivity)) AppTheme.DARK else AppTheme.LIGHT,
                        null,
                        null,
                        rememberComposableLambda(85519813, true, ProfileComposeLambda(searchActivity, 1), composer, 54),
                        composer,
                        3072
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val chatActivity = activity as JoinChatActivity
                // Only p2 is read on this path; p1 is ignored.
                val res = p2 as BaseResponseData<*>
                if (res.data != null) {
                    chatActivity.groupInfo = res.data as GroupInfoEntity
                    chatActivity.errorView?.visibility = View.GONE
                    // Checks run in order: members enter, non-members from msg_home enter, others
                    // enter only if not kicked by the owner, join type is DIRECT and visitorSwitch
                    // is 1; otherwise the join page is shown.
                    if (chatActivity.groupInfo.inGroup == true) {
                        chatActivity.enterChat(false)
                    } else if (chatActivity.groupInfo.inGroup == false && chatActivity.source == "msg_home") {
                        chatActivity.enterChat(false)
                    } else if (chatActivity.groupInfo.inGroup == false
                        && chatActivity.groupInfo.leaveReason != "KICKED_BY_OWNER"
                        && chatActivity.groupInfo.defaultJoinType()?.joinType == "DIRECT"
                        && chatActivity.groupInfo.visitorSwitch == "1"
                    ) {
                        // 可直接加入且允许访客时直接进入群聊
                        chatActivity.enterChat(false)
                    } else {
                        chatActivity.infoLayout?.visibility = View.VISIBLE
                        chatActivity.bottomLayout?.visibility = View.VISIBLE
                        chatActivity.groupIconView?.setImageURI(chatActivity.groupInfo.groupIcon)
                        chatActivity.ownerIconView?.setImageURI(chatActivity.groupInfo.ownerInfo?.icon)
                        chatActivity.ownerNameView?.text = chatActivity.groupInfo.ownerInfo?.name
                        val description = chatActivity.groupInfo.description
                        // Null and empty descriptions both hide the view.
                        if (!description.isNullOrEmpty()) {
                            chatActivity.descriptionView?.text = chatActivity.groupInfo.description
                            chatActivity.descriptionView?.visibility = View.VISIBLE
                        } else {
                            chatActivity.descriptionView?.visibility = View.GONE
                        }
                        chatActivity.groupNameView?.text = chatActivity.groupInfo.groupName
                        // Posted so it runs after the current main-thread work, once the name text
                        // has been set.
                        chatActivity.groupNameView?.post(UiUpdateRunnable(chatActivity, 0))
                        chatActivity.updateJoinView()
                        chatActivity.bottomLayout?.visibility = View.VISIBLE
                        JoinChatActivity.sendPingback(chatActivity, "22", "", "")
                    }
                } else {
                    chatActivity.showError(true)
                }
                // Loading is hidden on both the success and the error path.
                chatActivity.loadingView?.visibility = View.GONE
            }
        }
    }
}
