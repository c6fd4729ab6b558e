/*
 * Drives one storyline video page in a vertical list: it binds the episode count, avatar and
 * continuation button from the item, and routes all taps through one shared click listener.
 * panelState records which overlay owns the page, and it gates touch interception, control hiding
 * and the automatic opening of the sub-branch picker. The picker slides in through
 * openSubBranchPanel, triggered by an item flag or by playback progress, and slides out through
 * closeSubBranchPanel, which also restores the parent margin and the danmu container. The
 * continuation flow asks for login, then adds a publish fragment that closePublishPanel later
 * removes. onPauseRequested cancels every animator and returns the page to the default state.
 */
package com.iqiyi.nadouai.video.holder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.video.fragment.MainVideoFragment
import com.iqiyi.nadouai.video.fragment.StorylinePanelFragment
import com.iqiyi.nadouai.videoplayer.model.bean.Item
import com.iqiyi.nadouai.videoplayer.model.bean.StorylineInfo
import com.iqiyi.nadouai.videoplayer.model.bean.VideoChildInfo
import app.player.info.ContinuationCallback
import app.chatbase.ControllerRegistry
import debug.DebugLog
import app.display.DensityUtils
import app.display.ScreenUtils2
import app.util.TrafficPlayHelper
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.api.playrecord.IPlayRecordApi
import org.velreren.video.module.v2.ModuleManager
import ui2.BasePortraitViewPanel
import ui2.CommentPanelDismissListener
import app.util5.ParserUtil
import player.control.PlayerState
import app.publish.story.StoryPublishFragment
import storyline.adapter.ScrollToPositionTask
import storyline.adapter.SubBranchAdapter

class VideoPlayerStorylineHolder(itemView: View, playerState: PlayerState?, position: Int, activity: FragmentActivity) : VideoPlayerMainHolder(itemView, playerState, position, activity) {

    companion object
    {
        // Other values assigned to panelState in this class are 1 while the storyline half panel
        // is shown, 2 while the sub-branch picker is open and 3 while the publish page is shown.
        const val DEFAULT_PANEL_STATE : Int = 0
    }

    /**
     * Created lazily by the first openSubBranchPanel call and then reused, so the layout manager
     * and item decoration are added only once.
     */
    var branchAdapter: SubBranchAdapter? = null
    /**
     * Non-null only between opening the storyline half panel from the entrance and its dismissal.
     */
    var storylinePanel: BasePortraitViewPanel? = null
    /** Which panel this page shows (see DEFAULT_PANEL_STATE). */
    var panelState: Int = DEFAULT_PANEL_STATE
    /**
     * A single instance is shared by the continuation, entrance, publish, close and mask views, so
     * the activation check in onClick covers all of them.
     */
    val clickListener = StorylineClickListener(this)
    val continuationLayout = itemView.findViewById<View>(R.id.nd_video_continuation_layout)
    val continuationText = itemView.findViewById<TextView>(R.id.nd_video_continuation_tv)
    val entranceLayout = itemView.findViewById<View>(R.id.nd_video_storyline_panel_entrance_layout)
    val commentPublishLayout = itemView.findViewById<View>(R.id.nd_video_storyline_bottom_comment_publish_layout)
    val totalCountTitle = itemView.findViewById<TextView>(R.id.nd_video_storyline_total_count_title)
    val totalCountText = itemView.findViewById<TextView>(R.id.nd_video_storyline_total_count_tv)
    val totalCountArrow = itemView.findViewById<ImageView>(R.id.nd_video_storyline_total_count_arrow)
    val entranceAvatar = itemView.findViewById<QiyiDraweeView>(R.id.nd_video_storyline_panel_entrance_avatar)
    @JvmField val subBranchLayout = itemView.findViewById<View>(R.id.nd_video_storyline_panel_sub_branch_layout)
    @JvmField val subBranchMask = itemView.findViewById<View>(R.id.nd_video_storyline_panel_sub_branch_layout_mask)
    val subBranchTitle = itemView.findViewById<TextView>(R.id.nd_video_storyline_panel_sub_branch_title)
    val subBranchClose = itemView.findViewById<View>(R.id.nd_video_storyline_panel_sub_branch_close)
    val subBranchRecycler = itemView.findViewById<RecyclerView>(R.id.nd_video_storyline_panel_sub_branch_rv)

