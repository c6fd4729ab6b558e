/*
 * Binds one episode row of the storyline panel and runs its expandable branch selector. bind
 * resets all branch state a recycled holder may carry and fills the episode number, avatar and
 * nickname. It shows the branch label only for multi-branch episodes and styles the row as
 * currently playing, already played or unplayed. One click listener serves the whole row and the
 * branch pill. The pill toggles between a 34 dp rounded pill and a 100 dp panel listing branches
 * through SubBranchAdapter, driven by the Expand and Collapse animator listeners. A row click
 * dismisses the panel dialog and hands the item to the player callback.
 */
package com.iqiyi.nadouai.video.holder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.nadouai.R;
import com.iqiyi.nadouai.video.fragment.StorylinePanelFragment;
import com.iqiyi.nadouai.videoplayer.model.bean.Item;
import com.iqiyi.nadouai.videoplayer.model.bean.ShortVideo;
import com.iqiyi.nadouai.videoplayer.model.bean.VideoChildInfo;
import com.iqiyi.nadouai.videoplayer.model.bean.VideoSelectionInfo;

import app.display.DensityUtils;
import app.display.ScreenUtils2;
import app.graphics.ColorUtils2;
import cupid.union.CupidUnionUtils;
import player.callback2.PlayerCallback;
import player.control.PlayerState;
import player.stats.PlayerSession;
import storyline.adapter.ScrollToPositionTask;
import storyline.adapter.SubBranchAdapter;
import ui2.BasePortraitViewPanel;

import java.util.List;

import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.video.module.api.playrecord.IPlayRecordApi;
import org.velreren.video.module.playrecord.exbean.RC;
import org.velreren.video.module.v2.ModuleManager;

/**
 * @description: Holder for Storyline rank item
 */
public final class StorylinePanelItemHolder extends BaseHolder {

    /**
     * Player state used for layerType, which picks the session for the playing check, and for the
     * activity used to size the expanded panel and build the branch list.
     */
    public final PlayerState config;
    public final StorylinePanelFragment fragment;

    public final TextView episodeText;
    public final QiyiDraweeView avatarView;
    public final TextView usernameText;
    public final TextView branchCountText;
    public final View branchLayout;
    public final View containerLayout;
    public final View branchArrow;
    public final RecyclerView branchRecyclerView;
    public final IPlayRecordApi playRecordApi;

    /**
     * Created on the first expand and reused afterwards, together with its layout manager and item
     * decoration, so they are not stacked on repeated expands.
     */
    public SubBranchAdapter branchAdapter;
    public GradientDrawable branchBackground; // 复用背景 drawable
    /**
     * Pill width in px captured before the first expand and used as the collapse target; -1 means
     * not yet recorded.
     */
    public int collapsedWidth = -1;

    public final int playedColor;
    public final int defaultColor;

    public StorylinePanelItemHolder(@NonNull View itemView, PlayerState config, StorylinePanelFragment fragment) {
        super(itemView);
        this.config = config;
        this.fragment = fragment;

        episodeText = itemView.findViewById(R.id.tv_rank_number);
        avatarView = itemView.findViewById(R.id.iv_avatar);
        usernameText = itemView.findViewById(R.id.tv_username);
        branchLayout = itemView.findViewById(R.id.layout_branch);
        containerLayout = itemView.findViewById(R.id.cl_container);
        branchCountText = itemView.findViewById(R.id.tv_branch_count);
        branchArrow = itemView.findViewById(R.id.tv_branch_arrow);
        branchRecyclerView = itemView.findViewById(R.id.tv_branch_recyclerView);

        // 应用IQYHT字体
        Context context = itemView.getContext();
        branchCountText.setTypeface(CupidUnionUtils.loadTypeface(context, "IQYHT-Medium"));
        episodeText.setTypeface(CupidUnionUtils.loadTypeface(context, "IQYHT"));

        playedColor = ColorUtils2.parseColorOrDefault(0, "#99FFFFFF");
        defaultColor = ColorUtils2.parseColorOrDefault(0, "#F2FFFFFF");

        // Play-record module looked up once; bind queries it by tvId for episodes not yet marked
        // as played.
        playRecordApi = ModuleManager.getModule("playrecord", IPlayRecordApi.class);
    }

