/*
 * Handles a click on an Only You row: records the row's star id on the adapter, reports the click,
 * then refreshes the previously selected row and the clicked row.
 */
package player.onlyyou;

import android.view.View;

import com.iqiyi.videoview.R;

public final class StarClickListener implements View.OnClickListener {
    public final OnlyYouAdapter adapter;

    public StarClickListener(OnlyYouAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // The adapter's selection changes before the rows rebind, so the rebind colours the
        // clicked row as selected.
        adapter.selectedStarId = (String)v.getTag(R.id.tag_key_only_you_item_star_id);

        OnlyYouCallback callback = adapter.callback;
        if (callback != null) {
            callback.onStarSelected(v);
        }

        // The position tag must be an Integer, as set in onBindViewHolder.
        int position = (Integer) v.getTag(R.id.tag_key_only_you_item_position);
        int selected = adapter.selectedIndex;
        // E.g. selectedIndex 2 and a click on row 0 rebind rows 2 and 0; binding row 0 then sets
        // selectedIndex to 0.
        if (selected != position) {
            adapter.notifyItemChanged(selected);
            adapter.notifyItemChanged(position);
        }
    }
}
