/*
 * A FrameLayout that shows tabbed search results for materials, sends a search request for a
 * keyword, and opens the chosen item through the router. setupTabs must run before search, because
 * search casts the adapter's fragments to SearchResultCallback and passes them the keyword and
 * createType. setupTabs also binds collectors to the item flows of the activity-scoped view model,
 * once per view. Selections come either from those flows or from a main-thread gallery event, and
 * both go to openSelectedItem, which picks a route by createType. Events are received only while
 * the view is attached to a window.
 */
package com.iqiyi.evvolio.publish.material.search

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.gallery.entity.GalleryEvent
import com.iqiyi.evvolio.publish.http.entity.response.MaterialSearchResponseEntity
import com.iqiyi.evvolio.publish.style.entity.ChangeStylePublishConfig
import com.velreren.baselib.utils.NumberUtils
import app.events2.EventBusHelper
import java.net.URLEncoder
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.velreren.basecore.widget.EmptyView
import org.velreren.basecore.widget.SpinLoadingView
import org.velreren.video.router.intent.QYIntent
import org.velreren.video.router.registry.RegistryJsonBuilder
import org.velreren.video.router.router.ActivityRouter
import publish.api.SearchResultRequest
import text.ViewUtils2
import wechat.debug.MultiListener

class MaterialSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private val rootView = LayoutInflater.from(context).inflate(R.layout.view_nd_publish_material_search, this)

    /**
     * The cast throws if the view was built with a context that is not a FragmentActivity; the
     * view model, fragment manager and lifecycle collectors all depend on it.
     */
    private val activityContext: FragmentActivity
        get() {
            return context as FragmentActivity
        }

    val tabLayout: TabLayout = rootView.findViewById(R.id.tab_layout)
    val viewPager: ViewPager2 = rootView.findViewById(R.id.viewpager)
    val loadingView: SpinLoadingView = rootView.findViewById(R.id.loading_view)
    val emptyView: EmptyView = rootView.findViewById(R.id.empty_view)

    @JvmField var keyword: String = ""
    var pagerAdapter: MaterialSearchViewPagerAdapter? = null
    private var observersBound = false

    var createType = ""

    /**
     * Lazy, so the activity's ViewModelProvider is only asked on first use; any caller asking that
     * activity's provider for this class gets the same instance.
     */
    private val sharedViewModel: MaterialSearchViewModel by lazy {
        obtainViewModel(this)
    }

    /**
     * The tag stores which case was shown: true for a network error, false for no content.
     */
    private fun setEmptyView(netError: Boolean) {
        loadingView.isVisible = false
        with(emptyView) {
            setForceDarkModel()
            isVisible = true
            if (netError) {
                tag = true
                showErrorWithAnimation(true)
            } else {
                tag = false
                showNoContentError("出错了")
            }
            setTipsClickListener(SearchEmptyTipsListener(this))
            setOnButtonClickListener(MultiActionClickListener(this@MaterialSearchView, NO_OP_CODE))
        }
    }

    fun setupTabs(createType: String) {
        this.createType = createType
        // Only "change_style" gets the second, my-work tab; every other createType gets the
        // material tab alone.
        val tabs = if (createType == "change_style") {
            listOf(MaterialSearchViewPagerAdapter.Tab.MATERIAL, MaterialSearchViewPagerAdapter.Tab.MY_WORK)
        } else {
            listOf(MaterialSearchViewPagerAdapter.Tab.MATERIAL)
        }
        val fragmentManager = activityContext.supportFragmentManager
        val lifecycle = activityContext.lifecycle
        pagerAdapter = MaterialSearchViewPagerAdapter(fragmentManager, lifecycle).apply {
            // Cleared first so the list holds exactly the tabs chosen above, in that order.
            fragments.clear()
            tabs.forEach { tab ->
                when (tab) {
                    MaterialSearchViewPagerAdapter.Tab.MATERIAL -> {
                        fragments += FilmClipsSearchFragment().apply {
                            arguments = null
                        }
                    }

                    MaterialSearchViewPagerAdapter.Tab.MY_WORK -> {
                        fragments += MyWorkSearchFragment().apply {
                            arguments = null
                        }
                    }
                }
            }
        }

        ViewUtils2.tweakPagerScroll(viewPager)
        // A limit of 2 keeps both pages alive when two tabs exist.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = pagerAdapter
        viewPager.currentItem = 0

        if (createType != "change_style") {
            // The safe calls make this do nothing when there is no tab at index 1.
            tabLayout.getTabAt( 1)?.view?.visibility = View.GONE
        }

        TabLayoutMediator(tabLayout, viewPager, MultiListener(tabs))
            .attach()

        repeat(tabLayout.tabCount) { index ->
            tabLayout.getTabAt(index)?.view?.setOnLongClickListener(SearchLongClickListener())
        }

        loadingView.isVisible = false
        tabLayout.isVisible = false
        // INVISIBLE rather than GONE keeps the pager's space in the layout while it is hidden.
        viewPager.visibility = View.INVISIBLE

        // setupTabs can run again, but the collectors are launched only once; a second set would
        // open each emitted item twice.
        if (observersBound) return

        observersBound = true

        // repeatOnLifecycle cancels both collectors when the activity drops below STARTED and
        // relaunches them on restart. Each collect suspends, so each needs its own child launch.
        activityContext.lifecycleScope.launch {
            activityContext.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    sharedViewModel.materialItemsFlow
                        .collect { item ->
                            openSelectedItem(userVideoItem = null, materialItem = item)
                        }
                }
                launch {
                    sharedViewModel.userVideoItemsFlow
                        .collect { item ->
                            openSelectedItem(userVideoItem = item, materialItem = null)
                        }
                }
            }
        }
    }

    /**
     * In change_style, userVideoItem wins if both are given, and both null returns without
     * navigating. Any other createType reads only materialItem.
     */
    fun openSelectedItem(
        userVideoItem: MaterialSearchResponseEntity.UserVideoSearchResult.Item?,
        materialItem: MaterialSearchResponseEntity.MaterialSearchResult.Item?,
    ) {
        if (createType == "change_style") {
            val mData = if (userVideoItem != null) {
                ChangeStylePublishConfig(
                    videoCover = userVideoItem.thumbnail,
                    qipuIdFrom = "1",
                    videoQipuId = userVideoItem.tvId,
                    playMode = NumberUtils.toInt(userVideoItem.playMode),
                    videoDuration = NumberUtils.toInt(userVideoItem.duration) * 1000L,
                )
            } else if (materialItem != null) {
                ChangeStylePublishConfig(
                    videoCover = materialItem.cover,
                    qipuIdFrom = "1",
                    videoQipuId = materialItem.qipuId,
                    playMode = 1,
                    videoDuration = NumberUtils.toInt(materialItem.duration) * 1000L,
                )
            } else {
                return
            }
            ActivityRouter.getInstance().start(context,
                RegistryJsonBuilder(6000, 8).build(),
                Bundle().apply {
                    // The config travels as a Serializable under the key "config".
                    putSerializable("config", mData)
                }
            )
            return
        }else {
            val data = RegistryJsonBuilder(6000, 4)
                .addBizParams("tvId", materialItem?.qipuId)
                .addBizParams("dialogues", URLEncoder.encode(materialItem?.speakerScript.toString()))
                .build()
            ActivityRouter.getInstance().start(context, data)
        }

    }

    fun search(word: String?) {
        // A null word becomes the string "null" through toString.
        keyword = word.toString()
        loadingView.isVisible = true
        emptyView.isVisible = false
        // Clearing both lists before the request keeps onGalleryEvent from matching stale results.
        sharedViewModel.mutableMaterialList.value = emptyList()
        sharedViewModel.mutableUserVideoList.value = emptyList()
        // Skipped when setupTabs has not run. The cast throws unless every fragment implements
        // SearchResultCallback.
        pagerAdapter?.let { adapter ->
            adapter.fragments.forEach {
                (it as SearchResultCallback).setSearchParams(word.toString(), createType)
            }
        }

        // "12" for the material tab, "13" for the my-work tab
        val subRequestType = if (viewPager.currentItem == 0) "12" else "13"

        // The callback block gets this view and the same sub-request type, so the response can be
        // tied to the tab that was current when the search started.
        SearchResultRequest(
            word.toString(),
            createType,
            subRequestType,
            1,
        ).requestGet(MaterialSearchSendRequestBlock(this, subRequestType))

    }

    companion object {
        const val NO_OP_CODE = 0

        @JvmStatic
        fun openNetErrorTips(view: EmptyView) {
            ActivityRouter.getInstance().start(view.context, QYIntent("iqiyi://router/net_gardanex_tips"))
        }

        @JvmStatic
        fun onLoadError(view: MaterialSearchView, code: String, msg: String) {
            view.setEmptyView(true)
        }

        private fun obtainViewModel(view: MaterialSearchView): MaterialSearchViewModel =
            ViewModelProvider(view.activityContext).get(MaterialSearchViewModel::class.java)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with unregister2 below, so events are delivered only while attached.
        EventBusHelper.getInstance().register2(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.getInstance().unregister2(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryEvent(message: GalleryEvent) {
        val item = message.mediaEntity.getOrNull(0)
        // Only preview-bottom clicks whose source equals this context's hash code string are
        // handled, and only when the first media entity exists and is a video.
        if (message.type == GalleryEvent.EventType.PREVIEW_BOTTOM_CLICK && message.source == context.hashCode().toString() && item != null && item.isVideo) {
            // Both lists are searched by the same tvId. If it is found in both, openSelectedItem
            // in change_style prefers the user video.
            val materialItem = sharedViewModel.materialList.value.firstOrNull {
                it.qipuId == item.tvId
            }
            val userVideoItem = sharedViewModel.userVideoList.value.firstOrNull {
                it.tvId == item.tvId
            }
            openSelectedItem(userVideoItem = userVideoItem, materialItem = materialItem)
        }
    }
}
