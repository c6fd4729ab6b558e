/*
 * Handles a click on a gallery waterfall item: sends a pingback with the item's position and the
 * configured s2 value, then passes the media to the adapter's click listener only if the adapter
 * validates it.
 */
package com.iqiyi.evvolio.publish.gallery.adapter;

import android.view.View;

import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.velreren.android.pingback.biz.PingbackMaker;

public final class WaterfallItemClickListener implements View.OnClickListener {
    public final GalleryAdapter.MediaViewHolder holder;
    public final GalleryAdapter adapter;
    public final MediaEntity media;

    public WaterfallItemClickListener(GalleryAdapter.MediaViewHolder holder, GalleryAdapter adapter, MediaEntity media) {
        this.holder = holder;
        this.adapter = adapter;
        this.media = media;
    }

    @Override
    public final void onClick(View v) {
        GalleryAdapter.MediaViewHolder holder = this.holder;
        GalleryAdapter adapter = this.adapter;
        // The position is read at click time, so it reflects any moves since the holder was bound.
        int adapterPosition = holder.getAbsoluteAdapterPosition();
        PingbackMaker.act("20", "photo_album", "waterfall", String.valueOf(adapterPosition), MapsKt.mutableMapOf(
            TuplesKt.to("s2", adapter.getConfig().getStatisticsConfig().getS2())
        )).send();
        MediaEntity entity = this.media;
        // The pingback is sent before validation and whatever its outcome, so rejected items are
        // still counted.
        boolean isValid = adapter.validateEntity(entity, true);
        if (isValid) {
            adapter.getMediaClickListener().invoke(entity);
        }
    }
}