    /**
     * The row of the branch flagged as current, found while playback progress is reported; its
     * progress bar shows the auto-picker countdown.
     */
    var currentBranchHolder : StorylineSubBranchItemHolder? = null
    @JvmField var publishFragment : StoryPublishFragment? = null
    var openPanelAnimator : ValueAnimator? = null
    var closePanelAnimator : ValueAnimator? = null
    @JvmField var panelAnimator : ValueAnimator? = null
    /**
     * Set when the entrance launches the separate player activity in album flow; the next
     * onPassportResult consumes it to seek to the stored play record.
     */
    var shouldRefreshPlayRecord = false
    /**
     * Distance the sub-branch layout is translated down to hide it, and the start value of the
     * open animation and the end value of the close animation.
     */
    @JvmField val subBranchPanelHeight = activity.resources.getDimension(com.iqiyi.evvolio.videopage.R.dimen.sub_branch_panel_height).toInt()
    @JvmField val entranceHeight = activity.resources.getDimension(com.iqiyi.evvolio.videopage.R.dimen.story_branch_pane_entrance_height).toInt()
    /**
     * The danmu container of the MainVideoFragment controller, or null when there is no player
     * state or controller; the close animation and closePublishPanel move it.
     */
    @JvmField var parentLayout2: RelativeLayout? = if(null != playerState && null != playerState.controller)
        (playerState.controller as MainVideoFragment).danmuContainer else null

    /**
     * Dispatches clicks by view id, and keeps a back reference to the holder so the nested
     * listener and callback classes can reach it.
     */
    class StorylineClickListener(val holder: VideoPlayerStorylineHolder) : View.OnClickListener {
        override fun onClick(v: View) {
            val playerState = holder.listAdapter
            val activity = holder.activity
            // The first click on an inactive holder only activates it and is otherwise swallowed.
            // This also applies to the performClick calls in onVisible and onPlayRequested.
            if(!holder.active)
            {
                holder.active = true
                return
            }
            when {
                v.id == R.id.nd_video_storyline_bottom_comment_publish_layout -> holder.showSendPanel()
                v.id == R.id.nd_video_continuation_layout -> holder.requestLogin(ContinuationSuccessCallback(this))
                v.id == R.id.nd_video_storyline_panel_sub_branch_close || v.id == R.id.nd_video_storyline_panel_sub_branch_layout_mask -> {
                    holder.panelState = DEFAULT_PANEL_STATE
                    holder.closeSubBranchPanel()
                }
                v.id == R.id.nd_video_storyline_panel_entrance_layout -> {
                    // In album flow the entrance leaves this page and plays the storyline in a
                    // separate player activity; otherwise it opens the storyline half panel over
                    // the page.
                    val selectionInfo = holder.item.itemData.videoSelectionInfo
                    if(null != selectionInfo && selectionInfo.albumFlow )
                    {
                        holder.shouldRefreshPlayRecord = true
                        val bundle = ParserUtil.mapToBundle(selectionInfo.storylineInfo.playerParams)
                        TrafficPlayHelper.startPlayerActivity(activity, bundle)
                    }
                    else {
                        // Setting state 1 before the panel is shown makes shouldInterceptTouch and
                        // shouldHandleTouch claim touches while it is open.
                        holder.panelState = 1
                        if (null != holder.videoPresenter) {
                            // Looping stays on while the panel is open, and PanelDismissListener
                            // turns it off again.
                            holder.videoPresenter.getVideoView()?.loopPlay(true)
                        }
                        holder.coverHelper?.hideVideoPauseIcon()
                        holder.storylinePanel = BasePortraitViewPanel()
                        val args = Bundle()
                        //传入一个初始的panel高度
                        args.putInt("key_video_page_half_panel_height", (ScreenUtils2.getScreenHeight(activity) * 0.52f).toInt())
                        holder.storylinePanel!!.arguments = args
                        holder.storylinePanel!!.panelHost = playerState
                        holder.storylinePanel!!.videoPageHashCode = holder.position
                        val bundle = Bundle()
                        val storylinePanelFragment = StorylinePanelFragment()
                        storylinePanelFragment.arguments = bundle
                        storylinePanelFragment.branchConfig = playerState
                        storylinePanelFragment.dialog = holder.storylinePanel
                        holder.storylinePanel?.childPanel = storylinePanelFragment
                        holder.storylinePanel?.dismissListener = PanelDismissListener(this)
                        holder.storylinePanel!!.show(activity.supportFragmentManager, "storylinePanel")
                    }
                }
            }
        }

