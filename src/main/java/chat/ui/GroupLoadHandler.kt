/*
 * Runs when a group-info request finishes: with data it clears cached messages for the fragment's
 * group, refreshes the header, and then either opens the chat or shows a can't-view state, always
 * ending with a pingback; without data it hands off to reloadHolder's status callback. Whether the
 * chat can be viewed depends on status, membership, leave reason, default join type and
 * visitorSwitch from fragment.getGroupInfo(). On the open path, login and membership choose
 * between a join button with replay and the full input bar with latest-message loading and event
 * registration, then guide dialogs and cloud-control switches apply.
 */
package chat.ui

import android.view.View
import app.chat.AccessTokenRequest
import app.chat.CallbackHolder
import app.chat.GroupInfoResponse
import app.chat.LatestMessagesRequest
import app.chat.request.ChatMsgSendManager
import app.chat.request.GroupCache
import app.chat.request.LatestMsgRequestBlock
import app.common2.PassportUtils
import app.model3.CreateGroupSuccessCardEntity
import app.wechat.dialog.GroupChatGuideDialog
import app.wechat.utils.SnsTaskPrefs
import chat2.ChatEventManager
import com.iqiyi.interact.wechat.Constant.ChatGuideType
import com.iqiyi.interact.wechat.entity.ChatMsgEntity
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.video.module.api.client.IClientApi
import org.velreren.video.module.v2.ModuleManager

/**
 * 群信息加载完成处理器。
 * 加载到群信息后，按群状态、加入状态与加入方式切换到聊天界面或不可查看提示，
 * 并处理引导弹窗与云控开关；没有数据时回调状态回调。
 */
