/*
 * Lets the user pick one source video and publish it with a style. The video can come from the
 * material library, from "my works" (only in one app package) or from the local album.
 * setupViewPager builds one fragment per tab and gives each a callback holding this activity. A
 * pick arrives through updateSelection, either from those callbacks or from a GalleryEvent on the
 * event bus. updateSelection stores the chosen media or material, syncs the selection marks in the
 * three list adapters and refreshes the publish button. onClick then hands the stored selection to
 * the inherited publish. requestData loads either re-edit data or style data.
 */
package com.iqiyi.nadou.publish.style

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.iqiyi.evvolio.publish.Constant
import com.iqiyi.nadou.publish.R
import com.iqiyi.evvolio.publish.gallery.entity.GalleryEvent
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import com.iqiyi.evvolio.publish.http.entity.request.TriggerAIRequestEntity
import com.iqiyi.nadou.publish.http.entity.response.MaterialResponseEntity
import com.iqiyi.evvolio.publish.http.entity.response.TemplateInfoResponseEntity
import com.iqiyi.nadou.publish.style.filmclips.FilmClipsFragment
import com.iqiyi.nadou.publish.style.filmclips.FilmClipsPreviewFragment
import eventbus.EventBusManager
import viewutil.ViewUtils
import request.ReEditRequest
import request.StyleRequest
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.context.QyContext
import org.velreren.video.router.annotation.RouterMap
import com.iqiyi.evvolio.publish.material.album.AlbumFragment
import com.iqiyi.evvolio.publish.material.mywork.MyWorkFragment
import color.ColorUtils
import java.io.File
import com.iqiyi.evvolio.publish.style.ChangeStyleActivity

@RouterMap(
    value = ["nadouai://router/publish/change_video_with_style"],
    registry = ["6000_3"]
)
class ChangeVideoWithStylePublishActivity : ChangeStyleActivity() {
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager2? = null
    private var selectedVideoLayout: View? = null
    private var selectedVideo: QiyiDraweeView? = null
    private var selectedVideoTitle: TextView? = null
    private var selectedVideoDelBtn: View? = null
    private var publishBtn: TextView? = null
    private var contentView: View? = null
    private var styleBgImage: QiyiDraweeView? = null
    private var styleBgImageCover: View? = null

    private var viewPagerAdapter: ChangeVideoWithStyleViewPagerAdapter? = null

    /**
     * Preview fragment shown over the tabs. While it is added, back press and a confirmed gallery
     * pick remove it before anything else happens. removeCurrentFragment sets this back to null.
     */
    var currentFragment: FilmClipsPreviewFragment? = null

    /**
     * Local file the user picked. publish reads its absolutePath. A non-null value here or in
     * selectedMaterial enables the publish button.
     */
    private var selectedMedia: MediaEntity? = null
    /**
     * Online material the user picked. publish reads cover, qipuId and qipuIdFrom from it.
     */
    private var selectedMaterial: MaterialResponseEntity.Material? = null
    private var templateInfo: TemplateInfoResponseEntity? = null

    private var fromType: String? = null

    private var videoStylized: TriggerAIRequestEntity.VideoStylized? = null
    /**
     * These start as "", but initData overwrites them with the route parameter, which is null when
     * the key is missing.
     */
    var styleId: String? = ""
    var templateTvId: String? = ""
    var reEditId: String? = ""

    override fun initViews() {
        super.initViews()
        tabLayout = findViewById(R.id.tab_layout)
        viewPager = findViewById(R.id.viewpager)
        selectedVideoLayout = findViewById(R.id.selected_video_layout)
        selectedVideo = findViewById(R.id.selected_video)
        publishBtn = findViewById(R.id.publish_btn)
        selectedVideoDelBtn = findViewById(R.id.selected_video_del_btn)
        contentView = findViewById(R.id.content_view)
        styleBgImage = findViewById(R.id.style_bg_image)
        styleBgImageCover = findViewById(R.id.style_bg_image_cover)
        selectedVideoTitle = findViewById(R.id.selected_video_title)
        publishBtn?.setOnClickListener(this)
        selectedVideoDelBtn?.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_nd_publish_change_video_with_style
    }

