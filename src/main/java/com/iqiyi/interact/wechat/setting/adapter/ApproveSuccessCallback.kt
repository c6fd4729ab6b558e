/*
 * On a result, marks the JoinApplicationListEntity.Item at the captured position as APPROVED, then
 * redraws the whole list.
 */
package com.iqiyi.interact.wechat.setting.adapter

import app.chat.EmptyResponse2
import com.iqiyi.interact.wechat.entity.JoinApplicationListEntity

class ApproveSuccessCallback(
    private val adapter: JoinApplicationAdapter, private val position: Int,
) : (String?, EmptyResponse2) -> Unit {
    override

    fun invoke(params: String?, res: EmptyResponse2) {
        // The position is fixed when this callback is built and is not looked up again here.
        val item = adapter.items[position] as JoinApplicationListEntity.Item
        item.status = "APPROVED"
        adapter.notifyDataSetChanged()
    }
}
