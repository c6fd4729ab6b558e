package com.iqiyi.evvolio.publish.material.filmclips

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.publish.ui.BasePublishFragment
import com.iqiyi.evvolio.publish.Constant
import com.iqiyi.evvolio.publish.R
import kotlinx.coroutines.launch
import publish.api.MaterialAlbumRequest

/**
 * 影视片段：左侧专辑列表，右侧每个专辑一页素材列表（MaterialListFragment）。
 * Pulling a material list past its end switches to the previous or next album.
 */
class FilmClipsFragment : BasePublishFragment() {
    @JvmField var albumAdapter: AlbumAdapter? = null
    var materialAdapter: MaterialPagerAdapter? = null
    @JvmField var hasMore = false
    /** The page whose list is to jump back to its top once it is selected. */
    @JvmField var pendingPosition: Int? = null
    @JvmField val sharedViewModel = activityViewModels<MaterialSharedViewModel>()

    private var albumList: RecyclerView? = null
    private var viewPager: ViewPager2? = null
    private var publishType = Constant.CreateType.VIDEO_STYLIZED.type
    private var showSelectStyle = false
    private var page = 1

    override fun getLayoutId() = R.layout.fragment_nd_publish_film_clips_new

    override fun onPreInit() {
        publishType = arguments?.getInt("publishType") ?: 0
        showSelectStyle = arguments?.getBoolean("showSelectStyle", false) ?: false
    }

    override fun bindViews() {
        super.bindViews()
        albumList = rootView?.findViewById(R.id.rv)
        viewPager = rootView?.findViewById(R.id.viewpager)
    }

    override fun onPostInit() {
        loadingView?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        albumList?.layoutManager = LinearLayoutManager(context)
        albumAdapter = AlbumAdapter(requireContext(), albumList) { position -> viewPager?.setCurrentItem(position, false) }.apply {
            @Suppress("UNCHECKED_CAST")
            onLoadMore = FilmClipsLoadFunction(this@FilmClipsFragment, this) as () -> Unit
        }
        albumList?.adapter = albumAdapter
        materialAdapter = MaterialPagerAdapter(requireActivity(), publishType, showSelectStyle)
        viewPager?.run {
            orientation = ViewPager2.ORIENTATION_VERTICAL
            // Albums change by the album list or by pulling a list past its end, not by swiping.
            isUserInputEnabled = false
            adapter = materialAdapter
            registerOnPageChangeCallback(FilmClipsPageCallback(this@FilmClipsFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                sharedViewModel.value.publicAlbumSwitchEvents.collect { direction ->
                    val current = viewPager?.currentItem ?: return@collect
                    val target = if (direction == MaterialSharedViewModel.AlbumSwitchDirection.PREV) current - 1 else current + 1
                    if (target in 0 until (materialAdapter?.itemCount ?: 0)) {
                        pendingPosition = target
                        viewPager?.currentItem = target
                    }
                }
            }
        }
    }

    override fun onFirstVisible(isVisibleTriggered: Boolean) {
        loadData(true)
    }

    /** refresh reloads the albums from page 1; otherwise the next page is appended. */
    fun loadData(refresh: Boolean) {
        if (refresh) page = 1 else page++
        albumAdapter?.isLoading?.set(true)
        // The same scene types as MaterialListFragment's material request.
        val sceneType = when (publishType) {
            Constant.CreateType.VIDEO_STYLIZED.type -> 2
            Constant.CreateType.VIDEO_SCRIPT_REMIX.type -> 1
            else -> 3
        }
        MaterialAlbumRequest(sceneType, page).requestData(FilmClipsRequestBlock(this, refresh))
    }
}
