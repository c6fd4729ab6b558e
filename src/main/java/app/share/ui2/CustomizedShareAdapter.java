/*
 * RecyclerView adapter that shows customized share items, each a CustomizedSharedItem with a
 * bitmap, a name and an optional text color. Its public fields are filled in by the owner and must
 * be set before the list is shown. landscape switches binding to a dark background that prefers
 * each item's dark bitmap and dark text color. A click dismisses the panel held by callback, then
 * hands the clicked position to the one-shot listener on ShareResultTransfer and clears it.
 */
package app.share.ui2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.share.ui.SharePanel;
import app.webcontainer.ClassRegistry;

import com.velreren.share.R;

import java.util.ArrayList;

import org.velreren.android.corejar.deliver.share.CustomizedSharedItem;
import org.velreren.android.corejar.deliver.share.ShareBean;

import share.poster.ShareResultTransfer;

/**
 * 定制分享
 */
public final class CustomizedShareAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose elements are cast to CustomizedSharedItem when bound; it must be non-null for
     * getItemCount.
     */
    public ArrayList items;
    /**
     * Used to inflate rows and to read colors.
     */
    public Activity activity;
    /**
     * Its map field is cast to SharePanel on click; while callback is null, clicks do nothing.
     */
    public ClassRegistry callback;
    public boolean landscape;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomizedViewHolder itemHolder = (CustomizedViewHolder) holder;
        ArrayList list = this.items;
        int itemTextColor;
        TextView textView;
        if (this.landscape) {
            View iconLayoutView = itemHolder.iconLayout;
            TextView textView2 = itemHolder.label;

            iconLayoutView.setBackgroundResource(R.drawable.share_item_bg_land);
            textView2.setTextColor(this.activity.getResources().getColor(R.color.share_text_dark));
            // itemTextColor temporarily holds the position, which is used as the list index.
            itemTextColor = position;

            CustomizedSharedItem itemLand = (CustomizedSharedItem) list.get(itemTextColor);
            ImageView iconImg = itemHolder.icon;
            // The dark bitmap wins over the normal one.
            if (itemLand.getDarkBitmap() != null) {
                iconImg.setImageBitmap(itemLand.getDarkBitmap());
            } else if (itemLand.getBitmap() != null) {
                iconImg.setImageBitmap(itemLand.getBitmap());
            }
            TextView iconText = itemHolder.label;
            iconText.setText(itemLand.getName());

            // A color of 0 counts as unset. The dark text color is tried first, then the normal
            // one, and otherwise the dark default set above stays.
            if (itemLand.getDarkTextColor() != 0) {
                textView = itemHolder.label;
                itemTextColor = itemLand.getDarkTextColor();
                textView.setTextColor(itemTextColor);
            } else if (itemLand.getTextColor() != 0) {
                textView = itemHolder.label;
                itemTextColor = itemLand.getTextColor();
                textView.setTextColor(itemTextColor);
            }
        } else {
            // Portrait sets the bitmap even when it is null, and changes the text color only for a
            // non-zero value.
            CustomizedSharedItem itemPort = (CustomizedSharedItem) list.get(position);
            itemHolder.icon.setImageBitmap(itemPort.getBitmap());
            TextView iconText = itemHolder.label;
            iconText.setText(itemPort.getName());

            if (itemPort.getTextColor() != 0) {
                textView = itemHolder.label;
                itemTextColor = itemPort.getTextColor();
                textView.setTextColor(itemTextColor);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.activity).inflate(R.layout.share_horizontal_customized_item, parent, false);
        return new CustomizedViewHolder(v);
    }

    public final class CustomizedViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;
        public final View iconLayout;

        public CustomizedViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.share_item_img);
            label = itemView.findViewById(R.id.share_item_text);
            iconLayout = itemView.findViewById(R.id.share_item_img_layout);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomizedShareAdapter outer = getOuter();
                    ClassRegistry obj = outer.callback;
                    if (obj != null) {
                        // The listener receives the layout position, which is the index currently
                        // shown, and the panel is dismissed before the listener runs.
                        int position = getLayoutPosition();

                        ((SharePanel) obj.map).dismissWith(0);
                        ShareResultTransfer transfer = ShareResultTransfer.instance;
                        ShareBean.IOnCustomizedShareItemClickListener listener = transfer.customItemClickListener;
                        if (listener != null) {
                            listener.onCustomizedShareItemClick(position);
                            // Cleared after one call, so later clicks only dismiss the panel until
                            // a new listener is set.
                            transfer.customItemClickListener = null;
                        }

                    }
                }
            });
        }

        /**
         * Lets the anonymous click listener reach the adapter's fields.
         */
        final CustomizedShareAdapter getOuter() {
            return CustomizedShareAdapter.this;
        }

    }
}
