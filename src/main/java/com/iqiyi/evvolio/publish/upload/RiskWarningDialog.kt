/*
 * Builds a bottom sheet that lists the given risk-warning entries. A tap goes through
 * RiskWarningAdapter to DelegatingFunction2(this, 0), which calls onItemSelected, sends a click
 * pingback and dismisses the sheet. Cancel only dismisses.
 */
package com.iqiyi.evvolio.publish.upload

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.evvolio.publish.R
import app.upload.model.VideoUploadExtraInfo
import org.velreren.android.pingback.biz.PingbackMaker
import app.publish.ui.BottomSheetDialogBase

/**
 * 风险提示弹框
 * 显示风险提示列表，点击条目后回调选中项并关闭弹框
 */
class RiskWarningDialog(
    context: Context,
    val items: List<VideoUploadExtraInfo>,
    val onItemSelected: (VideoUploadExtraInfo) -> Unit
) : BottomSheetDialogBase(context) {

    /**
     * contentView must already hold a layout with both ids when this block runs, or these lookups
     * fail.
     */
    init {
        // 设置 RecyclerView
        val recyclerView: RecyclerView = contentView.findViewById(R.id.rv_risk_warning_dialog)
        val cancelBtn: TextView = contentView.findViewById(R.id.btn_risk_warning_cancel)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = RiskWarningAdapter(items, DelegatingFunction2(this, 0))

        // 取消按钮
        cancelBtn.setOnClickListener {
            dismiss()
        }

        // This exposure pingback is sent when the dialog is constructed, not in a show callback.
        PingbackMaker.act("21", "video_upload", "risk_warning_details", "", null).send()
    }

    override fun getLayoutId(): Int = R.layout.dialog_nd_publish_risk_warning

    override fun getCornerRadius(): Float = 12f
}
