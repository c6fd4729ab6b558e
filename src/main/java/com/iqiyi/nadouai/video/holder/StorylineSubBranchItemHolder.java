/*
 * Binds one sub-branch row of a storyline, shown either in the storyline panel or in the player's
 * branch list depending on inStorylinePanel. Clicking a row that is not the current branch marks
 * it selected in the owning panel item and closes the player's sub-branch panel at once. When
 * adapter2 is set, it also posts work 250 ms later that trims the panel fragment's list behind the
 * row, adds a loading placeholder, records which branch was current and hands the chosen branch to
 * adapter2. In the panel, a touch listener swaps the row background between pressed and normal.
 */
package com.iqiyi.nadouai.video.holder;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.nadouai.R;
import com.iqiyi.nadouai.video.fragment.StorylinePanelFragment;
import com.iqiyi.nadouai.videoplayer.model.bean.Item;
import com.iqiyi.nadouai.videoplayer.model.bean.VideoChildInfo;

import java.util.ArrayList;

import player.callback2.PlayerCallback;
import debug.DebugLog;

public final class StorylineSubBranchItemHolder extends BaseHolder<VideoChildInfo> {
    /**
     * Receives the chosen branch through onChildInfo; when it is null at click time, no delayed
     * work is posted at all.
     */
    public PlayerCallback adapter2;

    /**
     * Panel item that owns this row; its type is used as the list position when the row sits in
     * the panel.
     */
    public StorylinePanelItemHolder storylinePanelItem;

    /**
     * Player holder whose itemIndex is the list position outside the panel, and whose sub-branch
     * panel is closed on click.
     */
    public VideoPlayerStorylineHolder videoPlayerStoryline;

    /**
     * Panel fragment whose list is trimmed and given a loading item after a branch is chosen.
     */
    public StorylinePanelFragment storylineFragment;

    public TextView titleText;

    public TextView currentBranchText;

    public TextView branchTitleText;

    public ProgressBar progressBar;

    /**
     * Selects panel styling, label text, the source of the list position and whether the
     * press-feedback listener is attached.
     */
    public boolean inStorylinePanel;