        /**
         * Undoes what opening the panel did: it resets the state, stops looping, restores the
         * pause icon if playback is paused, drops the panel reference and refreshes the episode
         * text, which may have changed while the panel was open.
         */
        class PanelDismissListener(val clickListener: StorylineClickListener) : CommentPanelDismissListener {
            override fun onDismiss() {
                val holder = clickListener.holder
                holder.panelState = DEFAULT_PANEL_STATE

                if(null != holder.videoPresenter) {
                    holder.videoPresenter.getVideoView()?.loopPlay(false)
                    if(null != holder.coverHelper && holder.videoPresenter.isPaused())
                        holder.coverHelper?.showVideoPauseIcon()
                }
                holder.storylinePanel = null
                holder.updateEpisodeCount()
            }
        }

        /**
         * Runs after login succeeds for the continuation button, and switches the page into
         * publish mode (state 3).
         */
        class ContinuationSuccessCallback(val clickListener: StorylineClickListener) : ContinuationCallback {
            override fun onSuccess() {
                val holder = clickListener.holder
                val playerState = holder.listAdapter
                holder.panelState = 3
                if (null != holder.videoPresenter) {
                    holder.videoPresenter.getVideoView()?.loopPlay(true)
                }

                val bundle = Bundle()
                val continuationInfo = holder.shortVideo.continuationInfo
                // Without continuation info, the publish fragment gets an empty argument bundle.
                if (continuationInfo != null) {
                    bundle.putString("albumId", continuationInfo.ipId)
                    bundle.putString("parentQipuId", holder.shortVideo.continuationInfo.videoId)
                    if (null != playerState && !TextUtils.isEmpty(playerState.tvId)) {
                        bundle.putString("publish_data", playerState.tvId)
                    }
                    bundle.putString("publish_data_hint", holder.shortVideo.continuationInfo.hint)
                    bundle.putBundle("playerParams", ParserUtil.mapToBundle(holder.shortVideo.continuationInfo.playerParams))
                }

                holder.publishFragment = StoryPublishFragment(StorylineBottomHeightListener(holder))
                holder.publishFragment!!.arguments = bundle

                val manager = playerState!!.activity.supportFragmentManager
                // The fragment is added from a posted runnable, so it happens after the current
                // frame rather than inside the login callback.
                holder.itemView.post(AddStorylineFragmentRunnable(holder, manager))
                holder.videoContainer?.visibility = View.INVISIBLE
                holder.bottomBar?.visibility = View.INVISIBLE
                // setControlsVisible(true) also hides the storyline entrance, because the override
                // below shows the entrance only when the controls are hidden.
                holder.setControlsVisible(true)
            }
        }
    }

    init {
        // The continuation button is shown for every storyline holder from construction.
        continuationLayout.visibility = View.VISIBLE
    }

    override fun onVisible() {
        super.onVisible()
        val element = item
        // The flag is cleared before the simulated click, so the publish page is launched
        // automatically only once per item.
        if (null != element && element.shouldAutoLaunchPublishPage) {
            val view = continuationLayout
            if (null != view) {
                element.shouldAutoLaunchPublishPage = false
                view.performClick()
            }
        }
        showCommentPanelFromJson()
    }