    override fun initData() {
        super.initData()
        // Route biz params are the main source. fromType alone falls back to the intent extra when
        // the param is null or empty.
        styleId = registryBean?.bizParamsMap?.get("styleId")
        templateTvId = registryBean?.bizParamsMap?.get("templateTvId")
        // createType is read but not used here
        val createType = registryBean?.bizParamsMap?.get("createType")
        fromType = registryBean?.bizParamsMap?.get("fromType")
        reEditId = registryBean?.bizParamsMap?.get("reEditId")
        if (fromType.isNullOrEmpty()) {
            fromType = intent.getStringExtra("fromType")
        }
    }

    override fun setupViewPager() {
        super.setupViewPager()

        selectedVideo?.let { ViewUtils.setRoundCorner(4f, it) }

        // The "my works" tab is added only when the package name matches. Tab order fixes page
        // positions: there it is MATERIAL=0, MY_WORK=1, LOCAL_ALBUM=2; otherwise it is MATERIAL=0,
        // LOCAL_ALBUM=1.
        val needMyWork =
            QyContext.getAppContext().packageName == "com.iqiyi.nadouai" //是否需要我的作品tab
        val tabs =
            mutableListOf(ChangeVideoWithStyleViewPagerAdapter.Tab.MATERIAL)
        if (needMyWork) {
            tabs.add(ChangeVideoWithStyleViewPagerAdapter.Tab.MY_WORK)
            tabs.add(ChangeVideoWithStyleViewPagerAdapter.Tab.LOCAL_ALBUM)
        } else {
            tabs.add(ChangeVideoWithStyleViewPagerAdapter.Tab.LOCAL_ALBUM)
        }
        // One callback instance per tab kind. Each is built with this activity, so it can report
        // back to it.
        val filmClipsCallBack = FilmClipsCallBack(this)
        val albumCallBack = AlbumCallBack(this)
        val myWorkCallBack = MyWorkCallBack(this)
        val pagerAdapter = ChangeVideoWithStyleViewPagerAdapter(
            supportFragmentManager,
            lifecycle
        )
        pagerAdapter.fragments = ArrayList()
        pagerAdapter.fragments.clear()
        // Fragments are added in the same order as tabs, so page i holds the fragment for tabs[i].
        // TabConfigStrategy receives that same list.
        for (tab in tabs) {
            when (tab) {
                ChangeVideoWithStyleViewPagerAdapter.Tab.MATERIAL -> {
                    // Every tab gets showSelectStyle=true. Only the material tab also gets the
                    // video-stylized publishType.
                    val bundle = Bundle()
                    bundle.putInt("publishType", Constant.CreateType.VIDEO_STYLIZED.type)
                    bundle.putBoolean("showSelectStyle", true)
                    pagerAdapter.fragments.add(FilmClipsFragment(filmClipsCallBack).apply { arguments = bundle })
                }

                ChangeVideoWithStyleViewPagerAdapter.Tab.MY_WORK -> {
                    val bundle = Bundle()
                    bundle.putBoolean("showSelectStyle", true)
                    pagerAdapter.fragments.add(MyWorkFragment(myWorkCallBack).apply { arguments = bundle })
                }

                ChangeVideoWithStyleViewPagerAdapter.Tab.LOCAL_ALBUM -> {
                    val bundle = Bundle()
                    bundle.putBoolean("showSelectStyle", true)
                    pagerAdapter.fragments.add(AlbumFragment(albumCallBack).apply { arguments = bundle })
                }
            }
        }
        viewPagerAdapter = pagerAdapter
        viewPager?.apply {
            ViewUtils.configureViewPager(this)
            // With at most three tabs, a limit of 3 keeps every page attached once created.
            offscreenPageLimit = 3
            adapter = viewPagerAdapter
            setCurrentItem(0)
        }
        // The `!!` require initViews to have found both views before this runs. attach() creates
        // the tabs, so the long-click loop below must come after it to see a non-zero tabCount.
        TabLayoutMediator(
            tabLayout!!,
            viewPager!!,
            TabConfigStrategy(tabs)
        ).attach()
        for (i in 0 until tabLayout!!.tabCount) {
            val tabView = tabLayout?.getTabAt(i)?.view
            tabView?.setOnLongClickListener(TabLongClickListener())
        }

        // No selection exists yet, so the button starts disabled.
        updatePublishButton()
    }

    override fun isStyleEnabled(): Boolean {
        return true
    }

