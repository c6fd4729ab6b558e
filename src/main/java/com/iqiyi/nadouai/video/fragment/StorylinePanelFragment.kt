/*
 * Shows a pull-to-load list of storyline branch Items for one player layer, picked out by
 * branchConfig.layerType. initViews builds the list, its adapter and a clickable header view, and
 * bindStorylineData then fills the adapter from that layer's PlayerSession and centres the playing
 * row. Between onCreate and onDestroy the fragment is registered on the default EventBus, and its
 * two main-thread handlers act only on events whose layer matches: one appends or restores branch
 * rows after a load, the other replaces every row. branchPosition, scrollOffset and pendingItems
 * are read, not written, by this class, and any click dismisses the hosting dialog.
 */
package com.iqiyi.nadouai.video.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import player.callback2.PlayerCallback
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.video.holder.StorylineSubBranchItemHolder
import com.iqiyi.nadouai.video.widget.CommonPtrRecyclerView
import com.iqiyi.nadouai.videoplayer.model.bean.Item
import app.display.DensityUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.video.router.registry.RegistryJsonBuilder
import org.velreren.video.router.router.ActivityRouter
import ui2.BasePortraitViewPanel
import player.control.PlayerState
import playstate.PlayStatus
import ui.scroll2.RecyclerPositions
import player.stats.PlayerSession
import storyline.adapter.StorylineSubBranchAdapter
import app.util.ToastHelper

class StorylinePanelFragment : BaseFragment(), View.OnClickListener {

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun loadSubBranchDataSuccess(loadSubBranchDataSuccess: playstate.PlayerState) {
        // The adapter exists only after initViews, so events that arrive before the views are
        // built are dropped.
        val adapter = adapter ?: return
        @Suppress("UNCHECKED_CAST")
        val dataList = adapter.items as ArrayList<Item>
        val position = loadSubBranchDataSuccess.position
        val hasNext = loadSubBranchDataSuccess.hasNext
        // A true autoPlay flag takes the path that appends new rows, and false takes the path that
        // restores the cached rows.
        val isUserSelected = loadSubBranchDataSuccess.autoPlay
        // Results for other layers are ignored, so several panels can share the bus.
        if (position != branchConfig.layerType) return
        if (isUserSelected) {

            // 1、找到loading，先关闭loading
            val dataSize = dataList.size
            val lastVideoItem = dataList[dataSize - 1]
            // A trailing row of type -100 is taken out before the new rows are appended, so it
            // does not end up between old and new rows.
            if (lastVideoItem.itemType == -100) {
                dataList.remove(lastVideoItem)
                adapter.notifyItemRemoved(dataSize - 1)
            }

            // 2、获取RecyleView布局管理器
            val contentView = recyclerView.contentView as RecyclerView?
            val layoutManager = contentView?.layoutManager as LinearLayoutManager?

            // 3、添加分支数据
            val branchItems = loadSubBranchDataSuccess.items
            // hasNext decides whether further pull-to-load is allowed; when it is false, pulling
            // and scrolling past the end are switched off as well.
            recyclerView.setLoadMoreEnabled(hasNext) // true,还可以加载更多
            if (!hasNext) { // 加载不动了
                recyclerView.setPullLoadEnable(false)
                recyclerView.setEnableScrollAfterDisabled(false)
            }
            // The start index is captured before addAll. For example, with 8 rows and 5 new items
            // the range notified is 8 to 12.
            val moreDataInsertStartPosition = dataList.size
            dataList.addAll(branchItems)
            val moreDataInsertCount = branchItems.size
            adapter.notifyItemRangeInserted(moreDataInsertStartPosition, moreDataInsertCount)

            // 4、将RecyleView滚动到指定位置
            layoutManager?.scrollToPositionWithOffset(branchPosition + 1, scrollOffset)

            // 5、补充Loading的高度，让下面的item保持顶部
            val loadItem = Item()
            loadItem.itemType = -101
            layoutManager?.let {
                val itemView = layoutManager.findViewByPosition(branchPosition + 1)
                // The filler height is the space left below the branch row. A 1200 px list whose
                // row ends at 500 px gets a 700 px filler, which keeps that row at the top. If the
                // row is not laid out, the distance is 0 and the filler keeps its default height.
                val bottomDistance = itemView?.let { contentView.height - itemView.bottom } ?: 0
                if (bottomDistance > 0) {
                    loadItem.loadingItemHeight = bottomDistance
                }
            }

            dataList.add(loadItem)
            adapter.notifyItemInserted(dataList.size - 1)

            // Posted to the list's message queue rather than run now, so it runs after the inserts
            // above. It receives the inserted range, the layout manager, the list view and the
            // filler row.
            recyclerView.post(ItemLoadingRunnable(this, layoutManager, moreDataInsertStartPosition, moreDataInsertCount, contentView, loadItem))
        } else { // 加载失败，恢复原分支数据
            val loadSize = dataList.size
            val lastDataItem = dataList.getOrNull(loadSize - 1)
            if (lastDataItem?.itemType == -100) {
                dataList.removeAt(loadSize - 1)
                adapter.notifyItemRemoved(loadSize)
            }

            // 恢复缓存的原分支数据
            pendingItems?.takeIf { it.isNotEmpty() }?.let {
                val oldSize = dataList.size
                dataList.addAll(it)
                adapter.notifyItemRangeInserted(oldSize + 1, it.size)
                pendingItems = null
            }

            ToastHelper.showToast(activity, "网络加载失败,数据已切换原分支")

            //若发生在滚动中的补充数据,把补充的数据滚动到面板中
            val layoutManager = (recyclerView.contentView as RecyclerView?)?.layoutManager as LinearLayoutManager?
            if (null != layoutManager) {
                // The layout manager may be null here; the scroll happens only when it is present.
                layoutManager.scrollToPositionWithOffset(branchPosition + 1, scrollOffset)
            }
        }

        // 更新分支选中状态
        panelHolder?.let {
            val nextBranch = loadSubBranchDataSuccess.childInfo

            // On the success path, the new branch becomes current and the previous branch is
            // unmarked before its reference is dropped. Reversing the last two steps would leave
            // the old branch flagged as current.
            if (null != it.adapter && isUserSelected) {
                nextBranch.isCurrentBranch = true
                nextBranch.lastVideoChildInfo.isCurrentBranch = false
                nextBranch.lastVideoChildInfo = null
                it.adapter?.notifyDataSetChanged()
            }

            // On the failure path, the holder's panel item selects the previous branch again
            // instead.
            if (!isUserSelected) {
                it.storylinePanelItem?.let { itemView ->
                    itemView.selectBranch(nextBranch.lastVideoChildInfo)
                }
            }
        }
    }

