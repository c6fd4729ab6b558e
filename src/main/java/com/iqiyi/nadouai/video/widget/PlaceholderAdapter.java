/*
 * Adapter reporting zero items; CommonPtrRecyclerView.setAdapter wraps it briefly before the
 * caller's adapter replaces it.
 */
package com.iqiyi.nadouai.video.widget;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderAdapter extends RecyclerView.Adapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