    public StorylineSubBranchItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(VideoChildInfo data) {
        // With null data, bind returns at once and the views keep whatever an earlier bind set.
        final boolean inStorylinePanel = this.inStorylinePanel;
        if (data != null) {
            this.data = data;
            // Panel rows start from the normal background and hide the progress bar; outside the
            // panel both keep their earlier state.
            if (inStorylinePanel) {
                itemView.setBackgroundResource(R.drawable.nd_player_holder_storyline_panel_sub_item_bg_normal);
                progressBar.setVisibility(View.INVISIBLE);
            }

            titleText.setText(data.videoTitle);
            progressBar.setProgress(0);

            if (data.isCurrentBranch) {
                currentBranchText.setVisibility(View.VISIBLE);
                // Same flag, different label: the panel marks the current branch, while the player
                // list marks the branch about to play.
                currentBranchText.setText(inStorylinePanel ? "当前分支" : "即将播放");
            } else {
                currentBranchText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(data.branchTitle)) {
                branchTitleText.setVisibility(View.VISIBLE);
                branchTitleText.setText(data.branchTitle);
            } else {
                branchTitleText.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoChildInfo info = StorylineSubBranchItemHolder.this.data;
                    // Tapping the current branch does nothing; only other branches trigger
                    // selection.
                    if (info != null && !info.isCurrentBranch) {
                        if (storylinePanelItem != null) {
                            storylinePanelItem.selectBranch(info);
                        }
                        if (adapter2 != null) {
                            // Trimming and hand-off run 250 ms later, while the panel close below
                            // happens right after posting.
                            itemView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    boolean inPanel = StorylineSubBranchItemHolder.this.inStorylinePanel;
                                    // Example: in the panel, with an owning panel item of type 3,
                                    // the row counts as list position 3, so items from index 4 on
                                    // are trimmed; a missing owner falls back to 0.
                                    int positionInList = inPanel ?
                                            (storylinePanelItem != null ? storylinePanelItem.type : 0) :
                                            (videoPlayerStoryline != null ? videoPlayerStoryline.itemIndex : 0);
                                    StorylinePanelFragment fragment = storylineFragment;
                                    if (fragment != null) {
                                        fragment.branchPosition = positionInList;
                                        fragment.panelHolder = StorylineSubBranchItemHolder.this;
                                        ArrayList items = fragment.adapter.items;
                                        int start = positionInList + 1;
                                        // Example: 10 items with start 4 remove 6; when the row is
                                        // already last, the count is 0 or less and the list is
                                        // left intact.
                                        int removeCount = items.size() - start;
                                        if (removeCount > 0) {
                                            RecyclerView contentView = (RecyclerView) fragment.recyclerView.getContentView();
                                            LinearLayoutManager layoutManager;
                                            if (contentView != null) {
                                                layoutManager = (LinearLayoutManager) contentView.getLayoutManager();
                                            } else {
                                                layoutManager = null;
                                            }
                                            // The top of the first row to be removed is saved so
                                            // the list can return to the same visual offset after
                                            // trimming; it stays 0 when that row is not laid out.
                                            fragment.scrollOffset = 0;
                                            if (layoutManager != null) {
                                                View anchor = layoutManager.findViewByPosition(start);
                                                if (anchor != null) {
                                                    fragment.scrollOffset = anchor.getTop();
                                                }
                                            }
                                            // 移除当前分支之后的列表项，并用加载占位项代替
                                            fragment.pendingItems = new ArrayList<>(items.subList(start, items.size()));
                                            // The copy on the line above must be taken before this
                                            // clear, because clearing the subList view removes
                                            // those entries from items itself.
                                            items.subList(start, items.size()).clear();
                                            fragment.adapter.notifyItemRangeRemoved(start, removeCount);
                                            Item loadingItem = new Item();
                                            loadingItem.itemType = -100;
                                            if (layoutManager != null) {
                                                // When a laid-out view is found at the first removed
                                                // position, the placeholder takes the list height
                                                // below that view's bottom; e.g. a 1600px list with
                                                // the view ending at 1000 gives 600, and zero or
                                                // less leaves the item's default height.
                                                View anchor = layoutManager.findViewByPosition(start);
                                                if (anchor != null) {
                                                    int remainHeight = contentView.getHeight() - anchor.getBottom();
                                                    if (remainHeight > 0) {
                                                        loadingItem.loadingItemHeight = remainHeight;
                                                    }
                                                }
                                            }
                                            fragment.adapter.items.add(loadingItem);
                                            fragment.adapter.notifyItemInserted(fragment.adapter.items.size() - 1);
                                            if (layoutManager != null) {
                                                // Restores the saved offset so the row at start
                                                // lines up where the removed row was.
                                                layoutManager.scrollToPositionWithOffset(start, fragment.scrollOffset);
                                            }
                                        }
                                    }
                                    DebugLog.debug("StorylineSubBranchItemHolder",
                                            "itemView onClick positionInList = " + positionInList);
                                    if (adapter2 != null) {
                                        VideoChildInfo childInfo = StorylineSubBranchItemHolder.this.data;
                                        // The chosen branch records where it was shown and its
                                        // list position before it is sent on.
                                        childInfo.isShowOnStorylineFragment = StorylineSubBranchItemHolder.this.inStorylinePanel;
                                        childInfo.itemIndexInList = positionInList;

                                        // The first entry in adapter still flagged as current is
                                        // stored as lastVideoChildInfo on the chosen branch; only
                                        // the first match is kept.
                                        if (adapter != null) {
                                            for (int i = 0; i < adapter.items.size(); i++) {
                                                VideoChildInfo videoChildInfo = (VideoChildInfo) adapter.items.get(i);
                                                if (videoChildInfo.isCurrentBranch) {
                                                    StorylineSubBranchItemHolder.this.data.lastVideoChildInfo = videoChildInfo;
                                                    break;
                                                }
                                            }
                                            adapter.notifyDataSetChanged();
                                        }
                                        adapter2.onChildInfo(StorylineSubBranchItemHolder.this.data);
                                    }
                                }
                            }, 250);
                        }
                        if (videoPlayerStoryline != null) {
                            videoPlayerStoryline.lastState = 0;
                            videoPlayerStoryline.closeSubBranchPanel();
                        }
                    }
                }
            });

            if (inStorylinePanel) {
                // Press feedback only: the listener returns false for every event, so taps still
                // reach the click listener set above.
                itemView.setOnTouchListener(new View.OnTouchListener() {
                    private float startX, startY;
                    private boolean moved;
                    // Movement beyond the system touch slop on either axis counts as a drag and
                    // clears the pressed look for the rest of the gesture.
                    private final int touchSlop = ViewConfiguration.get(itemView.getContext()).getScaledTouchSlop();

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                startX = event.getX();
                                startY = event.getY();
                                moved = false;
                                itemView.setBackgroundResource(R.drawable.nd_player_holder_storyline_panel_sub_item_bg_pressed);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (!moved) {
                                    float dx = Math.abs(event.getX() - startX);
                                    float dy = Math.abs(event.getY() - startY);
                                    if (dx > touchSlop || dy > touchSlop) {
                                        moved = true;
                                        itemView.setBackgroundResource(R.drawable.nd_player_holder_storyline_panel_sub_item_bg_normal);
                                    }
                                }
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                itemView.setBackgroundResource(R.drawable.nd_player_holder_storyline_panel_sub_item_bg_normal);
                                break;
                        }
                        return false;
                    }
                });
            }
        }
    }
}
