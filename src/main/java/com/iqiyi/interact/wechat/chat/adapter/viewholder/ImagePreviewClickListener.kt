/*
 * Opens the image previewer when an image in a MixedMessageViewHolder is tapped. It gathers every
 * image message from getUserMsgs, finds the tapped one's index, and packs the URLs and the tapped
 * view's screen bounds into a router JSON before sending a click pingback. Any exception is
 * swallowed, so a failed step opens nothing and skips the pingback.
 */
package com.iqiyi.interact.wechat.chat.adapter.viewholder

import android.view.View
import com.iqiyi.interact.wechat.entity.ChatMsgEntity
import org.json.JSONArray
import org.json.JSONObject
import org.velreren.video.router.router.ActivityRouter

class ImagePreviewClickListener constructor(
    val holder: MixedMessageViewHolder,
    val otherInfo: ChatMsgEntity.Content.Segment.Other?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val adapter = holder.adapter
        @Suppress("DEPRECATION")
        try {
            val curImgMsg = holder.imageContent

            // calculate current msg index
            val imageList = adapter.getUserMsgs().filter { it.isImage() }
            // This is -1 when the holder's message is not among the image messages, and that value
            // is passed on unchanged.
            val imgIndex = imageList.indexOfFirst { it.id == holder.entity.id }
            val imgUrlsArr = JSONArray()

            // collect image urls
            imageList.forEach {
                val imgUrlItem = JSONObject()
                // The URL is the first segment's content, or an empty string when absent.
                imgUrlItem.put("url", it.content?.segments?.getOrNull(0)?.content ?: "")
                imgUrlItem.put("size", "${otherInfo?.width}x${otherInfo?.height}")
                imgUrlItem.put("type", "-1")
                imgUrlsArr.put(imgUrlItem)
            }

            // build view info
            val position = intArrayOf(0, 0)
            // The screen position and size of the tapped view let the previewer animate from where
            // the image sits.
            curImgMsg.getLocationOnScreen(position)
            val viewInfoArr = JSONArray().put(
                JSONObject().apply {
                    put("index", imgIndex)
                    put("left", position[0])
                    put("top", position[1])
                    put("width", curImgMsg.width)
                    put("height", curImgMsg.height)
                }
            )

            // open preview page
            val jsonData = JSONObject().apply {
                put("biz_id", "129")
                put("biz_plugin", "qiyibase")
                put("biz_params", JSONObject().apply {
                    put("biz_sub_id", "1")
                    // The URL array and view info go into this query-style string as their JSON
                    // text.
                    put("biz_dynamic_params", "index=${imgIndex}&animation=true&urls=${imgUrlsArr}&viewInfos=${viewInfoArr}")
                    put("biz_statistics", "")
                })
            }
            ActivityRouter.getInstance().start(holder.context, jsonData.toString())

            // send pingback
            adapter.sendPingback(
                "20",
                "gchat_msg",
                mutableMapOf(
                    "yqk_msgtype" to holder.entity.pingbackMsgType()
                ),
                "click_photo"
            )
        } catch (e: Throwable) {
        }
    }
}
