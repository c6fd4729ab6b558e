/*
 * RecyclerView adapter that shows StringPair entries as tappable nickname rows. Each row displays
 * the pair's key. Each row gets a NickRecommendClickListener built with this adapter and the row's
 * position. The listener field is not assigned anywhere in this class.
 */
package com.iqiyi.pexui.editinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.check.StringPair;

import com.iqiyi.psdk.exui.R;

import java.util.ArrayList;

public final class NicknameAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Holds the caller's list by reference. Every element must be a StringPair, or binding throws
     * ClassCastException.
     */
    public final ArrayList items;
    public FinishCallback listener;

    public NicknameAdapter(Context context, ArrayList nameList) {
        items = nameList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        NicknameViewHolder recommendViewHolder = (NicknameViewHolder) viewHolder;
        recommendViewHolder.nicknameView.setText(((StringPair) items.get(i)).key);
        // A fresh click listener is made on each bind, so it captures the position of the row as
        // currently bound.
        recommendViewHolder.nicknameView.setOnClickListener(new NickRecommendClickListener(this, i));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.psdk_nick_rec_item, viewGroup, false);
        return new NicknameViewHolder(inflate);
    }

    public static final class NicknameViewHolder extends RecyclerView.ViewHolder {

        public final TextView nicknameView;

        public NicknameViewHolder(View itemView) {
            super(itemView);
            nicknameView = itemView.findViewById(R.id.tv_nickname);
        }
    }
}
