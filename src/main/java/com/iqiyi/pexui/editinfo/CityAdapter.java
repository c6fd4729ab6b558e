/*
 * Feeds the city column of the city picker from the static CheckEnvState.shortcutList, with one
 * radio button per entry. Each bound button shows the entry's token as its text and its valid flag
 * as its checked state, and carries the entry as its tag. Clicks go to a kind 0
 * TaggedClickListener, which reads that tag to update the selection.
 */
package com.iqiyi.pexui.editinfo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.check.CheckEnvState;

import com.iqiyi.psdk.exui.R;

public final class CityAdapter extends RecyclerView.Adapter {
    public final CityPickerPopup popup;
    public final Activity activity;
    public final RecyclerView cityList;

    public CityAdapter(CityPickerPopup popup, Activity activity, RecyclerView cityList) {
        this.popup = popup;
        this.activity = activity;
        this.cityList = cityList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // The shared static list is read on every call, so the count follows whatever shortcutList
        // holds when the RecyclerView asks.
        return CheckEnvState.shortcutList.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int index) {
        CityPickerPopup.CityHolder holder = (CityPickerPopup.CityHolder) viewHolder;
        CheckEnvState state = (CheckEnvState) CheckEnvState.shortcutList.get(index);
        holder.radioButton.setChecked(state.valid);
        holder.radioButton.setText(state.token);
        holder.radioButton.setTag(state);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = View.inflate(this.activity, R.layout.psdk_item_city, null);
        CityPickerPopup.CityHolder holder = new CityPickerPopup.CityHolder(itemView);
        // One listener is made per created holder, not per bind. It reads the view's tag at click
        // time, so it stays correct when a holder is reused for another index.
        TaggedClickListener clickListener = new TaggedClickListener(0, this, this.cityList);
        holder.radioButton.setOnClickListener(clickListener);
        return holder;
    }
}