    /**
     * A rebound holder always starts collapsed, so the open flag, arrow rotation, list visibility
     * and pill size are reset together to stay consistent with the click toggle.
     */
    @Override
    public void bind(Object obj) {
        final Item panelItem = (Item) obj;
        if (panelItem == null) {
            return;
        }
        this.data = panelItem;

        panelItem.isBranchLayoutOpen = false;

        branchArrow.setRotation(0);
        branchRecyclerView.setVisibility(View.GONE);

        // An earlier expand or collapse animation leaves fixed pixel sizes here; wrap-content
        // width and 34 dp height restore the pill.
        ViewGroup.LayoutParams params = branchLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = DensityUtils.dpToPxWithContext(context, 34);
        branchLayout.requestLayout();

        // 复用背景 drawable，避免重复创建
        if (branchBackground == null) {
            branchBackground = new GradientDrawable();
            branchBackground.setShape(GradientDrawable.RECTANGLE);
            branchBackground.setColor(ColorUtils2.parseColorOrDefault(0, "#05FFFFFF"));
            float density = context.getResources().getDisplayMetrics().density;
            // Half a dp, at least 1 px: density 2 gives 1 px, density 3 gives 1 (1.5 truncated),
            // and density 4 gives 2.
            int strokeWidth = Math.max(1, (int) (0.5f * density));
            branchBackground.setStroke(strokeWidth, ColorUtils2.parseColorOrDefault(0, "#29FFFFFF"));
        }
        // Applied on every bind, not only on creation, because the expand and collapse animators
        // change this shared drawable's radius.
        branchBackground.setCornerRadius(DensityUtils.dpToPxWithContext(context, 17));
        branchLayout.setBackground(branchBackground);

        VideoSelectionInfo videoSelectionInfo = panelItem.itemData.videoSelectionInfo;
        if (videoSelectionInfo != null) {
            episodeText.setText(videoSelectionInfo.episodeNumber);
            avatarView.setImageURI(videoSelectionInfo.userAvatar);
            usernameText.setText(videoSelectionInfo.userNickname);
            // Hidden by default. It becomes visible only when there are at least two branches and
            // one is marked current; if several are marked, the last one sets the label.
            branchLayout.setVisibility(View.GONE);
            if (videoSelectionInfo.videoChildInfoList != null) {
                if (videoSelectionInfo.videoChildInfoList.size() > 1) {
                    int branchCount = videoSelectionInfo.videoChildInfoList.size();
                    for (int i = 0; i < branchCount; i++) {
                        VideoChildInfo videoChildInfo = videoSelectionInfo.videoChildInfoList.get(i);
                        if (videoChildInfo.isCurrentBranch) {
                            branchCountText.setText(branchCount + "个分支·" + videoChildInfo.branchTitle);
                            branchLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        ShortVideo shortVideo = panelItem.itemData.shortVideo;
        // Once true, the played flag is kept on the model, so the record lookup only runs while it
        // is false; a missing record leaves the flag unchanged.
        if (!shortVideo.isPlayed) {
            RC rc = playRecordApi.getPlayRecordByKey(String.valueOf(shortVideo.tvId));
            if (rc != null) {
                panelItem.itemData.shortVideo.isPlayed = rc.videoPlayTime > 0;
            }
        }

        // The session's startTime field is compared with the episode's tvId to find the currently
        // playing row.
        long currentPlayingId = PlayerSession.getOrCreate(config.layerType).startTime;
        if (panelItem.itemData.shortVideo.tvId == currentPlayingId) {
            // 当前剧集高亮
            episodeText.post(new TitleGradientRunnable(this));
            avatarView.setAlpha(0.8f);

        } else if (panelItem.itemData.shortVideo.isPlayed) {
            // 已播放过
            episodeText.getPaint().setShader(null);
            episodeText.setTextColor(playedColor);
            avatarView.setAlpha(0.6f);
        } else {
            // 默认状态（未播放）
            episodeText.getPaint().setShader(null);
            episodeText.setTextColor(defaultColor);
            avatarView.setAlpha(1f);
        }
        // The same listener is installed on both views; it tells them apart by view id.
        containerLayout.setOnClickListener(clickListener);
        branchLayout.setOnClickListener(clickListener);
    }

    /**
     * 选择分支，更新Item显示并触发布局点击（关闭展开的分支布局）
     *
     * @param videoChildInfo 要选择的分支信息
     */
    public void selectBranch(VideoChildInfo videoChildInfo) {
        // Rewrites the pill label with the chosen branch's title while keeping the total count. It
        // then calls performClick on the pill, which goes through clickListener's toggle: the
        // panel collapses when isBranchLayoutOpen is true and would expand otherwise.
        VideoSelectionInfo videoSelectionInfo = ((Item) data).itemData.videoSelectionInfo;

        if (videoSelectionInfo != null &&
                videoSelectionInfo.videoChildInfoList != null &&
                videoSelectionInfo.videoChildInfoList.size() > 1) {
            int branchCount = videoSelectionInfo.videoChildInfoList.size();
            branchCountText.setText(branchCount + "个分支·" + videoChildInfo.branchTitle);
        }

        // 关闭展开的分支布局
        branchLayout.performClick();
    }

    /**
     * Handles both the branch pill and the row. For the pill, it starts the matching 200 ms
     * animation and then flips isBranchLayoutOpen. For any other view, it closes the panel dialog
     * and passes the item to the fragment's player callback, skipping either step whose target is
     * null.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            StorylinePanelFragment fragment = StorylinePanelItemHolder.this.fragment;
            PlayerState config = StorylinePanelItemHolder.this.config;
            Item item = (Item) StorylinePanelItemHolder.this.data;
            Context context = StorylinePanelItemHolder.this.context;

            if (view.getId() == R.id.layout_branch) {
                if (!item.isBranchLayoutOpen) {
                    // Recorded only once per holder, while the pill is still at its wrap-content
                    // width, so every later collapse returns to that size.
                    if (collapsedWidth < 0) {
                        collapsedWidth = branchLayout.getWidth();
                    }

                    final int startHeight = DensityUtils.dpToPxWithContext(context, 34);
                    final int endHeight = DensityUtils.dpToPxWithContext(context, 100);
                    final int startWidth = branchLayout.getWidth();
                    // Panel width is the screen width less 30 dp; if 30 dp is 90 px on a 1080 px
                    // screen, that is 990 px.
                    final int endWidth = ScreenUtils2.getScreenWidth(config.activity) - DensityUtils.dpToPxWithContext(context, 30);
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(200);
                    final float startRadius = DensityUtils.dpToPxWithContext(context, 17);
                    final float endRadius = DensityUtils.dpToPxWithContext(context, 4);
                    // Fresh for each expand, so the list fade-in fires once per expansion.
                    final boolean[] alphaShown = {false};

                    valueAnimator.addUpdateListener(new ExpandAnimatorUpdateListener(StorylinePanelItemHolder.this,
                            startHeight, endHeight, startWidth, endWidth, startRadius, endRadius, alphaShown));
                    valueAnimator.start();
                    branchArrow.animate().rotation(180).setDuration(200).start();

                    if (branchAdapter == null) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(config.activity, LinearLayoutManager.HORIZONTAL, false);
                        branchRecyclerView.setLayoutManager(linearLayoutManager);
                        branchAdapter = new SubBranchAdapter(config.activity, config, fragment, null);
                        branchAdapter.panelHolder = StorylinePanelItemHolder.this;
                        // Right gap after each branch card: 12 dp after the last one (position
                        // equal to count - 1) and 8 dp otherwise.
                        branchRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                                super.getItemOffsets(outRect, view, parent, state);
                                int position = parent.getChildAdapterPosition(view);
                                int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
                                if (position == count - 1) {
                                    outRect.right = DensityUtils.dpToPxWithContext(view.getContext(), 12);
                                } else {
                                    outRect.right = DensityUtils.dpToPxWithContext(view.getContext(), 8);
                                }
                            }
                        });
                        branchRecyclerView.setAdapter(branchAdapter);
                    }
                    List<VideoChildInfo> videoChildInfoList = item.itemData.videoSelectionInfo.videoChildInfoList;
                    branchAdapter.replaceItems(videoChildInfoList);
                    // Starts at the first branch marked current; when none is marked, the list
                    // scrolls to position 0.
                    int startPosition = 0;
                    for (int i = 0; i < videoChildInfoList.size(); i++) {
                        VideoChildInfo videoChildInfo = videoChildInfoList.get(i);
                        if (videoChildInfo.isCurrentBranch) {
                            startPosition = i;
                            break;
                        }
                    }
                    // 延迟滚动到当前分支
                    View attachedView = branchAdapter.recyclerView;
                    // The scroll is delayed 200 ms, the same length as the expand animation, and
                    // skipped while the adapter has no attached RecyclerView.
                    if (attachedView != null) {
                        attachedView.postDelayed(new ScrollToPositionTask(branchAdapter, startPosition), 200);
                    }
                    // Made visible but fully transparent; ExpandAnimatorUpdateListener fades it in
                    // once the expansion passes 80 percent.
                    branchRecyclerView.setAlpha(0f);
                    branchRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    // On collapse, the list disappears at once instead of fading, before the panel
                    // starts shrinking.
                    branchRecyclerView.setVisibility(View.GONE);

                    final int startHeight = DensityUtils.dpToPxWithContext(context, 100);
                    final int endHeight = DensityUtils.dpToPxWithContext(context, 34);
                    final int startWidth = ScreenUtils2.getScreenWidth(config.activity) - DensityUtils.dpToPxWithContext(context, 30);
                    // Falls back to the pill's current width when no positive width was recorded.
                    final int endWidth = collapsedWidth > 0 ? collapsedWidth : branchLayout.getWidth();
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(200);
                    final float startRadius = DensityUtils.dpToPxWithContext(context, 4);
                    final float endRadius = DensityUtils.dpToPxWithContext(context, 17);

                    valueAnimator.addUpdateListener(new CollapseAnimatorUpdateListener(StorylinePanelItemHolder.this,
                            startHeight, endHeight, startWidth, endWidth, startRadius, endRadius));
                    valueAnimator.start();
                    branchArrow.animate().rotation(0).setDuration(200).start();
                }
                item.isBranchLayoutOpen = !item.isBranchLayoutOpen;
                return;
            }

            // Row click: only views other than the branch pill reach this point.
            if (fragment != null) {
                BasePortraitViewPanel dialogFragment = fragment.dialog;
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }

                PlayerCallback videoDataManager = fragment.videoDataManager;
                if (videoDataManager != null) {
                    videoDataManager.setCurrentItem(item);
                }
            }
        }
    };

}
