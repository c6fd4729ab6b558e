/*
 * Opens the full-screen preview for an announcement picture and logs the tap. It builds a JSON
 * array describing the adapter's pictures and adds view geometry for the tapped image from
 * ImagePreviewUtils. Both go into a router payload with biz_id "129" and sub id "1", which is
 * started from the image view's context. It then sends a pingback that copies the adapter's
 * parameters and adds block and rseat.
 */
package com.iqiyi.interact.wechat.setting.adapter;

import android.content.Context;
import android.view.View;

import com.iqiyi.interact.wechat.entity.GroupInfoEntity;

import app.common2.ImagePreviewUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import debug.DebugLog;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.video.router.router.ActivityRouter;

public final class NoticePictureClickListener implements View.OnClickListener {

    public final AnnouncementImageAdapter adapter;

    public final AnnouncementImageAdapter.AnnouncementImageViewHolder entry;

    public final int position;

    public NoticePictureClickListener(AnnouncementImageAdapter announcementImageAdapter, AnnouncementImageAdapter.AnnouncementImageViewHolder announcementImageViewHolder, int i) {
        this.adapter = announcementImageAdapter;
        this.entry = announcementImageViewHolder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        AnnouncementImageAdapter announcementImageAdapter = this.adapter;
        AnnouncementImageAdapter.AnnouncementImageViewHolder announcementImageViewHolder = this.entry;
        int i = this.position;
        try {
            // Every picture is listed in adapter order, not only the tapped one; i only marks
            // which one was tapped.
            JSONArray jSONArray = new JSONArray();
            for (GroupInfoEntity.Announcement.Picture picture : announcementImageAdapter.getPictures()) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("url", picture.getUrl());
                // Size is written as width, then "x", then height; for example, a 1080 by 720
                // picture gives "1080x720".
                jSONObject.put("size", picture.getWidth() + "x" + picture.getHeight());
                jSONObject.put("type", "-1");
                jSONArray.put(jSONObject);
            }
            String buildViewInfoJson = ImagePreviewUtils.buildViewInfoJson(i, announcementImageViewHolder.getImageView());
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("biz_id", "129");
            jSONObject2.put("biz_plugin", "qiyibase");
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("biz_sub_id", "1");
            // The dynamic params form a query-style string. With i = 2, it begins
            // "index=2&animation=true&urls=", followed by the array's JSON text as is, and then
            // the view info.
            jSONObject3.put("biz_dynamic_params", "index=" + i + "&animation=true&urls=" + jSONArray + "&viewInfos=" + buildViewInfoJson);
            jSONObject3.put("biz_statistics", "");
            Unit unit = Unit.INSTANCE;
            jSONObject2.put("biz_params", jSONObject3);
            Context context = announcementImageViewHolder.getImageView().getContext();
            ActivityRouter.getInstance().start(context, jSONObject2.toString());
            Map<String, String> pingbackParams = new LinkedHashMap<>();
            // Copying into a new map keeps the block and rseat keys out of the adapter's own map.
            pingbackParams.putAll(announcementImageAdapter.getPingbackParams());
            // If the adapter's parameters already hold block or rseat, these puts replace them for
            // this pingback only.
            pingbackParams.put("block", "notice_chat");
            pingbackParams.put("rseat", "notice_photo");
            PingbackMaker.act("20", pingbackParams).send();
        } catch (Throwable th) {
            // A failure skips the routing and the pingback; it is only logged.
            DebugLog.errorException("NoticePictureClickListener", th);
        }
    }
}