    // 点击标题栏跳转，任何点击都关闭面板
    override fun onClick(v: View) {
        // Only the header opens another page, and it needs a first row carrying continuation info;
        // an empty list or missing info skips navigation.
        if (v.id == R.id.nd_video_player_storyline_panel_header_container) {
            @Suppress("UNCHECKED_CAST")
            val items = adapter!!.items as ArrayList<Item>?
            if (!items.isNullOrEmpty()) {
                val item = items[0]
                item.itemData.shortVideo.continuationInfo?.also {
                    val ipId = it.ipId
                    val videoId = it.videoId
                    val url = RegistryJsonBuilder(5000, 3)
                        .addBizParams("ipId", ipId)
                        .addBizParams("videoId", videoId)
                        .addBizExtendParams("showBack", "1")
                        .build()
                    // The route carries the ipId and videoId from the first row, plus a showBack
                    // flag set to "1".
                    ActivityRouter.getInstance().start(v.context, url)
                }
            }
        }
        // Runs for every click, the header included, so navigating also closes the panel.
        dialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered check avoids registering twice, which the default EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (null == videoDataManager) {
            // branchConfig must be assigned before onCreate; reading it while still uninitialised
            // throws. The service is looked up only once, while videoDataManager is still null.
            videoDataManager = branchConfig.playerModel.getService("MAIN_VIDEO_DATA_MANAGER") as PlayerCallback?
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun refreshStorylinePanel(refreshStorylinePanel: PlayStatus) {
        val adapter = adapter ?: return
        // Here the event's count field carries the layer to match.
        if (refreshStorylinePanel.count == branchConfig.layerType) {
            val subBranchDataList = PlayerSession.getOrCreate(branchConfig.layerType).tags

            // 1、刷新分支数据
            if (subBranchDataList != null) {
                adapter.replaceItems(subBranchDataList)
            }

            // visible controls load-more in the same way hasNext does in loadSubBranchDataSuccess.
            refreshStorylinePanel.visible.let {
                recyclerView.setLoadMoreEnabled(it)
                if (!it) { //加载不动了
                    recyclerView.setPullLoadEnable(false)
                    recyclerView.setEnableScrollAfterDisabled(false)
                }
            }
        }
    }

    fun isListAtTop(): Boolean {
        val listView = recyclerView.contentView as RecyclerView
        val mFirstItemView = listView.getChildAt(0)
        val firstItemPosition = RecyclerPositions.firstVisiblePosition(listView)
        // The list counts as at the top only when position 0 is the first visible row and its top
        // edge is not above the list. If that row is scrolled 20 px up, its top is -20 and the
        // result is false.
        return firstItemPosition == 0 && mFirstItemView != null && mFirstItemView.top >= 0
    }

    /**
     * Requires initViews to have run, since it dereferences the adapter and the header views; an
     * empty or missing session list leaves the panel unchanged.
     */
    fun bindStorylineData() {
        // The session's rows of this layer are the storyline Items.
        @Suppress("UNCHECKED_CAST")
        val subBranchDataList = PlayerSession.getOrCreate(branchConfig.layerType).tags as ArrayList<Item>?
        val currentPlayIndex = PlayerSession.getOrCreate(branchConfig.layerType).index

        // 1、刷新分支数据
        if (!subBranchDataList.isNullOrEmpty()) {
            adapter!!.replaceItems(subBranchDataList)

            // 2、设置分支标题
            val firstPlayItem = subBranchDataList[0]
            // The header text and image are taken from the first row's selection header, when that
            // row has one.
            if (null != firstPlayItem.itemData.videoSelectionInfo) {
                firstPlayItem.itemData.videoSelectionInfo.videoSelectionHeader?.also {
                    headerTitle.text = it.title
                    headerSubtitle.text = firstPlayItem.itemData.videoSelectionInfo.videoSelectionHeader.desc
                    headerAvatar.setImageURI(firstPlayItem.itemData.videoSelectionInfo.videoSelectionHeader.backgroundImageUrl)
                }
            }

            // 3、能否加载更多
            PlayerSession.getOrCreate(branchConfig.layerType).active.let {
                recyclerView.setLoadMoreEnabled(it)
                if (!it) { //加载不动了
                    recyclerView.setPullLoadEnable(false)
                    recyclerView.setEnableScrollAfterDisabled(false)
                }
            }

            // 4、定位到当前播放的Item
            recyclerView.scrollToPositionWithOffset2(currentPlayIndex + 1, 0)

            // 5、将RecylerView的Item滚动到中间位置
            recyclerView.postDelayed({
                val layoutManager = (recyclerView.contentView as RecyclerView).layoutManager as LinearLayoutManager?
                layoutManager?.let {
                    var offset2 = 0
                    // 如果查找不到就不滚动了
                    val findViewByPosition = layoutManager.findViewByPosition(currentPlayIndex + 1)
                    if (null != findViewByPosition) {
                        // This offset centres the row: a 1000 px list and a 200 px row give an
                        // offset of 400. If the row is not found, no centring happens.
                        offset2 = (recyclerView.contentView.height - findViewByPosition.height) / 2
                        recyclerView.scrollToPositionWithOffset2(currentPlayIndex + 1, offset2)
                    }
                    // 当recycleview 内容量的高度小于显示列表的高度,不允许加载更多
                    val boolean = PlayerSession.getOrCreate(branchConfig.layerType).active
                    recyclerView?.let { pullToRefreshListView ->
                        if (!boolean) {
                            (pullToRefreshListView.getContentView() as RecyclerView?)?.let { recyclerView ->
                                val h = recyclerView.height
                                val h2 = recyclerView.computeVerticalScrollRange()
                                // When no more data is available and the whole content already
                                // fits on screen, pull-to-load is switched off as well.
                                if (h2 <= h) {
                                    this.recyclerView.setPullLoadEnable(false)
                                    this.recyclerView.setEnableScrollAfterDisabled(false)
                                }
                            }
                        }
                    }
                }
            }, 100)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.nd_video_player_storyline_fragment
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        // Both side paddings are 15 dp converted to pixels for the activity's display density.
        startPadding = DensityUtils.dpToPxWithContext(activity, 15f)
        endPadding = DensityUtils.dpToPxWithContext(activity, 15f)

        val panelRecyclerView: CommonPtrRecyclerView? = view.findViewById(R.id.nd_storyline_panel_recyclerview)
        // recyclerView is assigned only when the view is found; if it is missing, later uses of
        // the lateinit field throw.
        if (panelRecyclerView != null) {
            recyclerView = panelRecyclerView
        }
        val mainTitleView: TextView? = view.findViewById(R.id.nd_storyline_panel_main_title)
        closeView = view.findViewById(R.id.nd_storyline_panel_close)
        headerView = View.inflate(view.context, R.layout.nd_storyline_panel_header_layout, null)
        headerAvatar = headerView.findViewById(R.id.nd_storyline_panel_header_avatar)
        headerTitle = headerView.findViewById(R.id.nd_storyline_panel_header_title)
        headerSubtitle = headerView.findViewById(R.id.nd_storyline_panel_header_subtitle)
        headerView.setOnClickListener(this)
        closeView.setOnClickListener(this)

        //初始化
        if (panelRecyclerView != null && context != null) {
            // 隐藏刷新头
            recyclerView.setPullRefreshEnable(false)
            // 设置刷新监听
            recyclerView.setOnRefreshListener(ListRefreshListener(this))
            recyclerView.addItemDecoration(StorylineItemDecoration(this))
            recyclerView.addOnScrollListener(RecyclerScrollListener())
            // The non-null assertion is backed by the context null check just above.
            val context: Context = context!!
            val storylineSubBranchAdapter = StorylineSubBranchAdapter(context)
            // The adapter is given branchConfig and this fragment as its data holder and event
            // listener.
            storylineSubBranchAdapter.storylineDataHolder = branchConfig
            storylineSubBranchAdapter.eventListener = this
            adapter = storylineSubBranchAdapter
            recyclerView.setLayoutManager(LinearLayoutManager(context))
            recyclerView.setAdapter(storylineSubBranchAdapter)

            //添加标题
            val headerAdapter = recyclerView.wrapperAdapter
            val headerList = headerAdapter.headerViews
            // The contains check keeps the same header instance from being added to the wrapper
            // twice.
            if (!headerList.contains(headerView)) {
                val index = headerList.size
                headerList.add(headerView)
                val headerTypeList = headerAdapter.headerTypes
                // The new header's view type is the type stored at its index plus one, and the
                // wrapper is then notified of the inserted header.
                headerTypeList.add(headerTypeList[index] + 1)

                headerAdapter.notifyItemInserted(index)
            }
        }
    }

    lateinit var headerView: View
    lateinit var recyclerView: CommonPtrRecyclerView
    lateinit var closeView: View

    lateinit var headerAvatar: QiyiDraweeView
    lateinit var headerTitle: TextView
    lateinit var headerSubtitle: TextView
    @JvmField
    var adapter: StorylineSubBranchAdapter? = null

    /**
     * This row index, shifted by one past the header, is the row that loadSubBranchDataSuccess
     * scrolls back to after a load.
     */
    @JvmField
    var branchPosition = 0
    @JvmField
    var scrollOffset = 0

    /**
     * Provides the layer id used to filter events and to look up the PlayerSession, and is also
     * given to the adapter.
     */
    lateinit var branchConfig: PlayerState
    @JvmField
    var videoDataManager: PlayerCallback? = null
    @JvmField
    var startPadding: Int = 0
    @JvmField
    var endPadding: Int = 0
    @JvmField
    var panelHolder: StorylineSubBranchItemHolder? = null
    /**
     * Dismissed by onClick on every click.
     */
    @JvmField
    var dialog: BasePortraitViewPanel? = null
    /**
     * Rows to restore when a branch load fails; they are appended once and then cleared.
     */
    @JvmField
    var pendingItems: ArrayList<Item>? = null
}