    // Opens the sub-branch panel when the item asks for it
    override fun showCommentPanelFromJson() {
        if (item.shouldOpenSubBranchPanel) {
            // The flag is cleared first, so the calls from both onVisible and onPlayRequested
            // open the panel only once.
            item.shouldOpenSubBranchPanel = false
            videoPresenter.getVideoView()?.loopPlay(true)
            val videoSelectionInfo = item.itemData.videoSelectionInfo
            val videoChildInfoList = videoSelectionInfo.videoChildInfoList
            panelState = 2
            openSubBranchPanel(videoChildInfoList,
                if (!TextUtils.isEmpty(videoSelectionInfo.branchSelectionTitle)) item.itemData.videoSelectionInfo.branchSelectionTitle else "故事线出现分支，请选择",
                700)
        }
    }

    override fun shouldInterceptTouch(ev: MotionEvent): Boolean {
        // Touches are intercepted while the sub-branch picker (state 2) or the storyline panel
        // (state 1) is open, even if the panel object is not yet showing.
        return panelState == 2 || isStorylinePanelShowing() || panelState == 1 || super.shouldInterceptTouch(ev)
    }

    override fun shouldHandleTouch(ev: MotionEvent): Boolean {
        return panelState == 1 || isStorylinePanelShowing() || super.shouldHandleTouch(ev)
    }

    override fun onPassportResult() {
        super.onPassportResult()
        // Posted, so the play record lookup and seek run after the current passport handling
        // finishes.
        itemView.post(Runnable {
            if (shouldRefreshPlayRecord) {
                shouldRefreshPlayRecord = false
                val module: IPlayRecordApi = ModuleManager.getModule("playrecord", IPlayRecordApi::class.java)
                val playRecord = module.getPlayRecordByKey(shortVideo.tvId.toString())
                // The stored play time is in seconds and is converted to milliseconds; for
                // example, 42 becomes 42000.
                videoPresenter.seekTo(playRecord.videoPlayTime * 1000L)
            }
        })
    }

    override fun onPauseRequested() {
        super.onPauseRequested()
        //关闭
        item.isSubBranchPanelAutoShow = false
        if(openPanelAnimator?.isRunning == true)
            // Cancelling the close animator also runs its cancel and end callbacks, which reset
            // the parent margin and stop looping.
            openPanelAnimator?.cancel()
        if(closePanelAnimator?.isRunning == true)
            closePanelAnimator?.cancel()
        if(panelAnimator?.isRunning == true)
            panelAnimator?.cancel()
        (parentLayout.layoutParams as RelativeLayout.LayoutParams).bottomMargin = 0
        parentLayout.requestLayout()
        panelState = DEFAULT_PANEL_STATE
        subBranchLayout.translationY = subBranchPanelHeight.toFloat()
        subBranchMask.visibility = View.GONE
        currentBranchHolder = null
    }

    override fun onPlayRequested() {
        super.onPlayRequested()
        // Expects a list adapter whenever playback is requested.
        val listAdapter = listAdapter!!
        if (listAdapter.isLandscape) {
            listAdapter.isLandscape = false
            // Leaving landscape on this page reopens the continuation flow through a simulated
            // click.
            continuationLayout.performClick()
        }
        val mMoreButton = (listAdapter.controller as MainVideoFragment).moreButton
        if (null != mMoreButton) {
            mMoreButton.visibility = View.VISIBLE
        }

        // Checked again here, besides onVisible, because an item flag may be set after the page
        // became visible.
        showCommentPanelFromJson()
        updateEpisodeCount()
    }

    override fun setControlsVisible(visible: Boolean) {
        super.setControlsVisible(visible)
        // The storyline entrance and the playback controls are shown alternately, never together.
        entranceLayout.visibility = if (visible) View.INVISIBLE else View.VISIBLE
    }

    override fun setPlaybackControlsHidden(hidden: Boolean) {
        // While the sub-branch picker is open, requests to hide or show the playback controls are
        // ignored and only logged.
        if (panelState == 2) {
            DebugLog.debug("VideoPlayerStorylineHolder", "clearScreenWithoutProgressLayout mPanelStatus = $panelState")
        } else {
            super.setPlaybackControlsHidden(hidden)
        }
    }

