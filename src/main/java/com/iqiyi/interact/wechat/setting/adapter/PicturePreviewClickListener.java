/*
 * Runs the adapter's onClick callback, then opens the full-screen preview for the tapped
 * announcement picture. The payload is built the same way as for notice pictures: a JSON list of
 * every picture's url, size and type, view info for the tapped image, and fixed biz ids. Here the
 * router is started from the adapter's activity, no pingback is sent, and any failure while
 * building or routing ends the click silently.
 */
package com.iqiyi.interact.wechat.setting.adapter;

import android.view.View;

import com.iqiyi.interact.wechat.entity.GroupInfoEntity;

import app.common2.ImagePreviewUtils;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.video.router.router.ActivityRouter;

public final class PicturePreviewClickListener implements View.OnClickListener {

    public final AnnouncementPictureAdapter adapter;

    public final AnnouncementPictureAdapter.PictureViewHolder entry;

    public final int position;

    public PicturePreviewClickListener(AnnouncementPictureAdapter announcementPictureAdapter, AnnouncementPictureAdapter.PictureViewHolder pictureViewHolder, int i) {
        this.adapter = announcementPictureAdapter;
        this.entry = pictureViewHolder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        AnnouncementPictureAdapter.PictureViewHolder pictureViewHolder = this.entry;
        int i = this.position;
        AnnouncementPictureAdapter announcementPictureAdapter = this.adapter;
        // The callback runs before and outside the try. It fires even if the preview fails, and an
        // exception it throws escapes the click.
        announcementPictureAdapter.getOnClick().invoke();
        try {
            Result.Companion companion = Result.Companion;
            JSONArray jSONArray = new JSONArray();
            for (GroupInfoEntity.Announcement.Picture picture : announcementPictureAdapter.getPictures()) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("url", picture.getUrl());
                jSONObject.put("size", picture.getWidth() + "x" + picture.getHeight());
                jSONObject.put("type", "-1");
                jSONArray.put(jSONObject);
            }
            String buildViewInfoJson = ImagePreviewUtils.buildViewInfoJson(i, pictureViewHolder.getImageView());
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("biz_id", "129");
            jSONObject2.put("biz_plugin", "qiyibase");
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("biz_sub_id", "1");
            // For i = 0, the string begins "index=0&animation=true&urls=[", followed by the
            // pictures array and then the view info.
            jSONObject3.put("biz_dynamic_params", "index=" + i + "&animation=true&urls=" + jSONArray + "&viewInfos=" + buildViewInfoJson);
            jSONObject3.put("biz_statistics", "");
            Unit unit = Unit.INSTANCE;
            jSONObject2.put("biz_params", jSONObject3);
            ActivityRouter.getInstance().start(announcementPictureAdapter.getActivity(), jSONObject2.toString());
            return;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            return;
        }
    }
}
