/*
 * Renders one page of the menu as grid cells: page pageIndex covers entries pageIndex * 10 through
 * pageIndex * 10 + 9 of the shared items list. Each cell is tagged with its MenuEntry and sends
 * clicks to the popup, which reads the tag to find the entry.
 */
package app.menu2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.pritetor.kits.R;

import java.util.ArrayList;

public final class MenuItemAdapter extends RecyclerView.Adapter  {

    public ArrayList items;
    public int pageIndex;
    public MenuPopupWindow popup;

    @Override
    public int getItemCount() {
        // Example: 23 items on page 2 gives 23 <= 30, so the page has 23 - 20 = 3 cells; earlier
        // pages get 10.
        int count = 10;
        if (items.size() <= (pageIndex + 1) * 10) {
            // 最后一页
            count = items.size() - pageIndex * 10;
        }
        return count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.pritetor_menu_item_view_layout, null);
        view.setOnClickListener(popup);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // position is relative to the page, so the page offset is added to it.
        MenuEntry entry = (MenuEntry) items.get(pageIndex * 10 + position);

        viewHolder.icon.setImageDrawable(entry.icon);
        viewHolder.title.setText(entry.title);
        viewHolder.itemView.setTag(entry);
        // A view id is set only when the top byte of the id is nonzero; otherwise the view keeps
        // its own id and clicks rely on the tag.
        if ((entry.id & 0xff000000) != 0) {
            viewHolder.itemView.setId(entry.id);
        }
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final TextView title;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.pritetor_menu_item_icon);
            title = itemView.findViewById(R.id.pritetor_menu_item_title);
        }

    }

}
