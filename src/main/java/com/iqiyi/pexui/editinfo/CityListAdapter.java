/*
 * Binds the static LoginSession.history list to picker rows. Each row's radio button shows the
 * session's token, is checked when the session is valid, and carries the session as its tag for
 * the click listener to read. Row count and contents come straight from that list, so changes
 * appear after notifyDataSetChanged.
 */
package com.iqiyi.pexui.editinfo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.check.LoginSession;
import com.iqiyi.psdk.exui.R;

public final class CityListAdapter extends RecyclerView.Adapter {
    public final RecyclerView firstList;
    public final RecyclerView secondList;
    public final CityPickerPopup owner;
    public final Activity activity;

    public CityListAdapter(CityPickerPopup owner, Activity activity, RecyclerView recyclerView, RecyclerView recyclerView2) {
        this.owner = owner;
        this.activity = activity;
        firstList = recyclerView;
        secondList = recyclerView2;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's XML layout params are not applied.
        View view = View.inflate(activity, R.layout.psdk_item_city, null);
        CityPickerPopup.CityHolder holder = new CityPickerPopup.CityHolder(view);
        // The listener is attached once per holder, not on each bind; it finds its session through
        // the tag set in onBindViewHolder.
        holder.radioButton.setOnClickListener(new CityItemClickListener(this, firstList, secondList));
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CityPickerPopup.CityHolder cityHolder = (CityPickerPopup.CityHolder) holder;
        LoginSession item = (LoginSession) LoginSession.history.get(position);
        cityHolder.radioButton.setChecked(item.valid);
        cityHolder.radioButton.setText(item.token);
        cityHolder.radioButton.setTag(item);
    }

    @Override
    public final int getItemCount() {
        return LoginSession.history.size();
    }
}
