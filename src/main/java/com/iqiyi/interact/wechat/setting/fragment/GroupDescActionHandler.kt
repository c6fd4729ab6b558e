/*
 * Completes a successful call. For a group description it toasts, broadcasts the new text and
 * closes the activity. For a deleted work it toasts "deleted" and closes the preview. Returning
 * Unit lets it fill a Function2 callback.
 */
package com.iqiyi.interact.wechat.setting.fragment

import android.os.Bundle
import app.chat.PlainResponse
import chat2.ChatEventManager
import com.iqiyi.evvolio.publish.upload.UploadedWorkPreviewActivity
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.module.api.wechat.ChatEventType
import publish.api.DeleteWorkResponseData

/**
 * Chooses the action by kind. 0 handles a saved group description, 1 a deleted work (the kinds
 * callers pass). target must be the matching type or the cast throws.
 */
class GroupDescActionHandler(val target: Any, val kind: Int) :
    Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as ModifyGroupDescFragment
                // These casts only check the argument types, and a mismatch throws. The values
                // themselves are not used.
                p1 as String
                p2 as PlainResponse
                // Non-empty input toasts that the description is under review and will update once
                // approved. Empty input simply toasts "saved".
                if (!fragment.inputView?.getInputText().isNullOrEmpty()) {
                    ToastUtils.defaultToast(fragment.context, "群简介审核中，审核通过后将自动更新")
                } else {
                    ToastUtils.defaultToast(fragment.context, "保存成功")
                }
                // 发送群简介修改事件
                val bundle = Bundle().apply {
                    putString("group_id", fragment.groupId)
                    putString("chat_event_type", "chat_event_from_local")
                    putString("group_desc", fragment.inputView!!.getInputText())
                }
                ChatEventManager.notifyObservers(ChatEventType.Local.GROUP_DESC_MODIFY, bundle)
                fragment.activity?.finish()
            }
            // Any kind other than 0 or 1 does nothing and still returns Unit.
            1 -> {
                val activity = target as UploadedWorkPreviewActivity
                p1 as String?
                p2 as DeleteWorkResponseData
                ToastUtils.defaultToast(activity, "删除成功")
                activity.finish()
            }
        }
        return Unit
    }
}