internal class GroupLoadHandler(
    private val fragment: GroupChatFragment,
    private val reloadHolder: CallbackHolder<GroupInfoResponse>
) : Function2<String?, GroupInfoResponse, Unit> {

    override fun invoke(groupId: String?, res: GroupInfoResponse) {
        if (res.data != null) {
            // 记录群 ID，并移除缓存中属于该群的消息
            val currentGroupId = fragment.groupId
            if (currentGroupId != null) {
                GroupCache.getGroupIds().add(currentGroupId)
            }
            val cachedGroupId = fragment.groupId
            if (cachedGroupId != null) {
                // An explicit iterator lets matching messages be removed while walking the shared
                // cache without a ConcurrentModificationException.
                val iterator = ChatEventManager.chatHelper.getCachedMessages().iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().groupId == cachedGroupId) {
                        iterator.remove()
                    }
                }
            }

            fragment.refreshHeader()
            // The chat is viewable only if status is NORMAL and, when inGroup is false, the user
            // was not kicked by the owner and the default join type is neither APPROVAL nor DIRECT
            // with visitorSwitch other than "1"; a null inGroup counts as a member. Example:
            // NORMAL, inGroup false, DIRECT, visitorSwitch "1", no leave reason gives a visitor
            // view with the join button.
            if (fragment.getGroupInfo().status == "NORMAL" &&
                (fragment.getGroupInfo().inGroup != false || fragment.getGroupInfo().leaveReason != "KICKED_BY_OWNER") &&
                !(fragment.getGroupInfo().inGroup == false &&
                        fragment.getGroupInfo().defaultJoinType()
                            ?.joinType == "APPROVAL" &&
                        fragment.getGroupInfo().leaveReason != "KICKED_BY_OWNER") &&
                !(fragment.getGroupInfo().inGroup == false &&
                        fragment.getGroupInfo().defaultJoinType()
                            ?.joinType == "DIRECT" &&
                        fragment.getGroupInfo().visitorSwitch != "1" &&
                        fragment.getGroupInfo().leaveReason != "KICKED_BY_OWNER")
            ) {
                // The access-token request is fired with an empty callback, so its result does not
                // affect this flow.
                AccessTokenRequest().get { }
                // Logged-out users and non-members both get the join button and bottom bar replay;
                // only logged-in members get the input bar.
                if (!PassportUtils.isLogin()) {
                    fragment.showJoinButton()
                    if (null != fragment.bottomBarHelper) {
                        fragment.bottomBarHelper!!.startReplay()
                    }
                } else {
                    if (fragment.getGroupInfo().inGroup == false) {
                        fragment.showJoinButton()
                        if (null != fragment.bottomBarHelper) {
                            fragment.bottomBarHelper!!.startReplay()
                        }
                    } else {
                        fragment.joinBtn?.visibility = View.GONE
                        fragment.bottomInputLayout?.visibility = View.VISIBLE
                        fragment.moreIcon?.visibility = View.VISIBLE
                        if (fragment.msgView != null) {
                            val sessionId = fragment.msgView!!.sessionId
                            val adapter = fragment.msgView!!.mAdapter
                            // The welcome card and join notice appear only for the owner, and only
                            // when weChatFragment's arguments carry from_create_page equal to "1".
                            if (fragment.msgView!!.groupInfo.isOwner) {
                                val w = fragment.msgView!!.weChatFragment
                                val arguments = w?.arguments
                                val flag =
                                    arguments?.getString("from_create_page")
                                if (flag == "1") {
                                    adapter.appendItem(
                                        CreateGroupSuccessCardEntity(sessionId)
                                    )
                                    // A system USER_JOIN message with one TEXT segment is built on
                                    // a fake entity for this session and appended straight to the
                                    // adapter after the card, then the list scrolls down to show
                                    // both.
                                    val fakeEntity = ChatMsgSendManager.createFakeEntity(sessionId)
                                    fakeEntity.type = ChatMsgEntity.MessageType.SYSTEM.type
                                    fakeEntity.subType = ChatMsgEntity.SysSubMsgType.USER_JOIN.type
                                    val content = ChatMsgEntity.Content()
                                    content.contentType = ChatMsgEntity.ContentType.TEXT.type
                                    val segment = ChatMsgEntity.Content.Segment()
                                    segment.type = ChatMsgEntity.SegmentType.TEXT.type
                                    segment.content =
                                        "请群主大大积极关注群内聊天氛围，对违规发言或成员进行举报或管理。\n\n我 加入了群聊"
                                    content.segments = mutableListOf(segment)
                                    fakeEntity.content = content
                                    adapter.appendItem(fakeEntity)
                                    fragment.msgView!!.scrollToBottom()
                                }
                            }
                        }
                        if (null != fragment.bottomBarHelper) {
                            val latestGroupId = fragment.bottomBarHelper!!
                                .messageView
                                .groupInfo.groupId
                            // This group id comes from the bottom bar's message view, not from
                            // fragment.groupId.
                            LatestMessagesRequest(latestGroupId).get(
                                LatestMsgRequestBlock(
                                    fragment.bottomBarHelper!!,
                                    false
                                )
                            )
                        }
                        // Event observation and clearing the client's unread count happen only for
                        // logged-in members.
                        ChatEventManager.registerObserver(fragment)
                        val cliApi = ModuleManager.getModule("qiyi_client", IClientApi::class.java)
                        cliApi.cleanUnreadNumForChatGroup(fragment.groupId)
                    }
                }

                // 选择本次要弹出的引导浮窗类型
                val guideType: ChatGuideType?
                if (!SnsTaskPrefs.containsValue(
                        "sns_we_chat_guide_dialog",
                        "1"
                    )
                ) {
                    // The first key lacking the value "1" wins: the where-to-find-group guide
                    // takes priority, the withdraw guide is offered only to owners, and null means
                    // no dialog.
                    guideType = ChatGuideType.WHERE_FIND_GROUP
                } else if (!SnsTaskPrefs.containsValue(
                        "sns_we_chat_guide_dialog_msg_withdraw",
                        "1"
                    ) &&
                    fragment.getGroupInfo().isOwner
                ) {
                    guideType = ChatGuideType.HOW_WITHDRAW_MSG
                } else {
                    guideType = null
                }

                if (guideType != null) {
                    val chatGuideDialog =
                        GroupChatGuideDialog(
                            fragment.requireContext(),
                            fragment.getGroupInfo(),
                            fragment.theme
                        )
                    val dialog = chatGuideDialog.dialog
                    // A dialog that is already showing is neither shown again nor counted in the
                    // pingback.
                    if (!dialog.isShowing) {
                        dialog.show()
                        PingbackMaker.act("21", "gchat_session", "beginner", "", null).send()
                    }
                }
                // The task button is refreshed whether or not a guide was shown.
                if (fragment.inputPanelHelper != null) {
                    fragment.inputPanelHelper!!.updateTaskButton()
                }

                // emojiEnable 1 shows the emoji button, 0 hides it, and any other value shows it
                // at 70% opacity.
                if (fragment.getGroupInfo()
                        .cloudControl
                        .emojiEnable == 1
                ) {
                    fragment.emotionBtn?.visibility = View.VISIBLE
                } else if (fragment.getGroupInfo()
                        .cloudControl.emojiEnable == 0
                ) {
                    fragment.emotionBtn?.visibility = View.GONE
                } else {
                    fragment.emotionBtn?.visibility = View.VISIBLE
                    fragment.emotionBtn?.setAlpha(0.7f)
                }

                // Only textEnable 1 leaves input usable; any other value disables the edit text,
                // swaps its hint and shows the mask over it.
                if (fragment.getGroupInfo()
                        .cloudControl
                        .textEnable == 1
                ) {
                    fragment.editTextDisableMask?.visibility = View.GONE
                } else {
                    fragment.editText?.setEnabled(false)
                    fragment.editText?.hint = "当前群聊暂不支持使用该功能"
                    fragment.editTextDisableMask?.visibility = View.VISIBLE
                }

                // Content is revealed and the loading and empty views hidden only after all the
                // setup above.
                fragment.contentLayout?.visibility = View.VISIBLE
                fragment.loadingView?.visibility = View.GONE
                fragment.emptyView?.visibility = View.GONE
            } else {
                fragment.contentLayout?.visibility = View.VISIBLE
                fragment.loadingView?.visibility = View.GONE
                fragment.emptyView?.visibility = View.VISIBLE

                // The title bar stays visible with the group name while the message list, bottom
                // bar, more icon, member count and announcement are hidden.
                fragment.msgContainer?.visibility = View.GONE
                fragment.bottomLayout?.visibility = View.GONE
                fragment.titleBar?.visibility = View.VISIBLE
                fragment.moreIcon?.visibility = View.GONE
                fragment.memberCount?.visibility = View.GONE
                fragment.chatTitle?.text = fragment.getGroupInfo().groupName
                fragment.announcementBanner?.hideAnnouncement()

                val emptyView = fragment.emptyView
                if (emptyView != null) {
                    // 选择群异常状态下的提示文案
                    val prompt: String?
                    if (fragment.getGroupInfo().status == "BAN") {
                        prompt = "该群因违反规定已被封禁，无法查看内容。"
                    } else if (fragment.getGroupInfo().status == "DISSOLVED") {
                        prompt = "该群已被群主解散，无法查看内容。"
                    } else if (fragment.getGroupInfo().leaveReason == "KICKED_BY_OWNER") {
                        prompt = "您已被移出该群，无法查看内容。"
                    } else {
                        prompt = "暂时无法查看内容。"
                    }

                    emptyView.visibility = View.VISIBLE
                    emptyView.showNoContentError(prompt)
                }
            }

            // The pingback is sent for every response that carried data, whichever branch ran.
            GroupChatFragment.sendPingback(fragment, "22", "", "")
        } else {
            // A response without data reports through the holder's status callback with ok true
            // and empty code and msg, if a callback is set.
            reloadHolder.statusCallback
                ?.invoke(true, "", "")
        }
    }
}