    override fun onPlaybackCompleted() {
        // Fills the current branch's countdown bar completely when the video ends.
        val holder = currentBranchHolder
        if (holder != null) {
            holder.progressBar.max = 10000
            holder.progressBar.progress = 10000
        }
    }

    override fun onSeekProgress(currentMs: Float, byUser: Boolean) {
        super.onSeekProgress(currentMs, byUser)
        // The value received is applied directly as the entrance's alpha.
        entranceLayout.setAlpha(currentMs)
    }

    override fun onPlaybackProgress(currentTime: Long, totactTime: Long) {
        // The picker opens automatically when currentTime minus totactTime falls within
        // 5000..10000 inclusive, only once per item (isSubBranchChecked is set by
        // openSubBranchPanel) and only from the default state.
        val absTime = currentTime - totactTime
        if (!item.isSubBranchChecked && absTime in 5000..10000) {
            if (panelState == DEFAULT_PANEL_STATE) {
                item.isSubBranchPanelAutoShow = true
                panelState = 2
                val videoSelectionInfo = item.itemData.videoSelectionInfo
                val title = if (!TextUtils.isEmpty(videoSelectionInfo.branchSelectionTitle)) item.itemData.videoSelectionInfo.branchSelectionTitle else "故事线出现分支，请选择"
                openSubBranchPanel(item.itemData.videoSelectionInfo.videoChildInfoList, title, 500)
            }
        } else if (panelState == 2 && item.isSubBranchPanelAutoShow) {
            val layoutManager = subBranchRecycler.layoutManager as LinearLayoutManager?
            layoutManager?.run {
                val start = this.findFirstVisibleItemPosition()
                val end = this.findLastVisibleItemPosition()
                for (index in start..end) {
                    val viewHolder = subBranchRecycler.findViewHolderForAdapterPosition(index)
                    if (viewHolder is StorylineSubBranchItemHolder && viewHolder.data != null && viewHolder.data!!.isCurrentBranch) {
                        currentBranchHolder = viewHolder
                        currentBranchHolder?.run {
                            progressBar.max = 10000
                            // The bar counts down on a 0..10000 scale; for example, absTime 7000
                            // gives progress 3000.
                            progressBar.progress = (10000 - absTime).toInt()
                        }
                        break
                    }
                }
            }
        }
    }

    override fun bindItem(newItem: Item?, index: Int, type: Int) {
        super.bindItem(newItem, index, type)
        // The base holder binds a missing item as empty; the storyline rows need one.
        val element = newItem ?: return

        if (null != element.itemData.videoSelectionInfo ) {
            val videoSelectionInfo = element.itemData.videoSelectionInfo
            if(null != videoSelectionInfo.storylineInfo) {
                val storylineInfo: StorylineInfo = videoSelectionInfo.storylineInfo
                totalCountTitle.text = storylineInfo.storylineLabel
                // Shown as current·total; for example, episode 3 of 12 becomes "3·12".
                totalCountText.text = "${element.itemData.videoSelectionInfo.storylineInfo.currentEpisode}·${element.itemData.videoSelectionInfo.storylineInfo.totalEpisodeCount}"

                val userModule = ModuleManager.getModule("passport", IPassportApiV2::class.java)

                // The avatar is shown only when the passport module exists and returns a non-empty
                // icon; otherwise it is removed from layout.
                if (null != userModule && !userModule.getUserIcon().isNullOrEmpty() ){
                    entranceAvatar.setImageURI(userModule.getUserIcon())
                    entranceAvatar.visibility = View.VISIBLE
                }
                else
                    entranceAvatar.visibility = View.GONE

                val totalCountArrowLayoutParams = totalCountArrow.layoutParams as (LinearLayout.LayoutParams)
                // Album flow gets the plain arrow with a 2 dp gap, because the entrance leaves the
                // page; otherwise the up arrow with a 5 dp gap shows that a panel opens.
                if(element.itemData.videoSelectionInfo.albumFlow) {
                    totalCountArrow.setImageResource(R.drawable.nd_arrow)
                    totalCountArrowLayoutParams.leftMargin = DensityUtils.dpToPxWithContext(activity, 2f)
                }
                else {
                    totalCountArrow.setImageResource(R.drawable.nd_video_continuation_up_arrow)
                    totalCountArrowLayoutParams.leftMargin = DensityUtils.dpToPxWithContext(activity, 5f)
                }
            }

        }

        val continuationInfo = shortVideo.continuationInfo
        if (continuationInfo != null) {
            continuationText.text = continuationInfo.btnTxt
        }

        continuationLayout.setOnClickListener(clickListener)

        entranceLayout.setOnClickListener(clickListener)
        commentPublishLayout.setOnClickListener(clickListener)
        // The publish entrance takes no space when bullet comments are disabled.
        commentPublishLayout.visibility = if (isBulletEntranceEnabled()) View.VISIBLE else View.GONE
        subBranchClose.setOnClickListener(clickListener)
        subBranchMask.setOnClickListener(clickListener)
    }

