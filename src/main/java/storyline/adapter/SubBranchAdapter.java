/*
 * Adapter for sub-branch items, shown either inside a storyline panel or in the player's storyline
 * holder. Each row is a StorylineSubBranchItemHolder whose views and collaborators are filled in
 * at creation. At bind time the title width is sized from the screen width and the item count,
 * then the VideoChildInfo is bound. The adapter tracks the RecyclerView it is attached to, which
 * ScrollToPositionTask reads.
 */
package storyline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.display.DensityUtils;
import app.display.ScreenUtils2;

import com.iqiyi.nadouai.R;
import com.iqiyi.nadouai.video.fragment.StorylinePanelFragment;
import com.iqiyi.nadouai.video.holder.StorylinePanelItemHolder;
import com.iqiyi.nadouai.video.holder.StorylineSubBranchItemHolder;
import com.iqiyi.nadouai.video.holder.VideoPlayerStorylineHolder;
import com.iqiyi.nadouai.videoplayer.model.bean.VideoChildInfo;

import player.callback2.PlayerCallback;
import player.control.PlayerState;

public final class SubBranchAdapter extends RecyclerAdapterBase {

    public SubBranchAdapter(Context context, PlayerState manager, StorylinePanelFragment fragment, VideoPlayerStorylineHolder storylineHolder) {
        super(context);
        this.manager = manager;
        // Read once here, so a later change in screen size is not reflected in title widths.
        this.screenWidth = ScreenUtils2.getScreenWidth(context);
        this.fragment = fragment;
        this.storylineHolder = storylineHolder;
    }

    /**
     * Read in onCreateViewHolder, so it reaches only holders created after it is set.
     */
    public StorylinePanelItemHolder panelHolder;
    public final PlayerState manager;
    public final StorylinePanelFragment fragment;
    public final int screenWidth;
    public final VideoPlayerStorylineHolder storylineHolder;
    /**
     * Null whenever the adapter is detached, which ScrollToPositionTask checks for.
     */
    public RecyclerView recyclerView;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.nd_video_storyline_panel_sub_branch_item, parent, false);
        StorylinePanelItemHolder panelHolder = this.panelHolder;
        RecyclerView.ViewHolder viewHolder = new StorylineSubBranchItemHolder(view);
        StorylineSubBranchItemHolder itemHolder = ((StorylineSubBranchItemHolder) viewHolder);
        itemHolder.titleText = (TextView) view.findViewById(R.id.tv_sub_branch_text);
        itemHolder.branchTitleText = (TextView) view.findViewById(R.id.tv_sub_branch_title);
        itemHolder.currentBranchText = (TextView) view.findViewById(R.id.tv_sub_branch_current_flag);
        itemHolder.progressBar = (ProgressBar) view.findViewById(R.id.sub_branch_progress_bar);
        itemHolder.storylineFragment = fragment;
        itemHolder.videoPlayerStoryline = storylineHolder;
        itemHolder.storylinePanelItem = panelHolder;
        // This is true exactly when a fragment was given, and at bind time it selects the narrower
        // panel widths.
        itemHolder.inStorylinePanel = itemHolder.storylineFragment != null;

        if (itemHolder.adapter2 == null) {
            // Taken from the player model's service lookup, and the cast assumes that service is a
            // PlayerCallback.
            itemHolder.adapter2 = (PlayerCallback) manager.playerModel.getService("MAIN_VIDEO_DATA_MANAGER");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StorylineSubBranchItemHolder viewHolder = (StorylineSubBranchItemHolder) holder;
        viewHolder.type = position;
        viewHolder.adapter = this;
        if (items != null && position >= 0 && position < items.size()) {

            int size = items.size();

            boolean inStorylinePanel = viewHolder.inStorylinePanel;
            // The holder's context is used for every dp-to-pixel conversion below.
            Context context = viewHolder.context;
            // Sizing is skipped when there is no title view or the screen width is 0 or negative,
            // and the item is still bound below.
            if (viewHolder.titleText != null && screenWidth > 0) {
                ViewGroup.LayoutParams lp = viewHolder.titleText.getLayoutParams();
                // With two items they share the row. For example, at 3x density on a 1080px screen
                // in the panel: (1080 - 186) / 2 - 2 * 30 = 387px each.
                if (size == 2) {
                    int marginEnd = DensityUtils.dpToPxWithContext(context, 10.0F);
                    int spaceWidth = inStorylinePanel ? DensityUtils.dpToPxWithContext(context, 62.0F) : DensityUtils.dpToPxWithContext(context, 38.0F);
                    lp.width = (screenWidth - spaceWidth) / 2 - marginEnd * 2;
                } else {
                    // With any other count the title gets a fixed width: 116dp in the panel, 132dp
                    // elsewhere.
                    lp.width = inStorylinePanel ? DensityUtils.dpToPxWithContext(context, 116.0F) : DensityUtils.dpToPxWithContext(context, 132.0F);
                }

                ViewGroup.LayoutParams itemLp = viewHolder.itemView.getLayoutParams();
                if (itemLp != null) {
                    // The row wraps its content, so its width follows the title width set here.
                    itemLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    viewHolder.itemView.setLayoutParams(itemLp);
                }

                viewHolder.titleText.setLayoutParams(lp);
            }
            viewHolder.bind((VideoChildInfo) items.get(position));
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that scroll tasks can reach the list and its layout manager.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cleared so that a pending ScrollToPositionTask returns early instead of touching a
        // detached list.
        this.recyclerView = null;
    }
}
