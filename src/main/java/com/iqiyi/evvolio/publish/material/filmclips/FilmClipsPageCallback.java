/*
 * Keeps the album list in step with the pager: each selected page becomes the adapter's selected
 * index and is scrolled into view. If the page equals the fragment's pending position, that
 * position is sent to the shared view model and the pending value is cleared.
 */
package com.iqiyi.evvolio.publish.material.filmclips;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class FilmClipsPageCallback extends ViewPager2.OnPageChangeCallback {
    public final FilmClipsFragment fragment;

    public FilmClipsPageCallback(FilmClipsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        FilmClipsFragment fragment = this.fragment;
        AlbumAdapter adapter = fragment.albumAdapter;
        if (adapter != null) {
            adapter.selectedIndex = position;
            adapter.notifyDataSetChanged();
            View recyclerView = adapter.recyclerView;
            if (recyclerView != null) {
                recyclerView.post(new SmoothScrollRunnable(adapter, position));
            }
        }
        Integer num = fragment.pendingPosition;
        // Clearing pendingPosition after sending makes the event happen once; choosing the same
        // page again later sends nothing.
        if (num != null && num.intValue() == position) {
            ((MaterialSharedViewModel) fragment.sharedViewModel.getValue()).getPublicPositionEvents().tryEmit(position);
            fragment.pendingPosition = null;
        }
    }
}
