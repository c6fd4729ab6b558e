/*
 * Handles a work-detail response on the style-change screen: stores the stylized video, shows its
 * duration and cover, then requests the style list, whose callback preselects this video's current
 * style.
 */
package com.iqiyi.evvolio.publish.style

import publish.api.StyleResourceRequest
import publish.api.WorkDetailResponseData
import com.velreren.baselib.utils.NumberUtils
import text.TimeFormat
import text.ViewUtils2

/**
 * 获取作品详情
 */
class WorkDetailCallback(private val activity: ChangeStyleActivity) : Function2<String, WorkDetailResponseData, Unit> {
  override fun invoke(
    p1: String,
    workDetailResponseData: WorkDetailResponseData
  ) {
    activity.videoStylized = workDetailResponseData.data?.videoStylized;
    // The videoDuration string is parsed with 0L passed as the default, then multiplied by 1000
    // before formatting; for example, "75" becomes 75000.
    activity.durationView?.text = TimeFormat.formatDuration(
      (NumberUtils.parseLong(
        0L,
        activity.videoStylized?.videoDuration
      )) * 1000
    );
    activity.coverView?.let {
      ViewUtils2.setImageFromPath(
        it,
        activity.videoStylized?.coverExternal
      )
    };

    //读取风格列表
    val styleResourceRequest = StyleResourceRequest(0);
    styleResourceRequest.requestGet(
      SendRequestCallback(
        activity,
        workDetailResponseData.data?.videoStylized?.videoStyle
      )
    )
  }
}