    /**
     * Refreshes the current·total text without rebinding the item; it does nothing when the item,
     * selection info or storyline info is missing.
     */
    fun updateEpisodeCount() {
        if (null != item) {
            val videoSelectionInfo = item.itemData.videoSelectionInfo
            if (null != videoSelectionInfo && null != videoSelectionInfo.storylineInfo)
                totalCountText.text = "${item.itemData.videoSelectionInfo.storylineInfo.currentEpisode}·${item.itemData.videoSelectionInfo.storylineInfo.totalEpisodeCount}"
        }
    }

    override fun onItemUpdate(element: Item?, initial: Boolean) {
        super.onItemUpdate(element, initial)
        // The entrance is hidden on the initial update and shown on later ones.
        entranceLayout.visibility = if (initial) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Opens the picker only when there are at least two branches; with zero or one branch nothing
     * changes. duration is the slide-in time in milliseconds (700 when requested by the item, 500
     * when triggered by progress).
     */
    fun openSubBranchPanel(childInfos: List<VideoChildInfo>?, title: String, duration: Int) {
        if (childInfos != null && childInfos.size > 1) {
            // Marking the item as checked stops onPlaybackProgress from opening the picker again.
            item.isSubBranchChecked = true
            subBranchTitle.text = title

            val mRightSlideLayout = rightSlideLayout
            // The side actions and meta info are hidden while the picker covers the bottom; both
            // close-animation callbacks restore them.
            mRightSlideLayout.visibility = View.INVISIBLE
            val mMetaInfoLayout = metaLayout
            mMetaInfoLayout.visibility = View.INVISIBLE
            if (branchAdapter == null) {
                val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                subBranchRecycler.layoutManager = layoutManager
                branchAdapter = SubBranchAdapter(activity, listAdapter, null, this)
                subBranchRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        super.getItemOffsets(outRect, view, parent, state)
                        // Adds an 8 dp gap to the right of every branch card.
                        outRect.right = DensityUtils.dpToPxWithContext(view.context, 8f)
                    }
                })
                subBranchRecycler.adapter = branchAdapter
            }
            branchAdapter!!.replaceItems(childInfos)
            var currentIndex = 0
            // Picks the first branch flagged as current, or index 0 if none is; for example, flags
            // false, true, true give 1.
            for (index in childInfos.indices) {
                if (childInfos[index].isCurrentBranch) {
                    currentIndex = index
                    break
                }
            }
            val adapter = branchAdapter!!
            val attachedView = adapter.recyclerView
            if (attachedView != null) {
                // Delayed by 200 ms so the new items can be laid out before ScrollToPositionTask
                // runs with the chosen index.
                attachedView.postDelayed(ScrollToPositionTask(adapter, currentIndex), 200)
            }
            // Animates from the hidden offset down to 0, the fully shown position.
            openPanelAnimator = ValueAnimator.ofInt(subBranchPanelHeight, 0)
            openPanelAnimator?.addListener(StorylineAnimatorListener(this))
            openPanelAnimator?.addUpdateListener(StorylineOpenAnimatorUpdateListener(this))
            openPanelAnimator?.setDuration(duration.toLong())?.start()
        }
    }

    fun closeSubBranchPanel() {
        // A running open animation is cancelled first, so the two animations do not drive the
        // layout at the same time.
        if (openPanelAnimator != null && openPanelAnimator!!.isRunning) {
            openPanelAnimator!!.cancel()
        }
        closePanelAnimator = ValueAnimator.ofInt(0, subBranchPanelHeight)
        // Cancel and end restore the same state, so an interrupted close still shows the side and
        // meta layouts again and stops looping.
        closePanelAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                subBranchMask.visibility = View.GONE
                rightSlideLayout.visibility = View.VISIBLE
                metaLayout.visibility = View.VISIBLE
                (parentLayout.layoutParams as RelativeLayout.LayoutParams).bottomMargin = 0
                parentLayout.requestLayout()
                videoPresenter.getVideoView()?.loopPlay(false)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                subBranchMask.visibility = View.GONE
                rightSlideLayout.visibility = View.VISIBLE
                metaLayout.visibility = View.VISIBLE
                (parentLayout.layoutParams as RelativeLayout.LayoutParams).bottomMargin = 0
                parentLayout.requestLayout()
                videoPresenter.getVideoView()?.loopPlay(false)
            }
        })
        closePanelAnimator!!.addUpdateListener(object: ValueAnimator.AnimatorUpdateListener {
            // Captured on the first frame that sees a non-zero value, so the animation shrinks
            // from the margin and translation that the open animation left.
            var startMargin = 0
            var startTranslationY = 0
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value = animation.animatedValue as Int
                val layout = parentLayout2
                subBranchLayout.translationY = value.toFloat()
                val layoutParams = parentLayout.layoutParams as RelativeLayout.LayoutParams
                if (startMargin == 0) startMargin = layoutParams.bottomMargin
                if(startTranslationY == 0) startTranslationY = layout!!.translationY.toInt()
                val offset: Int = startMargin - value
                // The margin shrinks as the panel drops; for example, a start margin of 300 and
                // value 100 give 200, and it stays at 0 once the value reaches 300.
                layoutParams.bottomMargin = Integer.max(offset, 0)
                parentLayout.requestLayout()
                // The danmu container moves back toward 0 and stops there; for example, a start of
                // -300 with value 100 gives -200.
                layout!!.translationY = Math.min(startTranslationY + value, 0).toFloat()
                DebugLog.debug("VideoPlayerStorylineHolder", "mCloseSubBranchPanelAnimator onAnimationUpdate startTranslationY + value = ${startTranslationY + value}  offset = $offset")
            }
        })
        closePanelAnimator?.setDuration(500)?.start()
    }

    /**
     * Leaves publish mode: it removes the publish fragment, clears the adapter's tvId, restores
     * the hidden video views and shows the storyline entrance again. It expects publishFragment to
     * be set.
     */
    fun closePublishPanel(mode: Int?) {
        panelState = DEFAULT_PANEL_STATE
        videoPresenter.getVideoView()?.loopPlay(false)
        val fragmentManager = listAdapter.activity.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.remove(publishFragment!!)
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state.
        transaction.commitAllowingStateLoss()
        publishFragment = null
        listAdapter.tvId = ""
        val surfaceHolder = ControllerRegistry.getController(position)
        // A null mode, as passed from supportsSeek, leaves the registered controller untouched.
        if (surfaceHolder != null && mode != null) {
            surfaceHolder.setMode(mode)
            surfaceHolder.setOffset(mode.toFloat(), 18)
        }
        parentLayout2?.translationY = 0.0f
        videoContainer?.visibility = View.VISIBLE
        bottomBar?.visibility = View.VISIBLE
        setControlsVisible(false)
    }

    /**
     * While the publish page is open, this always returns true. It closes the page at once if the
     * publish button is missing or not clickable, and otherwise asks the user to confirm leaving.
     */
    override fun supportsSeek(): Boolean {
        val fragment = publishFragment
        if (fragment != null) {
            val publishButton = fragment.publishButton
            if (publishButton == null || !publishButton.isClickable) {
                closePublishPanel(null)
            } else {
                fragment.showLeaveConfirmDialog()
            }
            return true
        }
        return super.supportsSeek()
    }
}
