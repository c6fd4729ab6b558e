/*
 * Saves a message's image after a save_msg pingback. The first content segment is used both as a
 * URL and, if a file exists at that path, as a local file path. An existing local file is copied
 * with saveLocalFile and anything else is fetched with downloadAndSave; both report to
 * MessageMenuPopup.SaveCallback. Afterwards the shared menu popup is closed if it is showing.
 */
package com.iqiyi.interact.wechat.chat.view

import android.content.Context
import android.view.View
import com.iqiyi.interact.wechat.entity.ChatMsgEntity
import com.iqiyi.sns.photo.browser.util.ImageSaveUtil
import chat.msglist.MessageListAdapter
import java.io.File

class SaveImageClickListener(val adapter: MessageListAdapter, val entity: ChatMsgEntity, val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        val pointParams = mutableMapOf("yqk_msgtype" to entity.pingbackMsgType())

        adapter.sendPingback(
            "20",
            "gchat_msg",
            pointParams,
            "save_msg"
        )


        // A message without content or segments gives a null path.
        val imagePath = entity.content?.segments?.getOrNull(0)?.content
        val bizParams = HashMap<String, String>()
        bizParams["biz_name"] = "biz_interact"
        bizParams["module_name"] = "share"
        val config =
            ImageSaveUtil.Config().apply {
                this.fileUrl = imagePath
                // The name is the current time in milliseconds plus ".jpg", for example 12345.jpg,
                // so repeated saves get distinct names.
                this.fileName = System.currentTimeMillis().toString() + ".jpg"
                this.sceneType = "together"
                this.bizParams = bizParams
            }
        val saveCallback = MessageMenuPopup.SaveCallback(context)
        if (File(imagePath ?: "").exists()) {
            // filePath is set only on the local branch; the download branch relies on fileUrl
            // alone.
            config.filePath = imagePath
            ImageSaveUtil.saveLocalFile(
                context,
                config,
                saveCallback
            )
        } else {
            ImageSaveUtil.downloadAndSave(
                context,
                config,
                saveCallback
            )
        }
        if (MessageMenuPopup.popupRef != null && MessageMenuPopup.popupRef!!.get() != null && MessageMenuPopup.popupRef!!.get()!!.isShowing)
            MessageMenuPopup.popupRef?.get()?.dismiss()
    }
}
