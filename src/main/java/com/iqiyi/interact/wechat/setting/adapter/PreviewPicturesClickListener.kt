/*
 * Opens the image previewer for the editable announcement pictures. It sends every real picture
 * except the add-button placeholder, plus the tapped cell's position and view geometry, to
 * ActivityRouter as one JSON request.
 */
package com.iqiyi.interact.wechat.setting.adapter

import android.view.View
import com.iqiyi.interact.wechat.entity.GroupInfoEntity
import org.json.JSONArray
import org.json.JSONObject
import org.velreren.video.router.router.ActivityRouter
import app.common2.ImagePreviewUtils

internal class PreviewPicturesClickListener(
  private val adapter: EditAnnouncementPicAdapter,
  private val holder: EditAnnouncementPicAdapter.PicViewHolder) : View.OnClickListener {
  override fun onClick(v: View?) {
   // runCatching discards any exception, so a failed build leaves the tap with no effect.
   Result.runCatching {
     val array = JSONArray()
     (adapter.pictures.filterTo(mutableListOf<GroupInfoEntity.Announcement.Picture>()) { it.url != "I_AM_ADD_BTN" }).forEach {
       val obj = JSONObject().apply {
         put("url",it.url)
         put("size","${it.width}x${it.height}")
         put("type","-1")
       }
       array.put(obj)
     }
     val imageView = holder.itemView
     val viewInfoJson = ImagePreviewUtils.buildViewInfoJson(holder.absoluteAdapterPosition,imageView)

     val businessParam = JSONObject().apply {
       put("biz_id", "129")
       put("biz_plugin", "qiyibase")

       val params = JSONObject().apply {
         put("biz_sub_id", "1")
        put("biz_dynamic_params","index=${holder.absoluteAdapterPosition}&animation=true&urls=$array&viewInfos=$viewInfoJson")
         put("biz_statistics", "")
       }
       put("biz_params",params)
     }
     ActivityRouter.getInstance().start(adapter.context,businessParam.toString())
   }
  }
}
