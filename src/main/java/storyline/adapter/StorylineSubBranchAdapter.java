/*
 * Adapter for storyline items that picks a holder by each Item's itemType. Type 7 gets a storyline
 * panel item holder wired to the player state and fragment, type -100 gets a skeleton holder, and
 * any other type gets an empty loading holder. Binding passes the item to the holder together with
 * the position and this adapter.
 */
package storyline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.nadouai.R;
import com.iqiyi.nadouai.video.fragment.StorylinePanelFragment;
import com.iqiyi.nadouai.video.holder.BaseHolder;
import com.iqiyi.nadouai.video.holder.LoadingItemHolder;
import com.iqiyi.nadouai.video.holder.SkeletonHolder;
import com.iqiyi.nadouai.video.holder.StorylinePanelItemHolder;
import com.iqiyi.nadouai.videoplayer.model.bean.Item;

import java.util.ArrayList;

import player.control.PlayerState;

public final class StorylineSubBranchAdapter extends RecyclerAdapterBase {
    public StorylineSubBranchAdapter(Context context) {
        super(context);
    }

    /**
     * Both are handed to holders only when a holder is created, so they must be set before the
     * first rows are made.
     */
    public StorylinePanelFragment eventListener;
    public PlayerState storylineDataHolder;

    @Override
    public int getItemViewType(int position) {
        ArrayList item = items;
        // An empty list or an out-of-range position falls back to the base type 0, which
        // onCreateViewHolder turns into a loading holder.
        if (item != null && !item.isEmpty() && position < item.size()) {
            // The cast assumes every element is an Item.
            return ((Item) item.get(position)).itemType;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = this.inflater;
        switch (viewType) {
            default:
                View view = inflater.inflate(R.layout.nd_video_player_empty_holder, parent, false);
                return new LoadingItemHolder(view);
            case -100:
                view = inflater.inflate(R.layout.nd_video_player_loading_sub_branch_holder, parent, false);
                return new SkeletonHolder(view);
            case 7:
                view = inflater.inflate(R.layout.nd_video_storyline_panel_item, parent, false);
                return new StorylinePanelItemHolder(view, storylineDataHolder, eventListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast requires every holder made above to extend BaseHolder.
        BaseHolder viewHolder = (BaseHolder) holder;
        // type receives the adapter position, not the view type.
        viewHolder.type = position;
        viewHolder.adapter = this;
        if (items != null && position >= 0 && position < items.size()) {
            // When the position is out of range the bind is skipped, and the holder keeps whatever
            // it showed before.
            viewHolder.bind(items.get(position));
        }
    }
}
