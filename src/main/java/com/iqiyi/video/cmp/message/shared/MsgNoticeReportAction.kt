/*
 * Handles a tap on a message item: builds a click pingback whose rseat reflects the unread badge
 * style, sends it, then dispatches the item click intent to the list view model.
 */
package com.iqiyi.video.cmp.message.shared

import org.velreren.android.pingback.biz.PingbackMaker

//消息item点击：发送埋点并分发点击意图
class MsgNoticeReportAction(
    val wrapper: DataMessageUiWrapper,
    private val page: MessageListViewModel
) : (DataMessageUiWrapper) -> Unit {
    override fun invoke(data: DataMessageUiWrapper) {
        // The upid comes from the constructor's wrapper, while the badge check below reads the
        // invoked data argument.
        val upidParams = mutableMapOf("upid" to wrapper.data.accountId.toString())
        // Example: unread 3, isNoDisturb 0 and alertStyle 2 give system_point; zero unread or
        // isNoDisturb 1 gives system_null.
        val rseat = if (data.unreadCount.value > 0 && data.data.isNoDisturb != 1) {
            when (data.data.alertStyle) {
                0 -> "system_null"
                2 -> "system_point"
                else -> "system_count"
            }
        } else {
            "system_null"
        }
        val params = mutableMapOf<String, String>().apply {
            if (upidParams.isNotEmpty()) {
                putAll(upidParams)
            }
            putAll(
                mapOf(
                    "rpage" to "msg_notice",
                    "block" to "system_notice",
                )
            )
            if (!rseat.isNullOrEmpty()) {
                put("rseat", rseat)
            }
        }
        PingbackMaker.act("20", params).send()
        page.dispatch(
            MessageListViewModel.MessageListIntent.ItemClickIntent(
                data
            )
        )
    }
}
