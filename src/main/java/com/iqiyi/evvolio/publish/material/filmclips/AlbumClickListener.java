/*
 * Handles a click on an album row. It marks that position as selected, redraws the list and
 * scrolls to the row. It then tells onSelect and sends a pingback with the position and the
 * album's id.
 */
package com.iqiyi.evvolio.publish.material.filmclips;

import android.view.View;

import com.iqiyi.evvolio.publish.http.entity.response.MaterialAlbumResponseEntity;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.velreren.android.pingback.biz.PingbackMaker;

public final class AlbumClickListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    public final int position;

    public AlbumClickListener(AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AlbumAdapter adapter = this.adapter;
        int position = this.position;
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        View recyclerView = adapter.recyclerView;
        if (recyclerView != null) {
            // The scroll is posted to the view's message queue instead of running inside the
            // click, and it is skipped when the adapter holds no recyclerView.
            recyclerView.post(new SmoothScrollRunnable(adapter, position));
        }
        adapter.onSelect.invoke(position);
        // The position must still be valid in albums, or get throws.
        PingbackMaker.act("20", "ip_video", "ip_name", String.valueOf(position), MapsKt.mutableMapOf(TuplesKt.to("r", ((MaterialAlbumResponseEntity.Album) adapter.albums.get(position)).getAlbumId()))).send();
    }
}
