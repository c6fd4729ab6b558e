/*
 * On a successful group-name result, this callback toasts that the name is under review and
 * broadcasts a local GROUP_NAME_MODIFY event through ChatEventManager with the group id and typed
 * name. It then finishes the activity; data and res are unused.
 */
package com.iqiyi.interact.wechat.setting.fragment

import android.os.Bundle
import app.chat.PlainResponse
import chat2.ChatEventManager
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.module.api.wechat.ChatEventType

class ModifyNameSuccessCallback(
    val fragment: ModifyNameFragment
) : Function2<String, PlainResponse, Unit> {
    override fun invoke(data: String, res: PlainResponse) {
        ToastUtils.defaultToast(fragment.context, "群名称审核中，审核通过后将自动更新")

        val type = ChatEventType.Local.GROUP_NAME_MODIFY

        val extras = Bundle()
        extras.putString("chat_event_type", "chat_event_from_local")
        extras.putString("group_id", fragment.groupId)
        // Reads the input when the callback runs, so inputView must still be set.
        extras.putString("group_name", fragment.inputView!!.getInputText())

        ChatEventManager.notifyObservers(type, extras)

        fragment.activity?.finish()
    }
}
