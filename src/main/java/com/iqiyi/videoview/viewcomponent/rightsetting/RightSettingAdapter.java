/*
 * RecyclerView adapter for the right-hand setting grid. Each RightSettingItem in items becomes one
 * cell built from a single grid layout, showing either an image or icon text, plus a title, an
 * optional corner badge and a click listener that routes to component. items and component are
 * public fields that callers set.
 */
package com.iqiyi.videoview.viewcomponent.rightsetting;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.videoview.R;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.context.QyContext;

import cupid.union.CupidUnionUtils;

public final class RightSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list; positions past its end report view type 0 and bind nothing.
     */
    public List<RightSettingItem> items = new ArrayList<>();
    @NonNull
    public final RightSettingGroup typeGroup = new RightSettingGroup<>();
    /**
     * Receives item clicks through GridItemClickListener and must be set before a cell is clicked.
     */
    public RightSettingBaseComponent component;

    @Override
    public final int getItemCount() {
        return items.size();
    }


    @Override
    public final int getItemViewType(int position) {
        if (position < items.size()) {
            RightSettingItem item = items.get(position);
            return item.viewType;
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same layout; viewType is not consulted.
        int layoutId = R.layout.player_right_area_setting_top_grid_item;
        Context context = parent.getContext();
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(layoutId, parent, false);
        RightSettingViewHolder holder = new RightSettingViewHolder(view);
        holder.itemImage = view.findViewById(R.id.item_image);
        holder.itemText = view.findViewById(R.id.item_text);
        holder.itemIconCorner = view.findViewById(R.id.item_icon_corner);
        holder.itemIconTxt = view.findViewById(R.id.item_icon_txt);
        // Loaded for each created holder; if the font cannot be loaded, the default typeface
        // stays.
        Typeface typeface = CupidUnionUtils.loadTypeface(QyContext.getAppContext(), "IQYHT-Bold");
        if (typeface != null)
            holder.itemIconTxt.setTypeface(typeface);
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RightSettingViewHolder viewHolder = (RightSettingViewHolder) holder;
        RightSettingItem item;
        if (position < items.size()) {
            item = (RightSettingItem) this.items.get(position);
        } else {
            item = null;
        }
        if (item != null) {
            // Short alphanumeric icon text is shown larger than other text
            if (!TextUtils.isEmpty(item.iconText)) {
                // INVISIBLE keeps the image's layout space, unlike the GONE used for the icon text
                // in the other branch.
                viewHolder.itemImage.setVisibility(View.INVISIBLE);
                viewHolder.itemIconTxt.setVisibility(View.VISIBLE);
                // Example: "4K" or "1.5" match the pattern and get 18dp; text with any other
                // character, such as a space, gets 16dp.
                viewHolder.itemIconTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                        item.iconText.matches("[A-Za-z0-9.]*") ? 18.0F : 16.0F);
                viewHolder.itemIconTxt.setText(item.iconText);
            } else {
                viewHolder.itemImage.setVisibility(View.VISIBLE);
                viewHolder.itemIconTxt.setVisibility(View.GONE);
            }
            // Applied in both branches, so the image keeps its background and selected state even
            // while hidden.
            viewHolder.itemImage.setBackgroundResource(item.backgroundRes);
            viewHolder.itemImage.setSelected(item.selected);
            viewHolder.itemText.setText(item.title);
            int textColor = item.textColor;
            // 0 means unset and falls back to the color state list from the player's global
            // context.
            if (textColor != 0) {
                viewHolder.itemText.setTextColor(textColor);
            } else {
                viewHolder.itemText.setTextColor(PlayerGlobalStatus.playerGlobalContext.getResources()
                        .getColorStateList(R.color.player_setting_top_grid_txt_valid));
            }
            viewHolder.itemIconCorner.setVisibility(item.showCorner ? View.VISIBLE : View.INVISIBLE);
            // A new listener is created on each bind and captures the current item, so a recycled
            // view clicks through to the item last bound to it.
            viewHolder.itemView.setOnClickListener(new GridItemClickListener(this, item));
        }
    }

    public interface ItemClickCallback {
        void onItemClick(RightSettingItem item);
    }
}