    /**
     * Media wins if both arguments are given. Passing only a material takes the second branch.
     * Passing nothing clears everything, which is what the delete button does.
     */
    fun updateSelection(
        selectedMedia: MediaEntity? = null,
        selectMaterial: MaterialResponseEntity.Material? = null
    ) {
        // Local file branch: clears the selected ids in the material and my-work adapters and
        // marks only this path in the gallery adapter.
        if (selectedMedia != null) {
            this.selectedMedia = selectedMedia
            selectedVideo?.let { ViewUtils.loadImage(it, selectedMedia.absolutePath) }

            // 清空素材列表选中态
            viewPagerAdapter?.findFilmClipsAdapter()?.setSelectedIds(mutableListOf())
            // 清空我的作品列表选中态
            viewPagerAdapter?.findStyleAdapter()?.apply {
                this.selectedIds = mutableListOf()
                notifyDataSetChanged()
            }
            // 选中
            viewPagerAdapter?.findGalleryAdapter()?.apply {
                this.paths = mutableListOf(selectedMedia.absolutePath)
                notifyDataSetChanged()
            }
            selectedVideoDelBtn?.visibility = View.VISIBLE
        } else if (selectMaterial != null) {
            this.selectedMaterial = selectMaterial
            selectedVideo?.let { ViewUtils.loadImage(it, selectMaterial.cover) }

            // 选中素材列表
            viewPagerAdapter?.findFilmClipsAdapter()
                ?.setSelectedIds(mutableListOf(selectMaterial.qipuId))
            // 选中我的作品列表
            viewPagerAdapter?.findStyleAdapter()?.apply {
                this.selectedIds = mutableListOf(selectMaterial.qipuId)
                notifyDataSetChanged()
            }
            // 清空我的相册列表选中态
            viewPagerAdapter?.findGalleryAdapter()?.apply {
                this.paths = mutableListOf()
                notifyDataSetChanged()
            }

            // 跳转到对应素材
            val filmFragment = viewPagerAdapter?.fragments?.firstOrNull { it is FilmClipsFragment }
            if (filmFragment is FilmClipsFragment) {
                val qipuId = selectMaterial.qipuId
                if (!qipuId.isNullOrEmpty() && !filmFragment.filmClipsAdapter?.albumList.isNullOrEmpty()) {
                    val index = filmFragment.filmClipsAdapter?.albumList?.run {
                        var materialIndex = -1
                        var materialListIndex = -1
                        // `return@loop` leaves the labelled run block, so forEachIndexed stops at
                        // the first album that contains a match, like a break.
                        run loop@{
                            forEachIndexed { idx, albumEntity ->
                                val index1 = albumEntity.materialList.indexOfFirst {
                                    it.qipuId == qipuId
                                }
                                if (index1 != -1) {
                                    materialIndex = index1
                                    materialListIndex = idx
                                    return@loop
                                }
                            }
                        }
                        // Both indices are set together, so checking both is the same as checking
                        // either.
                        if (materialIndex != -1 && materialListIndex != -1) {
                            materialListIndex
                        } else {
                            -1
                        }
                    } ?: -1
                    if (index != -1) {
                        (filmFragment.ptrLayout?.contentView as? RecyclerView)?.scrollToPosition(index)
                    }
                }
            }
            selectedVideoDelBtn?.visibility = View.VISIBLE
        } else {
            selectedVideo?.let { ViewUtils.loadImage(it, null) }
            this.selectedMaterial = null
            this.selectedMedia = null

            // 清空素材列表选中态
            viewPagerAdapter?.findFilmClipsAdapter()?.setSelectedIds(mutableListOf())
            // 清空我的作品列表选中态
            viewPagerAdapter?.findStyleAdapter()?.apply {
                this.selectedIds = mutableListOf()
                notifyDataSetChanged()
            }
            // 清空我的相册列表选中态
            viewPagerAdapter?.findGalleryAdapter()?.apply {
                this.paths = mutableListOf()
                notifyDataSetChanged()
            }
            selectedVideoDelBtn?.visibility = View.GONE
        }
        // The button state is recomputed after every branch.
        updatePublishButton()
    }

    override fun onBackPressed() {
        // Back closes the overlay preview first and leaves the screen only when no preview is
        // added.
        if (currentFragment != null && currentFragment!!.isAdded) {
            removeCurrentFragment()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            publishBtn -> {
                // Both sources go to publish at once, and any unset field is passed as null. The
                // loading dialog is shown before the call.
                loadingDialog?.showLoading("发布中")
                publish(
                    selectedPath = selectedMedia?.absolutePath,
                    selectedCover = selectedMaterial?.cover,
                    styleId = this.styleId,
                    originTvId = selectedMaterial?.qipuId,
                    vfrom = selectedMaterial?.qipuIdFrom,
                    templateTvId = templateTvId,
                    fromType = fromType,
                )
            }

            selectedVideoDelBtn -> {
                // Called without arguments, so the clear branch runs.
                updateSelection()
            }

            else -> {
                super.onClick(v)
            }
        }
    }

