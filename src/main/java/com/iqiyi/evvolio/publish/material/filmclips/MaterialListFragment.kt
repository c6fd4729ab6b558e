/*
 * Shows one album's materials in a two-column grid inside a pull-to-refresh layout, and lets the
 * user pull past either end to move to the previous or next album. Arguments read in onPreInit set
 * up the adapter and pull settings in onPostInit. The first onStart triggers a refreshing
 * loadData, which passes a MaterialRequestInitializer to MaterialListRequest. The activity-scoped
 * MaterialSharedViewModel carries picked materials, album switches, scroll-to-top requests and the
 * current selection between this fragment and its siblings.
 */
package com.iqiyi.evvolio.publish.material.filmclips

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.publish.ui.BasePublishFragment
import com.iqiyi.evvolio.publish.Constant
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.view.GridSpacingItemDecoration
import com.iqiyi.evvolio.publish.view.MaterialListPtr
import debug.DebugLog
import kotlinx.coroutines.launch
import publish.api.MaterialListRequest
import app.display.DensityUtils

private const val TAG = "MaterialListFragment"

class MaterialListFragment : BasePublishFragment() {
    private var ptrLayout: MaterialListPtr? = null
    @JvmField var hasNext = false

    private var showSelectStyle = false
    @JvmField var adapter: MaterialListAdapter? = null
    private var albumId: String? = ""
    private var nextAlbumName: String? = ""
    private var prevAlbumName: String? = ""
    /**
     * Compared with values from publicPositionEvents; -1 when the argument is absent.
     */
    private var pageIndex = -1

    private var publishType = Constant.CreateType.VIDEO_STYLIZED.type
    /**
     * Set to 1 on a refreshing load and incremented on every other load, so two non-refresh loads
     * after a refresh request pages 2 and then 3.
     */
    private var page = 1
    /**
     * Only the starting selection; publicSelectedQipuIds replaces it later.
     */
    private var selectedData: Array<String>? = arrayOf()

    private val viewModel: MaterialSharedViewModel by activityViewModels()
    val sharedViewModel: MaterialSharedViewModel get() = viewModel

    override fun getLayoutId() = R.layout.fragment_nd_publish_material_list

    override fun onPreInit() {
        albumId = arguments?.getString("albumId", "")
        nextAlbumName = arguments?.getString("key_next_album_name", "")
        prevAlbumName = arguments?.getString("key_prev_album_name", "")
        pageIndex = arguments?.getInt("key_page_index", -1) ?: -1
        // Without the key, getInt yields 0, which overwrites the VIDEO_STYLIZED starting value.
        publishType = arguments?.getInt("publishType") ?: 0
        showSelectStyle = arguments?.getBoolean("showSelectStyle", false) ?: false
        selectedData = arguments?.getStringArray("selectedData")
    }

    override fun bindViews() {
        super.bindViews()
        // R.id.rv is the pull layout, not the list; the RecyclerView is reached through its
        // contentView.
        ptrLayout = rootView?.findViewById(R.id.rv)
    }

