/*
 * Sets up the same title and background as the work-detail path, but from a template-info
 * response: it shows the content, stores response.data as the activity's templateInfo, bolds the
 * style name inside the title and loads the style picture.
 */
package com.iqiyi.evvolio.publish.style

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.StyleSpan
import android.view.View
import publish.api.TemplateInfoResponseData
import text.ViewUtils2

/**
 * 获取模板信息后续处理
 */
class TemplateInfoCallback constructor(private val activity: ChangeStyleTemplateActivity): Function2<String,TemplateInfoResponseData,Unit> {
  override fun invoke(p1: String, response: TemplateInfoResponseData) {
    activity.loadingView?.visibility = View.GONE;
    activity.emptyView?.visibility = View.GONE;
    activity.contentView?.visibility = View.VISIBLE;
    activity.templateInfo = response.data;

    //title
    var title = "将你的视频变为" + activity.templateInfo?.videoStyleName + "风格"
    var sp = SpannableStringBuilder(title)
    kotlin.runCatching {
      // The span starts at the first match of the name. Normally that comes right after the
      // 7-character prefix, giving the range from 7 to 7 plus the name length.
      var index = sp.indexOf(activity.templateInfo?.videoStyleName!!)
      sp.setSpan(StyleSpan(Typeface.BOLD), index, index + activity.templateInfo?.videoStyleName!!.length, SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    activity.selectedVideoTitle?.text = sp

    //背景图片
    activity.styleBgImage?.let {
      ViewUtils2.setImageFromPath(
        it,
        activity.templateInfo?.videoStylePic
      )
    }
  }
}
