/*
 * Handles a loaded template response for ChangeFaceActivity. It logs the payload, swaps the
 * loading and empty views for the content view, stores the template info, fills the face adapter
 * and refreshes the submit state. The adapter gets a single item for the portrait-photo create
 * type and three fixed items for every other type.
 */
package com.iqiyi.evvolio.publish.face

import android.view.View

import com.iqiyi.evvolio.publish.Constant

import publish.api.TemplateInfoResponseData

import logging.ErrorReporter

class TemplateLoadCallback(
    private val activity: ChangeFaceActivity
): (String, TemplateInfoResponseData)->Unit {
    override fun invoke(text: String, data: TemplateInfoResponseData) {
        ErrorReporter.report("DISCOVERY", "ChangeFaceActivity", "loadData:TemplateInfoRequest:${data.data}")
        // The views are nullable, so any missing view is skipped instead of failing.
        this@TemplateLoadCallback.activity.loadingView?.visibility = View.GONE
        this@TemplateLoadCallback.activity.emptyView?.visibility = View.GONE
        this@TemplateLoadCallback.activity.contentView?.visibility = View.VISIBLE
        // Stored before the adapter is filled, because the portrait branch reads portraitPhotoIcon
        // from it.
        this@TemplateLoadCallback.activity.templateInfo = data.data
        val adapter = this@TemplateLoadCallback.activity.faceAdapter
        if (this@TemplateLoadCallback.activity.createType == Constant.CreateType.PORTRAIT_PHOTO.qipuCreateType) {
            //肖像照只有一个服饰选项
            adapter.items = listOf(
                ChangeFaceActivity.Item(
                    "",
                    this@TemplateLoadCallback.activity.templateInfo?.portraitPhotoIcon, ""
                )
            )
            // The whole list was replaced, so a full refresh is signalled instead of per-item
            // changes.
            adapter.notifyDataSetChanged()
        } else {
            // 写死的样式
            adapter.items = listOf(
                ChangeFaceActivity.Item(
                    "饰 李莲花",
                    "https://pic.example/20251222/b1bb8791-9c61-4654-b65d-ea1bc2223d7c.png",
                    ""
                ),
                ChangeFaceActivity.Item(
                    "饰 方多病",
                    "https://pic.example/20251222/64e4c676-2c3d-4fb5-92f9-7f069c7daef4.png",
                    ""
                ),
                ChangeFaceActivity.Item(
                    "饰 笛飞声",
                    "https://pic.example/20251222/105d8cd8-6a19-4798-8b39-7b2addcd74dd.png",
                    ""
                ),
            )
            adapter.notifyDataSetChanged()
        }

        // Runs last, so the submit state reflects the new templateInfo and items.
        this@TemplateLoadCallback.activity.updateSubmitState()
    }
}