    override fun onPostInit() {
        // The loading view stays up and the empty view stays hidden until a request result
        // arrives.
        loadingView?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE

        // A picked material goes to the shared view model's material events.
        adapter = MaterialListAdapter(this.requireContext()) { material ->
            sharedViewModel.publicMaterialEvents.tryEmit(material)
        }.apply {
            this.showSelectStyle = this@MaterialListFragment.showSelectStyle
            this.notifyDataSetChanged()
            this.selectedQipuIds = this@MaterialListFragment.selectedData
            this.notifyDataSetChanged()
            this.maxSelectCount = 8
            this.publishType = this@MaterialListFragment.publishType
            // For example, a next album named B gives a hint naming B, while a null or empty name
            // gives "·".
            val newHint = nextAlbumName?.let { if (it.isNotEmpty()) "上滑前往 $nextAlbumName" else "·" } ?: "·"
            if (this.footerHint != newHint) {
                this.footerHint = newHint
                // The footer sits at position materials.size, just after the last material, so
                // only that row is rebound.
                if (this.itemCount > 0) this.notifyItemChanged(this.materials.size)
            }
            // Binding near the end loads the next page (MaterialPreloadFunction).
            @Suppress("UNCHECKED_CAST")
            onLoadMore = MaterialPreloadFunction(this@MaterialListFragment) as () -> Unit
        }

        ptrLayout?.run {
            setAdapter(this@MaterialListFragment.adapter)
            val layoutManager = GridLayoutManager(context, 2)
            // footer 占满两列
            val grl = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Example: with 10 materials, position 10 is the footer and spans both
                    // columns; positions 0 to 9 span one each.
                    return if (position == this@MaterialListFragment.adapter?.materials?.size) 2 else 1
                }
            }
            layoutManager.spanSizeLookup = grl
            setLayoutManager(layoutManager)
            // Maximum pull is 55dp, and the haptic threshold is 50dp, so the threshold is reached
            // before the pull stops.
            val offsetMax = DensityUtils.dpToPxWithContext(this@MaterialListFragment.context, 50f) + DensityUtils.dpToPxFloat(context,5F)
            pullOffsetMax = offsetMax
            hapticThresholdPx = DensityUtils.dpToPxWithContext(this@MaterialListFragment.context, 50f)
            updatePtrConfig()
            setFlyingLoadEnable(false)
            setEnableAutoLoad(false)
            setEnableScrollAfterDisabled(false)
            // Drops any decoration already at index 0 so spacing is not applied twice; runCatching
            // absorbs the exception thrown when there is none.
            runCatching {
                (contentView as RecyclerView?)?.removeItemDecorationAt(0)
            }
            val spacing = DensityUtils.dpToPxWithContext(context, 5f)
            addItemDecoration(GridSpacingItemDecoration(2, spacing, false))
            // 监听 PTR container 大小变化，重新布局 footer
            addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                val oldWidth = oldRight - oldLeft
                val oldHeight = oldBottom - oldTop
                val newWidth = right - left
                val newHeight = bottom - top
                // The footer is rebound only when the size really changes, not on every layout
                // pass.
                if (oldWidth != newWidth || oldHeight != newHeight) {
                    this@MaterialListFragment.adapter?.notifyItemChanged(this@MaterialListFragment.adapter?.itemCount ?: 0)
                }
            }
            setOnRefreshListener(this@MaterialListFragment)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors run only while the view is STARTED and restart after each stop and
            // start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // A match with this page's index stops any fling and jumps to the top.
                    sharedViewModel.publicPositionEvents.collect { position ->
                        if (position == pageIndex) {
                            (ptrLayout?.contentView as RecyclerView?)?.stopScroll()
                            (ptrLayout?.contentView as RecyclerView?)
                                ?.scrollToPosition(0)
                        }
                    }
                }
                launch {
                    sharedViewModel.publicSelectedQipuIds.collect { selectedImagePaths ->
                        adapter?.apply {
                            this.selectedQipuIds = selectedImagePaths.toTypedArray()
                            this.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    override fun onFirstVisible(visible: Boolean) {
        DebugLog.debug(TAG, "lazyLoad refresh=true:${this@MaterialListFragment}")
        // The first load is always a refresh, so it starts at page 1.
        loadData(true)
    }

    override fun onStart() {
        super.onStart()
        DebugLog.debug(TAG, "onStart:${this@MaterialListFragment}")
        // Only the first onStart loads data; later starts keep the current list.
        if (!hasResumed) {
            hasResumed = true
            onFirstVisible(true)
        }
    }

    override fun onResume() {
        super.onResume()
        DebugLog.debug(TAG, "onResume:${this@MaterialListFragment}")
        // Reapplies the pull settings and idles the pull layout after it was stopped or dragged.
        updatePtrConfig()
        restoreScroll()
    }

    fun loadData(refresh: Boolean) {

        DebugLog.debug(
            TAG,
            "${this@MaterialListFragment} loadData start, hasNext=$hasNext, refresh=$refresh"
        )
        if (refresh) {
            page = 1
            hasNext = false
        } else {
            page++
        }
        // The loading flag is set before the request is sent.
        adapter?.isLoading?.set(true)

        // VIDEO_STYLIZED maps to scene 2, VIDEO_SCRIPT_REMIX to 1, and any other type to 3.
        val sceneType = if (publishType == Constant.CreateType.VIDEO_STYLIZED.type) {
            2
        } else if (publishType == Constant.CreateType.VIDEO_SCRIPT_REMIX.type) {
            1
        } else {
            3
        }
        MaterialListRequest(sceneType, albumId, page).requestData(
            MaterialRequestInitializer(
                this@MaterialListFragment,
                refresh
            )
        )
    }

    /**
     * 恢复滚动位置
     */
    fun restoreScroll() {
        // Posted so the stop and reset run after pending layout work.
        ptrLayout?.post {
            (ptrLayout?.contentView as RecyclerView?)?.stopScroll()
            ptrLayout?.setStateIdle()
        }
    }

    private fun updatePtrConfig() {
        val hasPrev = !prevAlbumName.isNullOrEmpty()
        // This local hides the field of the same name and depends only on whether a next album
        // name exists.
        val hasNext = !nextAlbumName.isNullOrEmpty()
        ptrLayout?.setHeadViewText(if (prevAlbumName.isNullOrEmpty()) "" else "下拉前往 $prevAlbumName")

        // Pull-down is enabled only when a previous album exists, and pull-up only when a next one
        // exists.
        ptrLayout?.setPullRefreshEnable(hasPrev)
        ptrLayout?.setPullLoadEnable(hasNext)
        ptrLayout?.canPullUpEnabled = hasNext
        ptrLayout?.canTriggerPullDown = hasPrev
        ptrLayout?.canTriggerPullUp = hasNext
    }

    override fun onDestroyView() {
        // Drops the listener before the base class tears the view down.
        ptrLayout?.onIndicatorMoveListener = null
        super.onDestroyView()
        DebugLog.debug(TAG, "onDestroyView:${this@MaterialListFragment}")
    }

    override fun onRefresh() {
        // Pull-down ends here: the indicator stops, and PREV is emitted only if a previous album
        // exists and hapticFiredUp was set. Both flags are cleared so the next gesture starts
        // fresh.
        ptrLayout?.stop()
        prevAlbumName?.takeIf { it.isNotEmpty() }?.let {
            ptrLayout?.also {
                val hapticFlag = it.hapticFiredUp
                it.hapticFiredUp = false
                it.hapticFiredDown = false
                if (hapticFlag) {
                    sharedViewModel.albumSwitchEvents.tryEmit(MaterialSharedViewModel.AlbumSwitchDirection.PREV)
                }
            }
        }
    }

    override fun onLoadMore() {
        // Mirrors onRefresh but checks hapticFiredDown and the next album name, then emits NEXT.
        ptrLayout?.stop()
        nextAlbumName?.takeIf { it.isNotEmpty() }?.let {
            ptrLayout?.also {
                val hapticFlag = it.hapticFiredDown
                it.hapticFiredUp = false
                it.hapticFiredDown = false
                if (hapticFlag) {
                    sharedViewModel.albumSwitchEvents.tryEmit(MaterialSharedViewModel.AlbumSwitchDirection.NEXT)
                }
            }
        }
    }

}
