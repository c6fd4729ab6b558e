/*
 * View holder for one setting grid cell; its four public view fields are filled by the adapter
 * after inflation, not by the constructor.
 */
package com.iqiyi.videoview.viewcomponent.rightsetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RightSettingViewHolder extends RecyclerView.ViewHolder {

    public ImageView itemImage;
    public TextView itemText;
    public ImageView itemIconCorner;
    public TextView itemIconTxt;

    public RightSettingViewHolder(View itemView) {
        super(itemView);
    }
}
