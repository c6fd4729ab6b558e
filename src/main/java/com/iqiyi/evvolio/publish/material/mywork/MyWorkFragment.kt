/*
 * Shows the user's own works in a two-column staggered grid so they can be picked as publishing
 * material, with video limits and tip text chosen by the publish type. onPreInit reads the
 * arguments and builds the gallery config. onPostInit then sets up the tip bar, the adapter and
 * the list, and keeps the adapter's selection in step with the activity-scoped view model. Paging
 * goes through onFirstVisible, which both onRefresh and onLoadMore call: a refresh restarts from
 * cursor "0", while a load-more uses the last item's video id as the cursor.
 */
package com.iqiyi.evvolio.publish.material.mywork

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.j2_2
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.publish.ui.BasePublishFragment
import com.iqiyi.evvolio.publish.Constant.CreateType
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.gallery.GalleryConfig
import com.iqiyi.evvolio.publish.generate.GenerateVideoActivity
import com.iqiyi.evvolio.publish.material.filmclips.MaterialSharedViewModel
import com.iqiyi.evvolio.publish.view.WaterfallDecoration
import kotlinx.coroutines.launch
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.ptr.header.HeaderNewView
import org.velreren.basecore.widget.ptr.widget.PtrSimpleRecyclerView
import publish.api.ProductionInfoRequest
import app.display.DensityUtils

class MyWorkFragment : BasePublishFragment() {

    var recyclerView: PtrSimpleRecyclerView? = null

    var tipLayout: View? = null

    var tipTextView: TextView? = null

    var adapter: MyWorkAdapter? = null

    var showSelectStyle = false  // 是否显示选择样式

    /**
     * Starts at "0" for the first page; it becomes null when the adapter is empty or its last item
     * has no tvId, and it is passed to ProductionInfoRequest as-is.
     */
    var nextCursor: String? = "0"

    /**
     * Only read here: when false, onLoadMore ends the footer instead of requesting another page.
     */
    @JvmField var hasMore = true

    val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

    var publishType = 1

    var galleryConfig = GalleryConfig()

    fun getMaterialDisableType(): GenerateVideoActivity.MaterialDisableType {
        // Recomputed on every call from publishType and the context, so it needs an attached
        // fragment, since requireContext throws otherwise.
        return GenerateVideoActivity.MaterialDisableChecker.getDisableType(publishType, requireContext())
    }

    /**
     * Kept as a field so that sharedViewModel delegates to it; the model is scoped to the hosting
     * activity, not to this fragment.
     */
    val sharedViewModelLazy: Lazy<MaterialSharedViewModel> = activityViewModels()

    private val sharedViewModel: MaterialSharedViewModel by sharedViewModelLazy

    override fun onLoadMore() {
        if (hasMore) {
            onFirstVisible(false)
        } else {
            // No request is sent; the footer stops after 500 ms with an end-of-list message.
            recyclerView?.stopDelay("人家是有底线的", 500)
        }
    }

    override fun onRefresh(){
        onFirstVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PingbackMaker.act("22", "change_style_my_works", "", "", null).send()
    }

    override fun bindViews() {
        super.bindViews()
        recyclerView = rootView?.findViewById(R.id.rv)
        tipLayout = rootView?.findViewById(R.id.tip_layout)
        tipTextView = rootView?.findViewById(R.id.tip_txt)
    }

    override fun getEmptyMessage(): String {
        return "还没有作品，快去创作你的作品吧"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_nd_publish_change_style_my_work
    }

    override fun onPreInit() {
        // Missing arguments give false and -1, and -1 takes the else branch below unless it equals
        // TEXT_IMAGE_TO_VIDEO's type.
        showSelectStyle = arguments?.getBoolean("showSelectStyle", false) ?: false
        publishType = arguments?.getInt("publishType", -1) ?: -1
        // Text-image-to-video accepts 3–10 s videos from 720x720 up to 2560x1440 and at most 200
        // MiB (209,715,200 bytes), with width and height not swappable; any disable type other
        // than NONE turns off video selection and its text replaces the default top tip.
        galleryConfig = if(publishType == CreateType.TEXT_IMAGE_TO_VIDEO.type){
            GalleryConfig(
                sourcePage = "${context.hashCode()}",
                videoConfig = GalleryConfig.VideoConfig(
                    videoMaxDuration = 10000L,
                    videoMinDuration = 3000L,
                    videoMinWidth = 720,
                    videoMinHeight = 720,
                    videoMaxWidth = 2560,
                    videoMaxHeight = 1440,
                    videoMaxSize = 200 * 1024 * 1024L,
                    allowWidthHeightExchange = false,
                    showVideoOutOfResolution = false,
                    showVideoOutOfSize = false,
                    videoDisableSelect = getMaterialDisableType() != GenerateVideoActivity.MaterialDisableType.NONE
                ),
                previewConfig = GalleryConfig.PreviewConfig(
                    sourcePage = "${context?.hashCode()?:0}",
                    bottomBtnText = "使用参考"
                ),
                tipConfig = GalleryConfig.TipConfig(
                    topTip = if (getMaterialDisableType() != GenerateVideoActivity.MaterialDisableType.NONE) getMaterialDisableType().text else "支持3-10秒、2K以内的视频",
                    mediaEmptyTip = "还没有符合要求的参考哦",
                    videoDisableTip = getMaterialDisableType().text,
                ),
            )
        }else{
            // Other types need 4–10 s and at least 1280x720; the size limit and disable flags are
            // left to VideoConfig's defaults.
            GalleryConfig(
                sourcePage = "${context.hashCode()}",
                videoConfig = GalleryConfig.VideoConfig(
                    videoMaxDuration = 10000L,
                    videoMinDuration = 4000L,
                    videoMinWidth = 1280,
                    videoMinHeight = 720
                ),
                previewConfig = GalleryConfig.PreviewConfig(
                    sourcePage = "${context?.hashCode()?:0}",
                    bottomBtnText = "使用视频"
                ),
                tipConfig = GalleryConfig.TipConfig(
                    topTip = "仅支持4-10秒、720P及以上的MP4视频",
                    mediaEmptyTip = "还没有符合要求的视频哦",
                ),
            )
        }
    }