    override fun requestData(refresh: Boolean) {
        // Both views are hidden before the request. A non-empty reEditId chooses ReEditRequest
        // with ReEditCallBack(this, 0). Otherwise StyleRequest runs with templateTvId, the
        // video-stylized create type and styleId.
        loadingView?.visibility = View.GONE
        contentView?.visibility = View.GONE
        if(reEditId.isNullOrEmpty().not()) {
            ReEditRequest(reEditId).request(ReEditCallBack(this, 0))
        }else {
            StyleRequest(templateTvId, Constant.CreateType.VIDEO_STYLIZED.qipuCreateType, styleId).request(StyleCallBack(this))
        }
    }

    override fun onRetry() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here pairs with unregister in onDestroy, so onGalleryEvent receives events
        // only between the two.
        EventBusManager.getInstance().register(this);
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this)
    }

    /**
     * Runs on the main thread because it updates views. Only PREVIEW_BOTTOM_CLICK events tagged
     * with this activity's hashCode string are handled, so events for other screens are ignored.
     * Only the first media item is used, and anything that is not a video is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryEvent(message: GalleryEvent) {
        val selectedMedia = message.mediaList.getOrNull(0)
        if (message.eventType == GalleryEvent.EventType.PREVIEW_BOTTOM_CLICK) {
            if (message.tag == hashCode().toString()) {
                if (selectedMedia?.isVideo() == true) {
                    // 说明是选中本地视频
                    if (!File(selectedMedia.absolutePath ?: "").exists()) {
                        // 素材库
                        var selectedMaterial = viewPagerAdapter?.findFilmClipsAdapter()?.albumList?.run {
                            val list = ArrayList<MaterialResponseEntity.Material>()
                            this.forEach {
                                list += it.materialList
                            }
                            list.find { it.qipuId == selectedMedia.tvId }
                        }
                        if (selectedMaterial == null) {
                            // 我的作品
                            val item = viewPagerAdapter?.findStyleAdapter()?.items?.find {
                                it.itemData?.shortVideo?.tvId == selectedMedia.tvId
                            }
                            if (item != null) {
                                // A my-work hit is turned into a Material built from the short
                                // video's albumId, tvId and thumbnail, so updateSelection can
                                // treat it like a library item.
                                selectedMaterial = MaterialResponseEntity.Material(
                                    item.itemData?.shortVideo?.albumId,
                                    item.itemData?.shortVideo?.tvId,
                                    item.itemData?.shortVideo?.thumbnail
                                )
                            }
                        }
                        if (selectedMaterial != null) {
                            updateSelection(selectMaterial = selectedMaterial)
                        }
                        // The preview is removed here whether or not a match was found. In the
                        // existing-file branch below, it is not removed.
                        removeCurrentFragment()
                    } else {
                        // A local file that exists is selected as media, which clears the material
                        // and my-work marks.
                        updateSelection(selectedMedia = selectedMedia)
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless a preview is added. commitAllowingStateLoss lets the removal go through
     * even after state has been saved. The reference is cleared right away.
     */
    fun removeCurrentFragment() {
        if (currentFragment != null && currentFragment!!.isAdded) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.nd_publish_slide_in_from_left, R.anim.nd_publish_slide_out_to_right)
            transaction.remove(currentFragment!!)
            transaction.commitAllowingStateLoss()
            currentFragment = null
        }
    }

    /**
     * Enabled when either selection is non-null. When both are null, isClickable=false means taps
     * no longer reach onClick, and the disabled background and dim text are applied.
     */
    fun updatePublishButton() {
        val selectedMedia = selectedMedia
        val selectedMaterial = selectedMaterial
        if (selectedMedia != null || selectedMaterial != null) {
            publishBtn?.isClickable = true
            publishBtn?.setBackgroundResource(R.drawable.bg_nd_publish_publish_btn)
            publishBtn?.setTextColor(ColorUtils.getColor(0, "#F2000000"))
        } else {
            publishBtn?.isClickable = false
            publishBtn?.setBackgroundResource(R.drawable.nd_publish_publish_btn_bg_disable)
            publishBtn?.setTextColor(ColorUtils.getColor(0, "#4DFFFFFF"))
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
