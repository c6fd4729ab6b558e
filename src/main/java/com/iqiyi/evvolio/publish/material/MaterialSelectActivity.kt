/*
 * Lets the user pick a source video, material or work for one of three publish modes, then routes
 * the choice on to the next screen or hands it back to the caller. The registry parameters parsed
 * at start fix the mode, the initial tab and whether the title is shown, and the mode decides
 * which tabs the pager gets. Pages report picks through flows on the activity-scoped shared view
 * model, and gallery previews report picks through the event bus; both paths end in
 * dispatchSelection. That method branches on the mode, so parseRegistry must have set createType
 * before any selection arrives.
 */
package com.iqiyi.evvolio.publish.material

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.publish.ui.BasePublishActivity
import com.iqiyi.evvolio.publish.Constant.CreateType
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.api.event.PublishEvent
import com.iqiyi.evvolio.publish.gallery.entity.GalleryEvent
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import com.iqiyi.evvolio.publish.generate.ISelectMaterialItem
import com.iqiyi.evvolio.publish.http.entity.response.MaterialListResponseEntity
import com.iqiyi.evvolio.publish.http.entity.response.MyWorkResponseEntity
import com.iqiyi.evvolio.publish.material.filmclips.MaterialSharedViewModel
import com.iqiyi.evvolio.publish.material.search.MaterialSearchActivity
import com.iqiyi.evvolio.publish.style.entity.ChangeStylePublishConfig
import com.iqiyi.evvolio.publish.util.PublishLimitConfigUtil
import com.velreren.baselib.utils.NumberUtils
import app.display.DensityUtils
import app.events2.EventBusHelper
import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.velreren.basecore.widget.LottieIcon
import org.velreren.context.QyContext
import org.velreren.video.router.annotation.RouterMap
import org.velreren.video.router.registry.RegistryJsonBuilder
import org.velreren.video.router.router.ActivityRouter

/**
 * Reached through the router path and registry id given here, which other screens use to open it
 * with bizParams.
 */
@RouterMap(value = ["nadouai://router/publish/material_select"], registry = ["6000_7"])
class MaterialSelectActivity : BasePublishActivity() {

    private var titleView: View? = null
    private var pagerView: MaterialSelectPagerView? = null
    private var searchIcon: LottieIcon? = null
    private var pagerAdapter: MaterialSelectViewPagerAdapter? = null

    /**
     * True when the registry passes hideTitle as "1"; read in bindViews to hide the title and pull
     * the pager up.
     */
    private var hideTitle = false

    /**
     * Overwritten from the "publishType" parameter in parseRegistry before it is used anywhere
     * else.
     */
    private var createType = 3

    /**
     * Kept in its URL-encoded form and decoded only when it is forwarded to the next route.
     */
    private var extendParam: String? = null

    /**
     * Holds one of the TargetTab values, checked against their range in parseRegistry.
     */
    private var targetTab = TargetTab.MATERIAL

    /**
     * The values stay contiguous from 1 to 3, because parseRegistry validates the parameter with a
     * range check over them.
     */
    private object TargetTab {
        const val MATERIAL = 1
        const val LOCAL_ALBUM = 2
        const val MY_WORK = 3
    }

    /**
     * Scoped to this activity, so the pager's pages and this screen share one instance and its
     * event flows.
     */
    private val sharedViewModel by viewModels<MaterialSharedViewModel>()

    override fun getLayoutId(): Int = R.layout.activity_nd_publish_material_select

    override fun parseRegistry() {
        super.parseRegistry()
        // Any publish type outside the three handled modes closes the screen at the end of this
        // method.
        createType = NumberUtils.parseInt(registryBean?.bizParamsMap?.get("publishType"))
        hideTitle = registryBean?.bizParamsMap?.get("hideTitle") == "1"
        extendParam = registryBean?.bizExtendParams?.get("extendParam")

        targetTab = NumberUtils.parseInt(registryBean?.bizParamsMap?.get("targetTab"))
        // Out-of-range or missing values fall back to the material tab, so the lookup in
        // onViewsReady starts from a known value.
        if (targetTab !in TargetTab.MATERIAL..TargetTab.MY_WORK) {
            targetTab = TargetTab.MATERIAL
        }

        if (createType != CreateType.VIDEO_STYLIZED.type &&
            createType != CreateType.VIDEO_SCRIPT_REMIX.type &&
            createType != CreateType.TEXT_IMAGE_TO_VIDEO.type
        ) {
            // Parsing still finishes before finish() runs, so the rest of the setup may still run
            // for a screen that is already closing.
            finish()
        }
    }

