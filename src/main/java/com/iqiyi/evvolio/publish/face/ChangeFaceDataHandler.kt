/*
 * Handles a loaded work-detail response for ChangeFaceActivity and ignores the first string
 * argument. It logs the portrait photo, hides the loading and empty views and shows the content.
 * It then copies the portrait photo and its template and source ids onto the activity. Finally it
 * fills the face adapter with slots and refreshes the submit state.
 */
package com.iqiyi.evvolio.publish.face

import androidx.core.view.isVisible
import publish.api.WorkDetailResponseData
import com.iqiyi.evvolio.publish.Constant
import logging.ErrorReporter

/**
 * 加载数据的数据源回调
 */
class ChangeFaceDataHandler(
    val changeFaceActivity: ChangeFaceActivity
) : Function2<String, WorkDetailResponseData, Unit> {
    override fun invoke(p1: String, data: WorkDetailResponseData) {
        ErrorReporter.log("DISCOVERY", "ChangeFaceActivity", "loadData:WorkDetailRequest:" + data.data?.portraitPhoto)

        changeFaceActivity.loadingView?.isVisible = false
        changeFaceActivity.emptyView?.isVisible = false
        changeFaceActivity.contentView?.isVisible = true

        // If the response has no data or no portrait photo, this field and both ids become null.
        changeFaceActivity.portraitPhoto = data.data?.portraitPhoto
        changeFaceActivity.templateTvId = changeFaceActivity.portraitPhoto?.templateId
        changeFaceActivity.sourceId = changeFaceActivity.portraitPhoto?.sourceId

        val adapter = changeFaceActivity.faceAdapter

        // Portrait-photo creation gets one slot, whose placeholder and selected image come from
        // the response. Any other creation type gets three fixed named slots, each with an empty
        // selectImg, so all start unfilled.
        if (changeFaceActivity.createType == Constant.CreateType.PORTRAIT_PHOTO.qipuCreateType) {
            adapter.items = listOf(
                ChangeFaceActivity.Item(
                    name = "",
                    placeholderImg = changeFaceActivity.portraitPhoto?.portraitPhotoIcon,
                    selectImg = changeFaceActivity.portraitPhoto?.userPicExternal
                )
            )
            adapter.notifyDataSetChanged()
        } else {
            adapter.items = listOf(
                ChangeFaceActivity.Item("饰 李莲花", "https://img.example/face_template_1.png", ""),
                ChangeFaceActivity.Item("饰 方多病", "https://img.example/face_template_2.png", ""),
                ChangeFaceActivity.Item("饰 笛飞声", "https://img.example/face_template_3.png","")
            )
            adapter.notifyDataSetChanged()
        }

        // Runs after the adapter has been refilled, so the submit state sees the new slots.
        changeFaceActivity.updateSubmitState()
    }
}
