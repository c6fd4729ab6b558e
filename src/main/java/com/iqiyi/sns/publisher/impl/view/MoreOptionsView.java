/*
 * Hosts a grid of option cells inflated from its own layout. Callers fill the public items list,
 * pass the listener, control and pingback values through the setters, and give the recycler view
 * an ItemAdapter and a layout manager. ItemAdapter reads items and theme from the enclosing view
 * when it creates and binds rows. Those values therefore have to be in place before the grid lays
 * out, or the adapter must be notified again. Each bound row gets a click listener that carries
 * this view and the row's position.
 */
package com.iqiyi.sns.publisher.impl.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.interact.wechat.setting.adapter.ActionClickListener;
import com.iqiyi.sns.publisher.exlib.PublisherControl;
import com.iqiyi.sns.publisher.impl.R;

import app.theme4.ThemedResources;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The publisher's "more" panel: a grid of option items (mark time, mention, vote). The owner fills
 * items and sets the grid's layout manager and adapter; a click on an item goes to
 * ActionClickListener with this view as its holder.
 */
public final class MoreOptionsView extends RelativeLayout {
    /**
     * Looked up in the constructor from the inflated layout. This view never sets an adapter or
     * layout manager on it; the owner does.
     */
    public RecyclerView recyclerView;
    /**
     * The adapter's only data source. It is final, so callers change its contents instead of
     * replacing it. Nothing here notifies the adapter after such a change.
     */
    public final ArrayList<Item> items = new ArrayList<>();
    public OptionsListener listener;
    public PublisherControl publishControl;
    public HashMap<String, String> pingbackParams;
    public String rpage;
    /**
     * Read by onCreateViewHolder each time a holder is made, so a later theme change reaches only
     * holders created after it.
     */
    public String theme;
    public boolean isReply;

    public interface OptionsListener {
    }

    /**
     * One immutable cell description. onBindViewHolder draws iconRes as the image and title as the
     * text.
     */
    public static final class Item {
        public final Type kind;
        public final String title;
        public final int iconRes;

        public enum Type {
            MARK_TIME, AT, VOTE
        }

        public Item(Type kind, String title, int iconRes) {
            this.kind = kind;
            this.title = title;
            this.iconRes = iconRes;
        }
    }

    public MoreOptionsView(Activity activity) {
        super(activity);
        // Inflating with attachToRoot true adds the layout as a child of this RelativeLayout,
        // which is why findViewById on this view finds the recycler view on the next line.
        LayoutInflater.from(activity).inflate(R.layout.layout_more_options, this, true);
        recyclerView = findViewById(R.id.recycler_view);
    }

    public final void setPingbackParams(HashMap<String, String> pingbackParams) {
        this.pingbackParams = pingbackParams;
    }

    public final void setReply(boolean isReply) {
        this.isReply = isReply;
    }

    public final void setRpage(String rpage) {
        this.rpage = rpage;
    }

    public final void setTheme(String theme) {
        this.theme = theme;
    }

    public final void setPublishControl(PublisherControl publishControl) {
        this.publishControl = publishControl;
    }

    public final void setListener(OptionsListener listener) {
        this.listener = listener;
    }

    /**
     * A non-static inner class, so it reads the enclosing view's items and theme. It can only be
     * created through a MoreOptionsView instance.
     */
    public final class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(ThemedResources.inflateThemedLayout(theme, parent, R.layout.layout_more_options_item));
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // Holders are recycled, so every bind resets the icon, the title and the click
            // listener. The listener keeps the position of this bind, and a row moved without a
            // rebind would report its old index.
            Item item = items.get(position);
            holder.icon.setImageResource(item.iconRes);
            holder.title.setText(item.title);
            // kind 1: ActionClickListener reads this view's listener and items[position]
            holder.itemView.setOnClickListener(new ActionClickListener(MoreOptionsView.this, position, 1));
        }

        @Override
        public int getItemCount() {
            // An empty items list gives an empty grid.
            return items.size();
        }
    }

    /**
     * Finds icon and title once per holder, so each bind reuses them instead of searching the view
     * tree again.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;

        public ItemViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
        }
    }
}