    override fun onPostInit() {
        // The loading view stays up and the empty view stays hidden until the first page is
        // handled.
        loadingView?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        // Tip order: a disable reason wins, then the config's top tip, and with neither the bar is
        // hidden.
        if (getMaterialDisableType() != GenerateVideoActivity.MaterialDisableType.NONE) {
            tipLayout?.visibility = View.VISIBLE
            tipTextView?.text = getMaterialDisableType().text
        }
        else{
            if(!galleryConfig.tipConfig.topTip.isNullOrEmpty()){
                tipLayout?.visibility = View.VISIBLE
                tipTextView?.text = galleryConfig.tipConfig.topTip
            }else{
                tipLayout?.visibility = View.GONE
            }
        }
        // A picked work goes to the shared view model's my-work events (j2_2 kind 6).
        adapter = MyWorkAdapter(requireContext(), publishType, galleryConfig, j2_2(this, 6)).apply {
            selectMode = showSelectStyle
            // Selection is capped at two works.
            maxSelectCount = 2
            @Suppress("UNCHECKED_CAST")
            onLoadMore = MyWorkRetryAction(this@MyWorkFragment, this) as () -> Unit
        }
        recyclerView?.apply {
            setRefreshView(HeaderNewView(context))
            // Auto-load and pull-to-refresh are off, so the list itself never asks for later
            // pages.
            setFlyingLoadEnable(false)
            setEnableAutoLoad(false)
            setPullRefreshEnable(false)
            setEnableScrollAfterDisabled(false)
            setAdapter(this@MyWorkFragment.adapter)
            setLayoutManager(this@MyWorkFragment.layoutManager)
            // With no gap handling, the layout manager leaves items in their spans instead of
            // re-laying columns when gaps appear.
            this@MyWorkFragment.layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            setOnRefreshListener(this@MyWorkFragment)
            // PtrSimpleRecyclerView extends the raw PtrSimpleLayout, so its content view is typed View.
            val contentView = contentView as RecyclerView?
            // 移除默认的分割线，不存在时忽略
            try {
                // If there is no decoration, index 0 throws and the error is ignored; removing the
                // default one leaves only the waterfall spacing below.
                contentView?.removeItemDecorationAt(0);
            } catch (t: Throwable) {
            }
            // 5 dp each way, converted per screen density, e.g. 15 px at density 3.
            val horizontalSpacing = DensityUtils.dpToPxWithContext(context, 5f)
            val verticalSpacing = DensityUtils.dpToPxWithContext(context, 5f)
            addItemDecoration(WaterfallDecoration(2, horizontalSpacing, verticalSpacing))
            // Change animations are off so that the full redraw after each selection update does
            // not flash the cells.
            if (contentView?.itemAnimator is DefaultItemAnimator) {
                    contentView?.itemAnimator?.changeDuration = 0
                (contentView?.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            }
            if (contentView?.itemAnimator is SimpleItemAnimator) {
                    contentView?.itemAnimator?.changeDuration = 0
                (contentView?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
            contentView?.setHasFixedSize(false);
            contentView?.addOnScrollListener(MyWorkScrollListener(this@MyWorkFragment))
        }

        // The collection restarts each time the view reaches STARTED and is cancelled when it
        // stops; each emission replaces the adapter's selected ids with a mutable copy and redraws
        // every item.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                sharedViewModel.publicDraftQipuIds.collect { ids ->
                    adapter?.selectedIds = ids.toMutableList()
                    adapter?.notifyDataSetChanged()
                }
            }
        }

    }

    /**
     * Refresh resets the cursor and the adapter's loading state; a load-more sets the adapter's
     * loading flag before the request, and RequestInitializer gets the refresh flag with this
     * fragment.
     */
    override fun onFirstVisible(refresh: Boolean) {
        if(refresh){
            nextCursor = "0"
            adapter?.resetLoading()
        }else{
            // The last item's tvId is the page cursor; an empty list or a missing id yields null.
            nextCursor = adapter?.items?.lastOrNull()?.itemData?.shortVideo?.tvId
            adapter?.isLoading?.set(true)
        }
        ProductionInfoRequest(nextCursor).requestGet(RequestInitializer(this, refresh))
    }

}