    override fun onViewsReady() {
        super.onViewsReady()
        // Stylized mode adds a my-work tab only when the app's package name matches a fixed value.
        // Text/image-to-video always has the local album tab, with material placed before it and
        // my work after it when each is enabled in the publish limit config. Every other mode,
        // which is script remix, gets the material tab alone.
        val tabs = when {
            isStylizedMode() -> if (QyContext.getAppContext().packageName == "com.iqiyi.nadouai") {
                listOf(
                    MaterialSelectViewPagerAdapter.Tab.MATERIAL,
                    MaterialSelectViewPagerAdapter.Tab.LOCAL_ALBUM,
                    MaterialSelectViewPagerAdapter.Tab.MY_WORK,
                )
            } else {
                listOf(
                    MaterialSelectViewPagerAdapter.Tab.MATERIAL,
                    MaterialSelectViewPagerAdapter.Tab.LOCAL_ALBUM,
                )
            }

            createType == CreateType.TEXT_IMAGE_TO_VIDEO.type -> {
                mutableListOf(MaterialSelectViewPagerAdapter.Tab.LOCAL_ALBUM).apply {
                    if (PublishLimitConfigUtil.getPublishLimitConfig().enableMaterialTab) {
                        add(0, MaterialSelectViewPagerAdapter.Tab.MATERIAL)
                    }
                    if (PublishLimitConfigUtil.getPublishLimitConfig().enableMyWorkTab) {
                        add(MaterialSelectViewPagerAdapter.Tab.MY_WORK)
                    }
                }
            }

            else -> listOf(MaterialSelectViewPagerAdapter.Tab.MATERIAL)
        }
        // Only the text/image-to-video mode shows the tab strip with a single tab
        val isCustom = isStylizedMode() || createType != CreateType.TEXT_IMAGE_TO_VIDEO.type
        pagerAdapter = MaterialSelectViewPagerAdapter(
            tabs,
            activity = this,
            createType,
            showSelectStyle = false,
        )

        // repeatOnLifecycle cancels these collectors when the activity stops and restarts them on
        // start, so picks made by pages are never dispatched while the screen is in the
        // background.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    sharedViewModel.publicMaterialEvents.collect { material: MaterialListResponseEntity.Material ->
                        dispatchSelection(material = material)
                    }
                }
                launch {
                    sharedViewModel.publicMyWorkItemEvents.collect { item: MyWorkResponseEntity.Item ->
                        dispatchSelection(item = item)
                    }
                }
                launch {
                    sharedViewModel.publicMediaEvents.collect { entity: MediaEntity ->
                        dispatchSelection(entity = entity)
                    }
                }
                // Rotates the arrow on the local album tab to 270 degrees when its album list is
                // expanded and to 90 degrees when it is collapsed. If that tab is not in the list,
                // indexOf returns -1, no tab index matches, and nothing rotates.
                launch {
                    sharedViewModel.publicToggleEvents.collect { isExpand: Boolean ->
                        pagerView?.apply {
                            for (i in 0 until tabLayout.tabCount) {
                                if (tabs.indexOf(MaterialSelectViewPagerAdapter.Tab.LOCAL_ALBUM) == i) {
                                    val view = tabLayout.getTabAt(i)?.customView?.findViewById<LottieIcon>(R.id.tab_arrow)
                                    view?.let {
                                        it.rotation = if (isExpand) 270f else 90f
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // pagerView is assigned in bindViews, so the tabs are bound here only if that lookup has
        // already run. If it is still null, the whole block is skipped.
        pagerView?.apply {
            val targetTabItem = when (targetTab) {
                TargetTab.LOCAL_ALBUM -> MaterialSelectViewPagerAdapter.Tab.LOCAL_ALBUM
                TargetTab.MY_WORK -> MaterialSelectViewPagerAdapter.Tab.MY_WORK
                else -> MaterialSelectViewPagerAdapter.Tab.MATERIAL
            }
            // Falls back to the first tab when the requested one is absent. For example, in
            // text/image-to-video mode with the material tab disabled, a targetTab of 1 gives
            // index -1, so the pager opens on position 0, the local album.
            val targetPos = tabs.indexOf(targetTabItem).takeIf { index -> index >= 0 } ?: 0
            // The adapter was assigned just above, so the non-null assertion holds.
            // A tap on the selected local album tab opens or closes its album list.
            bindTabs(tabs, viewpagerAdapter = pagerAdapter!!, hideWhenSingle = isCustom, initialIndex = targetPos, callback = null) {
                sharedViewModel.publicRefreshEvents.tryEmit(Unit)
            }
        }
    }

    override fun bindViews() {
        super.bindViews()

        pagerView = findViewById(R.id.tab_view_pager)
        searchIcon = findViewById(R.id.search_icon)
        titleView = findViewById(R.id.title)

        searchIcon?.setOnClickListener(this)

        // Hiding the title re-anchors the pager's top to the title bar's top. Assigning -1 clears
        // the old topToBottom constraint. The tab strip is then moved to start after the anchor
        // view, with a -10dp margin.
        if (hideTitle) {
            titleView?.visibility = View.GONE
            pagerView?.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                    topToTop = R.id.title_bar
                    topToBottom = -1
                }
                tabLayout?.apply {
                    layoutParams = (pagerView?.tabLayout?.layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                        startToStart = -1
                        marginStart = DensityUtils.dpToPxWithContext(this@MaterialSelectActivity, -10f)
                        startToEnd = R.id.anchor
                    }
                }
            }
        }
    }

    /**
     * The search screen is told which mode it serves through a string extra. Clicks on any other
     * view go to the base class.
     */
    override fun onClick(v: View?) {
        if (v == searchIcon) {
            Intent(this, MaterialSearchActivity::class.java).apply {
                putExtra(BundleKey.KEY_CREATE_TYPE, if (isStylizedMode()) "change_style" else "change_text")
            }.also(::startActivity)
            return
        }
        super.onClick(v)
    }

    /**
     * Callers pass exactly one of the three arguments. Stylized mode builds a change-style config
     * and routes to 6000/8. Script remix routes to 6000/4. Text/image-to-video posts the pick back
     * on the event bus and closes.
     */
    private fun dispatchSelection(
        entity: MediaEntity? = null,
        item: MyWorkResponseEntity.Item? = null,
        material: MaterialListResponseEntity.Material? = null
    ) {
        if (isStylizedMode()) {
            val config = when {
                // A local video uses its own file path, size and duration. playMode is 1 when it
                // is wider than tall and 2 otherwise, so 1920x1080 gives 1 and 1080x1920 gives 2.
                // A non-video media entity matches no branch, so config is null and nothing is
                // launched.
                entity?.isVideo == true -> {
                    val duration = entity.duration.toLong()
                    val local = entity.absolutePath
                    val width = entity.width
                    val height = entity.height
                    ChangeStylePublishConfig(
                        localVideoPath = local,
                        videoWidth = width,
                        videoHeight = height,
                        playMode = if (entity.width > entity.height) 1 else 2,
                        videoDuration = duration,
                    )
                }

                material != null -> {
                    // Material duration is parsed as whole seconds and scaled to milliseconds, so
                    // "15" becomes 15000. qipuIdFrom "1" marks a material source, and the my-work
                    // branch below uses "2".
                    val duration = NumberUtils.parseInt(material.duration) * 1000L
                    val qipuId = material.qipuId
                    val cover = material.cover
                    ChangeStylePublishConfig(
                        videoQipuId = qipuId,
                        videoCover = cover,
                        playMode = 1,
                        videoDuration = duration,
                        qipuIdFrom = "1",
                    )
                }

                item != null -> {
                    val duration = NumberUtils.parseInt(item.itemData?.shortVideo?.duration.toString()) * 1000L
                    val tvId = item.itemData?.shortVideo?.tvId
                    val cover = item.itemData?.shortVideo?.thumbnail
                    ChangeStylePublishConfig(
                        videoQipuId = tvId,
                        videoCover = cover,
                        playMode = item.itemData?.shortVideo?.playMode ?: 0,
                        videoDuration = duration,
                        qipuIdFrom = "2",
                    )
                }

                else -> null
            }

            // extendParam is decoded before it is added as a biz parameter, and the config travels
            // in the bundle under the shared key.
            config?.let {
                val routerUrl = RegistryJsonBuilder(6000, 8)
                    .addBizParams("extendParam", URLDecoder.decode(extendParam ?: ""))
                    .build()
                ActivityRouter.getInstance().start(
                    this@MaterialSelectActivity,
                    routerUrl,
                    Bundle().apply { putSerializable(BundleKey.KEY_CHANGE_STYLE_PUBLISH_CONFIG, it) },
                )
            }

            return
        }

        // Only the material argument is read in this mode. Its id and speaker script go into the
        // route, with the script URL-encoded so it survives as a parameter value.
        if (createType == CreateType.VIDEO_SCRIPT_REMIX.type) {
            val tvId = material?.qipuId
            val speakerScript = material?.speakerScript.toString()
            RegistryJsonBuilder(6000, 4)
                .addBizParams("tvId", tvId)
                .addBizParams("extendParam", URLDecoder.decode(extendParam ?: ""))
                .addBizParams("dialogues", URLEncoder.encode(speakerScript))
                .build()
                .also {
                    ActivityRouter.getInstance().start(this@MaterialSelectActivity, it)
                }
            return
        }

        if (createType == CreateType.TEXT_IMAGE_TO_VIDEO.type) {
            // When several arguments are set, the order of preference is my-work item, then
            // material, then media entity. All three implement ISelectMaterialItem, so the caller
            // gets a single result type.
            val item: ISelectMaterialItem? = when {
                item != null -> item

                material != null -> material

                else -> entity
            }
            if (item != null) {
                val event = MaterialSelectResult().apply {
                    selectedItem = item
                }
                EventBusHelper.getInstance().post2(event)
            }
            // The screen closes even when no item was posted.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregistration in onDestroy, so the subscribers below
        // receive events only between those two calls.
        EventBusHelper.getInstance().register2(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.getInstance().unregister2(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGalleryEvent(message: GalleryEvent) {
        val item = message.mediaEntity.getOrNull(0)
        if (message.type == GalleryEvent.EventType.PREVIEW_BOTTOM_CLICK &&
            message.source == hashCode().toString() &&
            item != null
        ) {
            // A missing file at the path, including a null path, which is checked as "", means the
            // preview showed an online item. It is matched by tvId first against the loaded
            // materials and then against my works, and it is dropped if neither list contains it.
            if (!File(item.absolutePath ?: "").exists()) {
                val itemMaterial = sharedViewModel.publicMaterialList.value.firstOrNull {
                    it.qipuId == item.tvId
                }
                val itemMyWork = sharedViewModel.publicMyWorkItemList.value.firstOrNull {
                    it.itemData?.shortVideo?.tvId == item.tvId
                }

                if (itemMaterial != null) {
                    dispatchSelection(material = itemMaterial)
                } else if (itemMyWork != null) {
                    dispatchSelection(item = itemMyWork)
                }

                return
            }

            dispatchSelection(entity = item)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishEvent(message: PublishEvent.PublishStatusData) {
        // Closes the picker once a publish reports success, so it does not stay in the back stack.
        if (message.eventType == PublishEvent.PublishStatusData.EventType.SUCCESS) {
            finish()
        }
    }

    private fun isStylizedMode(): Boolean {
        return createType == CreateType.VIDEO_STYLIZED.type
    }

    /**
     * Extra and bundle keys shared by the search launch and the change-style route above.
     */
    private object BundleKey {
        const val KEY_CREATE_TYPE = "createType"

        const val KEY_CHANGE_STYLE_PUBLISH_CONFIG = "config"
    }
}
