/*
 * Adapter for the player feed that maps each Item's itemType to a holder: 11 story end, 6 end
 * continuation, 7 storyline, 12 template, and any other type the main video holder. Every holder
 * gets the shared PlayerState, a mode taken from its layerType, and the activity. It calls
 * onRecycle on holders as they attach to the window and onStopPlayback as they detach, keeping a
 * list of attached holders. String payloads trigger partial updates for page selection,
 * orientation change and cover size change.
 */
package storyline.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.math.DataChecks;

import com.iqiyi.nadouai.R;
import com.iqiyi.nadouai.video.holder.EndContinuationHolder;
import com.iqiyi.nadouai.video.holder.StorylineEndHolder;
import com.iqiyi.nadouai.video.holder.VideoPlayerMainHolder;
import com.iqiyi.nadouai.video.holder.VideoPlayerStorylineHolder;
import com.iqiyi.nadouai.video.holder.VideoPlayerTemplateHolder;
import com.iqiyi.nadouai.videoplayer.model.bean.Item;

import debug.DebugLog;

import java.util.ArrayList;
import java.util.List;

import player.control.PlayerState;
import player.stats.TallaRa;
import video.holder.VideoViewHolder;

public final class VideoPlayerAdapter extends RecyclerView.Adapter {
    public final int mode;
    public final PlayerState dataManager;

    public final FragmentActivity activity;
    /**
     * This is the list passed to the constructor, so the caller's later changes show up here once
     * the adapter is notified.
     */
    public final List<Item> items;
    public final ArrayList<RecyclerView.ViewHolder> attachedHolders;


    public VideoPlayerAdapter(FragmentActivity activity, ArrayList items, PlayerState dataManager) {
        this.dataManager = dataManager;
        // Fixed at construction. A later layerType change does not reach new holders.
        this.mode = dataManager.layerType;
        this.activity = activity;
        this.items = items;
        this.attachedHolders = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // An out-of-range position gets the base id instead of throwing.
        if (items == null || position >= items.size()) {
            return super.getItemId(position);
        }
        // The id equals the item type, so all items of one type share an id.
        return items.get(position).itemType;
    }

    @Override
    public int getItemViewType(int position) {
        // Assumes the position is within items whenever the list exists.
        if (items == null) {
            return super.getItemViewType(position);
        }
        return items.get(position).itemType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PlayerState dataManager = this.dataManager;
        int mode = this.mode;
        FragmentActivity activity = this.activity;
        switch (viewType) {
            case 11:
                View view = LayoutInflater.from(activity).inflate(R.layout.nd_player_video_storyline_end_holder, parent, false);
                return new StorylineEndHolder(view, dataManager, mode, activity);
            case 6:
                view = LayoutInflater.from(activity).inflate(R.layout.nd_video_player_end_continuation_holder, parent, false);
                return new EndContinuationHolder(view, dataManager, mode, activity);
            case 7:
                view = LayoutInflater.from(activity).inflate(R.layout.nd_video_player_storyline_holder, parent, false);
                return new VideoPlayerStorylineHolder(view, dataManager, mode, activity);
            case 12:
                view = LayoutInflater.from(activity).inflate(R.layout.nd_video_player_template_holder, parent, false);
                VideoPlayerTemplateHolder templateHolder = new VideoPlayerTemplateHolder(view, dataManager, mode, activity);
                // The template holder's views are looked up here after construction and assigned
                // to its fields.
                templateHolder.contentView = view.findViewById(R.id.nd_video_holder_template_tag_layout);
                templateHolder.tagPrefixText = (TextView) view.findViewById(R.id.nd_video_holder_template_tag_tv_prefix);
                templateHolder.tagText = (TextView) view.findViewById(R.id.nd_video_holder_template_tag_tv);
                templateHolder.sameStyleView = view.findViewById(R.id.nd_video_player_template_button_layout);
                templateHolder.btnTextView = (TextView) view.findViewById(R.id.nd_video_player_template_used_count_des);
                templateHolder.btnNumText = (TextView) view.findViewById(R.id.nd_video_player_template_used_count);
                return templateHolder;
            // Any unlisted type, including 0, falls through to the main video holder.
            default:
                view = LayoutInflater.from(activity).inflate(R.layout.nd_video_player_main_holder, parent, false);
                return new VideoPlayerMainHolder(view, dataManager, mode, activity);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VideoViewHolder) holder).bindItem(items.get(position), position, items.size());
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // The cast requires every holder from onCreateViewHolder to extend VideoViewHolder.
        super.onViewAttachedToWindow((VideoViewHolder) holder);
        ((VideoViewHolder) holder).onRecycle();
        // Added on attach and removed on detach, so the list holds exactly the holders now on the
        // window.
        attachedHolders.add(holder);
        DebugLog.debugFormat("VideoPlayerAdapter", "onViewAttachedToWindow");
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow((VideoViewHolder) holder);
        ((VideoViewHolder) holder).onStopPlayback();
        // remove uses equals, dropping the first matching holder.
        attachedHolders.remove(holder);
        DebugLog.debugFormat("VideoPlayerAdapter", "onViewDetachedFromWindow");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        // With no payloads this does a full bind, the same as the two-argument version.
        if (DataChecks.isListEmpty(payloads)) {
            viewHolder.bindItem(items.get(position), position, items.size());
            return;
        }

        Item target = items.get(position);
        // Payloads are handled in order, and several can arrive together for one position.
        for (Object payload : payloads) {
            // A payload that is not a String becomes the empty message and matches no branch.
            String message = "";
            if (payload instanceof String) {
                message = (String) payload;
            }
            else {
                message = "";
            }
            if (TextUtils.equals("invokeOnPageSelected", message)) {
                viewHolder.onPauseRequested();
            } else if (TextUtils.equals(message, "PAYLOADS_SCREEN_ORIENTATION_CHANGED")) {
                // The flag passed is true unless this mode's play state is 4.
                viewHolder.onItemUpdate(target,
                        TallaRa.getOrCreate(mode).playState != 4
                );
                DebugLog.errorFormat("VideoPlayerAdapter", "SCREEN_ORIENTATION_CHANGED");
            } else if (TextUtils.equals(message, "PAYLOADS_VIDEO_COVER_SIZE_CHANGED")) {
                viewHolder.onItemSelected(target);
                DebugLog.errorFormat("VideoPlayerAdapter", "updateVideoCoverSize");
            }
        }
    }
}
