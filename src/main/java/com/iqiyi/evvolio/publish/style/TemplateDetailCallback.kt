/*
 * Fills the template screen from a work-detail response. It shows the content, stores the stylized
 * video and its template id and style id on the activity, writes a title with the style name in
 * bold, and loads the style picture as the background.
 */
package com.iqiyi.evvolio.publish.style

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.StyleSpan
import android.view.View
import publish.api.WorkDetailResponseData
import text.ViewUtils2

/**
 * 获取作品详情后的后续处理
 */
class TemplateDetailCallback constructor(private val activity: ChangeStyleTemplateActivity): Function2<String, WorkDetailResponseData,Unit> {
  override fun invoke(p1: String, workDetailResponseData: WorkDetailResponseData) {
    activity.loadingView?.visibility = View.GONE;
    activity.emptyView?.visibility = View.GONE;
    activity.contentView?.visibility = View.VISIBLE;
    activity.videoStylized = workDetailResponseData.data?.videoStylized
    activity.templateTvId = activity.videoStylized?.templateInfo?.templateId
    activity.styleId = activity.videoStylized?.videoStyle
    //title
    var title = "将你的视频变为" + activity.videoStylized?.templateInfo?.videoStyleName + "风格"
    var sp = SpannableStringBuilder(title)
    kotlin.runCatching {
      // For example, the name "Ink" gives the title "将你的视频变为Ink风格". indexOf returns 7 after the
      // 7-character prefix, so bold covers 7 to 10. Only the first occurrence is bolded.
      var index = sp.indexOf(activity.videoStylized?.templateInfo?.videoStyleName!!)
      sp.setSpan(StyleSpan(Typeface.BOLD), index, index + activity.videoStylized?.templateInfo?.videoStyleName!!.length, SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    activity.selectedVideoTitle?.text = sp
    //背景图片
    activity.styleBgImage?.let {
      ViewUtils2.setImageFromPath(
        it,
        activity.videoStylized?.templateInfo?.videoStylePic
      )
    }

    // Here a step on the activity was posted 500 ms later (shrunk lambda androidx.lifecycle.b_2(activity, 1), which exists nowhere; its body is not shown).
  }
}
