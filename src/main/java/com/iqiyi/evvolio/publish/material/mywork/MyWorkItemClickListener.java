/*
 * Handles a tap on one item in the works grid. It first records a click statistic, then lets the
 * adapter decide whether the tap may select the item, and only then hands the item to the
 * adapter's click callback. Position, item and adapter are fixed when the listener is built, so
 * each bound cell gets its own instance.
 */
package com.iqiyi.evvolio.publish.material.mywork;

import android.view.View;

import com.iqiyi.evvolio.publish.http.entity.response.MyWorkResponseEntity;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.velreren.android.pingback.biz.PingbackMaker;

public final class MyWorkItemClickListener implements View.OnClickListener {
    public final int position;
    public final MyWorkResponseEntity.Item item;
    public final MyWorkAdapter controller;

    public MyWorkItemClickListener(
            int position,
            MyWorkResponseEntity.Item item,
            MyWorkAdapter controller
    ) {
        this.position = position;
        this.item = item;
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        // The position is sent as text, so position 3 becomes "3".
        String pos = String.valueOf(this.position);
        MyWorkResponseEntity.ItemData data = this.item.getItemData();
        MyWorkResponseEntity.ShortVideo shortVideo;
        // The "r" entry holds the short video's tvId, or null when the item has no data or no
        // short video.
        String rseat = data != null && (shortVideo = data.getShortVideo()) != null ? shortVideo.getTvId() : null;
        // The statistic is sent before the checks below, so taps the adapter rejects are still
        // counted.
        PingbackMaker.act(
                "20",
                "change_style_my_works",
                "waterfall",
                pos,
                MapsKt.mutableMapOf(TuplesKt.to("r", rseat))
        ).send();
        MyWorkAdapter controller = this.controller;
        if (controller.isSelectDisabled(true)) return;
        boolean valid = controller.isValidVideo(this.item, true);
        if (valid) {
            controller.onWorkClick.invoke(this.item);
        }
    }
}
