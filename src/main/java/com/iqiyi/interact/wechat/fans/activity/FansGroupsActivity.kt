/*
 * Shows a list of fan groups, either as a full-screen page or, in half mode, as a bottom sheet 70%
 * of the screen tall over a transparent window. onCreate reads the half-mode flag from the intent
 * before super.onCreate, because translucency or the page theme must be set up first.
 * parseRegistryParams stores the launch parameters in fields that setupViews then copies into the
 * FansGroupsView, and applyTheme restyles that view. In half mode, leaving the page goes through
 * animateSlide(false), while the view's close and back callbacks call finish directly. Analytics
 * events go through sendPingback, which derives its id fields from type, qipuId and uid.
 */
package com.iqiyi.interact.wechat.fans.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation

import androidx.constraintlayout.widget.ConstraintLayout

import com.iqiyi.interact.wechat.BaseWeChatActivity
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.fans.view.FansGroupsBackClickListener
import com.iqiyi.interact.wechat.fans.view.FansGroupsCreateClickListener
import com.iqiyi.interact.wechat.fans.view.FansGroupsDismissClickListener
import com.iqiyi.interact.wechat.fans.view.FansGroupsShowRunnable
import com.iqiyi.interact.wechat.fans.view.FansGroupsView

import app.fans.anim.BackgroundFadeListener
import app.fans.anim.FansGroupsAnimatorListener
import app.welvilio.WelviLioAdapter
import app.lorlelio.LorleLio
import app.wechat.utils.DrawableStyles
import app.theme4.ThemedResources
import intents.IntentUtils
import ui.style.DefaultTheme
import app.display.DensityUtils
import app.display.ScreenUtils2

import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.context.QyContext
import org.velreren.context.R as ContextR
import org.velreren.video.module.api.wechat.ChatEventType
import org.velreren.video.router.annotation.RouterMap
import org.velreren.video.router.registry.RegistryJsonUtil

/**
 * Binds the activity to the router path and registry key shown, so launches through that route
 * deliver the registry parameters read below.
 */
@RouterMap(
    value = ["iqiyi://router/interact/wechat/fans/groups"],
    registry = ["145_5"]
)
@SuppressLint("NotifyDataSetChanged")
class FansGroupsActivity : BaseWeChatActivity() {

    /**
     * Starts as "0", but parseRegistryParams overwrites it with the raw parameter, so it becomes
     * null when the key is absent; sendPingback treats null and empty like "0".
     */
    var type: String? = "0"
    var qipuId: String? = null
    var uid: String? = null
    var groupsView: FansGroupsView? = null
    /**
     * True only when the dynamic param halfMode is exactly "true" or "1"; any other value, or
     * none, gives the full-screen page.
     */
    var halfMode = false
    /**
     * Only a request to show the create button; setupViews also needs a remote switch before the
     * button appears.
     */
    var showCreate = false

    override fun getLayoutId(): Int {
        return R.layout.we_chat_activity_fans_groups
    }

    @SuppressLint("DiscouragedPrivateApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        // 半窗口模式
        val bean = RegistryJsonUtil.parse(IntentUtils.getStringExtra(intent, "reg_key"))
        // Read straight from the intent's reg_key, not from the field, because the window must be
        // made translucent or themed before super.onCreate runs; the field of the same name is
        // filled later in parseRegistryParams.
        val halfMode = bean?.bizDynamicParams?.get("halfMode") == "true" ||
            bean?.bizDynamicParams?.get("halfMode") == "1"
        if (halfMode) {
            // From Android R a single helper call is used; older versions reach the hidden
            // Activity methods by reflection instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                com.google.android.material.internal.j_2.b(this)
            } else {
                // 适配半透明
                try {
                    // The activity's current options are fetched so they can be passed back into
                    // convertToTranslucent below.
                    val getActivityOptions =
                        Activity::class.java.getDeclaredMethod("getActivityOptions")
                    getActivityOptions?.isAccessible = true
                    val options = getActivityOptions?.invoke(this)

                    // convertToTranslucent takes a nested listener type that is not public, so it
                    // is found by matching its simple name; the loop keeps the last match.
                    var translucentConversionListenerClazz: Class<*>? = null
                    for (clazz in Activity::class.java.declaredClasses) {
                        if (clazz.simpleName.contains("TranslucentConversionListener")) {
                            translucentConversionListenerClazz = clazz
                        }
                    }
                    val convertToTranslucent = Activity::class.java.getDeclaredMethod(
                        "convertToTranslucent",
                        translucentConversionListenerClazz,
                        ActivityOptions::class.java
                    )
                    convertToTranslucent?.isAccessible = true
                    // A null listener is passed, so no callback arrives when the conversion
                    // finishes.
                    convertToTranslucent?.invoke(this, null, options)
                } catch (ignore: Throwable) {
                }
            }
            // A transparent window background lets the screen behind show around the sheet.
            window.setBackgroundDrawable(
                ColorDrawable(
                    Color.TRANSPARENT
                )
            )
        } else {
            // The full-screen theme is set before super.onCreate so views inflated from the layout
            // pick it up.
            setTheme(R.style.WeChatTheme)
        }
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        super.initViews()
        this.groupsView = findViewById(R.id.fans_group_view)
    }

    /**
     * Always an empty string for this page.
     */
    override fun getGroupId2(): String {
        return ""
    }

    override fun parseRegistryParams() {
        super.parseRegistryParams()
        // Each of these values is null when its key is missing from bizParamsMap.
        this.type = this.registryBean?.bizParamsMap?.get("type")
        this.qipuId = this.registryBean?.bizParamsMap?.get("qipuId")
        this.uid = this.registryBean?.bizParamsMap?.get("uid")
        this.halfMode = this.registryBean?.bizDynamicParams?.get("halfMode") == "true" ||
            this.registryBean?.bizDynamicParams?.get("halfMode") == "1"
        this.showCreate = this.registryBean?.bizDynamicParams?.get("showCreate") == "true" ||
            this.registryBean?.bizDynamicParams?.get("showCreate") == "1"
        // Page-display event with t = "22" and empty block and rseat; it is sent after the fields
        // above are set, so stype and the id fields reflect this launch.
        sendPingback("22", "", mutableMapOf(), "")

    }

    override fun setupViews() {
        super.setupViews()
        // Taps on the root view reach onClick, which starts the slide-out in half mode.
        rootView?.setOnClickListener(this)
        if (this.halfMode) {
            groupsView?.let {
                val params = it.layoutParams as ConstraintLayout.LayoutParams?
                params?.height = (ScreenUtils2.getScreenHeight(this) * 0.70F).toInt()
                params?.topToBottom = ConstraintLayout.LayoutParams.UNSET
                it.layoutParams = params
            }
        }
        // Starts the slide-in; does nothing in full-screen mode.
        animateSlide(true)
        groupsView?.setOnCloseClick { finish() }
        groupsView?.setOnBackClick { finish() }
        // Everything is pushed into the view first, because the block below reads halfMode and
        // showCreate back from the view, not from this activity.
        groupsView?.setTheme(themeStyle)
        groupsView?.setQipuId(qipuId)
        groupsView?.setUid(uid)
        groupsView?.setType(type)
        groupsView?.setHalfMode(halfMode)
        groupsView?.setShowCreate(showCreate)
        groupsView?.setS2(statisticsS2)
        groupsView?.setS3(statisticsS3)
        groupsView?.setS4(statisticsS4)
        groupsView?.let { view ->
            val createBtn = view.createBtn
            val closeGroupsImage = view.closeGroupsImage
            val backGroupsImage = view.backGroupsImage
            val titleView = view.titleView
            // Half mode shows a close icon and hides back; full screen shows back and hides close.
            if (view.halfMode) {
                backGroupsImage.visibility = View.GONE
                closeGroupsImage.visibility = View.VISIBLE
            } else {
                backGroupsImage.visibility = View.VISIBLE
                closeGroupsImage.visibility = View.GONE
            }
            // 建群入口需同时满足页面参数与开关配置
            var createEnabled = false
            // The switch is read from a different config namespace depending on the app's package
            // name; only "1" or "true" enables it. For example, showCreate true with a switch of
            // "0" still hides the button.
            if (view.showCreate) {
                val switchValue = if (QyContext.getAppContext().packageName == "com.iqiyi.nadouai") {
                    LorleLio.getReader().getValue("qy_evvolio_chat", "groupCreateEnabled")
                } else {
                    LorleLio.getReader().getValue("m_qiyi_chat", "groupCreateEnabled")
                }
                createEnabled = switchValue == "1" || switchValue == "true"
            }
            if (createEnabled) {
                createBtn.visibility = View.VISIBLE
                titleView.gravity = Gravity.START
                (titleView.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                    params.endToStart = R.id.create_btn
                    params.endToEnd = ConstraintLayout.LayoutParams.UNSET
                    params.marginEnd = DensityUtils.dpToPx(view.context, 10F)
                    params.marginStart = DensityUtils.dpToPx(view.context, if (view.halfMode) 0F else 10F)
                    titleView.layoutParams = params
                }
            } else {
                createBtn.visibility = View.GONE
                titleView.gravity = Gravity.CENTER
                (titleView.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                    params.endToStart = ConstraintLayout.LayoutParams.UNSET
                    // Without the button, the title is centered across the parent with 32 dp on
                    // each side.
                    params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    params.marginEnd = DensityUtils.dpToPx(view.context, 32F)
                    params.marginStart = DensityUtils.dpToPx(view.context, 32F)
                    titleView.layoutParams = params
                }
            }
            createBtn.setOnClickListener(FansGroupsCreateClickListener(view))
            backGroupsImage.setOnClickListener(FansGroupsBackClickListener(view))
            closeGroupsImage.setOnClickListener(FansGroupsDismissClickListener(view, 0))
            // The same adapter goes into groupAdapter, which applyTheme refreshes, and into the
            // RecyclerView.
            val adapter = WelviLioAdapter(view.context, view.theme)
            view.groupAdapter = adapter
            view.recyclerView.adapter = adapter
            view.progressView.visibility = View.VISIBLE
            // The progress view stays visible until FansGroupsShowRunnable runs on the main thread
            // 500 ms later.
            Handler(Looper.getMainLooper()).postDelayed(FansGroupsShowRunnable(view), 500)
        }
    }

    override fun applyTheme() {
        super.applyTheme()
        // Only the full-screen page paints the root; in half mode the root stays as set in
        // onCreate, so the transparent window is not covered.
        if (!this.halfMode) {
            rootView?.setBackgroundColor(
                ThemedResources.getThemedColor(
                    ContextR.color.base_bg2_1_CLR,
                    this,
                    this.themeStyle
                )
            )
        }
        groupsView?.let {
            // All restyling below is skipped when the view has no loadingView.
            it.loadingView?.let { loadingView ->
                it.groupAdapter?.notifyDataSetChanged()
                it.background = GradientDrawable().apply {
                    val radius = DensityUtils.dpToPxFloat(it.context, 12F)
                    // Radii come in pairs for top-left, top-right, bottom-right and bottom-left,
                    // so only the top corners are rounded by 12 dp.
                    cornerRadii = floatArrayOf(radius, radius, radius, radius, 0F, 0F, 0F, 0F)
                    color = ColorStateList.valueOf(
                        ThemedResources.getThemedColor(
                            ContextR.color.base_bg2_1_CLR,
                            it.context,
                            it.theme
                        )
                    )
                }
                it.createBtn?.background = GradientDrawable().apply {
                    // A 16 dp radius on all corners.
                    cornerRadius = DensityUtils.dpToPxFloat(it.context, 16F)
                    color = ColorStateList.valueOf(
                        ThemedResources.getThemedColor(
                            ContextR.color.base_green3_CLR,
                            it.context,
                            it.theme
                        )
                    )
                }
                it.createBtnText?.setTextColor(
                    ThemedResources.getThemedColor(
                        R.color.we_chat_green_color,
                        it.context,
                        it.theme
                    )
                )
                DrawableStyles.applyIconColor(
                    it.createBtnIcon,
                    ThemedResources.getThemedColor(
                        R.color.we_chat_green_color,
                        it.context,
                        it.theme
                    )
                )
                DrawableStyles.applyIconColor(
                    it.closeGroupsImage,
                    ThemedResources.getThemedColor(
                        ContextR.color.base_level1_CLR,
                        it.context,
                        it.theme
                    )
                )
                DrawableStyles.applyIconColor(
                    it.backGroupsImage,
                    ThemedResources.getThemedColor(
                        ContextR.color.base_level1_CLR,
                        it.context,
                        it.theme
                    )
                )
                // The loading view's tag picks one of two PAG animations, each with a dark and a
                // light file; a tag other than true or false leaves the animation unchanged.
                if (loadingView.tag == true) {
                    loadingView.pagView?.setAnimation(
                        if (DrawableStyles.isDarkMode(it.theme)) {
                            "net_gardanex_dark.pag"
                        } else {
                            "net_gardanex.pag"
                        }
                    )
                } else if (loadingView.tag == false) {
                    loadingView.pagView?.setAnimation(
                        if (DrawableStyles.isDarkMode(it.theme)) {
                            "no_page_content_dark.pag"
                        } else {
                            "no_page_content.pag"
                        }
                    )
                }
                loadingView.button?.let { button ->
                    val palette = DefaultTheme.palette
                    // Button and text colors come from the default palette and are resolved for
                    // dark or light mode from the view's theme.
                    button.setBackgroundColor(
                        palette.buttonBackgroundColor().resolve(
                            DrawableStyles.isDarkMode(it.theme)
                        )
                    )
                    button.setTextColor(palette.textColor().resolve(DrawableStyles.isDarkMode(it.theme)))
                }
                loadingView.textView?.setTextColor(
                    DefaultTheme.palette.textColor().resolve(
                        DrawableStyles.isDarkMode(
                            it.theme
                        )
                    )
                )
            }
        }
    }

    /**
     * Slides the sheet in (forward) or out and fades the background along with it; in full-screen
     * mode it does nothing.
     */
    fun animateSlide(forward: Boolean) {
        if (this.halfMode) {
            // 窗口模式
            if (!forward && groupsView?.tag == true) {
                return
            }
            if (forward) {
                groupsView?.tag = true
            }
            val start = if (forward) {
                0F
            } else {
                1F
            }
            // Runs 0 to 1 on entry and 1 to 0 on exit over 300 ms, passing each frame to
            // BackgroundFadeListener.
            val animator = ValueAnimator.ofFloat(start, if (forward) 1F else 0F)
            animator.duration = 300
            animator.addUpdateListener(
                BackgroundFadeListener(
                    this
                )
            )
            // The listener gets the direction and this activity, so it can act on start or end
            // depending on whether the sheet is entering or leaving.
            val animatorListener = FansGroupsAnimatorListener(forward, this)
            animator.addListener(animatorListener)
            animator.addListener(animatorListener)
            animator.start()

            // 创建 AnimationSet 用于组合动画
            val animationSet = AnimationSet(true)
            // 平移动画（从底部滑入/滑出）
            val translateAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, if (forward) 1F else 0f, Animation.RELATIVE_TO_SELF, if (forward) 0f else 1F
            )
            // Movement is measured in the view's own height: forward goes from 1 (fully below its
            // spot) to 0, and backward goes the reverse way, in the same 300 ms as the fade.
            translateAnimation.duration = 300
            translateAnimation.interpolator = DecelerateInterpolator()
            // 将平移动画添加到 AnimationSet 中
            animationSet.addAnimation(translateAnimation)
            groupsView?.startAnimation(animationSet)
        }
    }

    override fun onEventReceive(type: ChatEventType, data: Bundle?) {
        super.onEventReceive(type, data)
        // After a group is created, its id is marked to be listed at the top and the list is
        // reloaded.
        if (type === ChatEventType.Local.IM_CENTER_CREATE_GROUP) {
            this.groupsView?.setTopGroupId(data?.getString("group_id"))
            this.groupsView?.loadGroups(true)
        }
    }

    // 发送页面埋点
    fun sendPingback(
        t: String,
        block: String,
        extra: Map<String, String?>,
        rseat: String
    ) {
        // stype is "0" when type is null, empty or "0", and otherwise type itself; for example,
        // type "2" gives "2".
        val st = if (this.type.isNullOrEmpty() || this.type == "0") {
            "0"
        } else {
            this.type
        }
        val defOtherFields = mutableMapOf(
            "rpage" to "fangroup_page",
            "block" to block,
            "rseat" to rseat,
            "s2" to statisticsS2,
            "stype" to st
        )
        // The id field depends on type and qipuId. For example, type "1" with qipuId "00123" gives
        // sqpid, with "456" gives aid, and with an empty qipuId gives upid = uid; type "0", null
        // or empty gives star_id = uid.
        if (this.type == "0") {
            defOtherFields["star_id"] = this.uid
        } else {
            if (!this.type.isNullOrEmpty()) {
                if (!qipuId.isNullOrEmpty()) {
                    if (qipuId!!.startsWith("00")) {
                        defOtherFields["sqpid"] = this.qipuId
                    } else {
                        defOtherFields["aid"] = this.qipuId
                    }
                } else {
                    defOtherFields["upid"] = this.uid
                }
            } else {
                defOtherFields["star_id"] = this.uid
            }
        }
        // Caller-supplied fields are added last, so they replace any default with the same key.
        defOtherFields.putAll(extra)
        PingbackMaker.act(t, defOtherFields).send()
    }

    override fun onBackPressed() {
        // In half mode, back starts the slide-out animation instead of the default back handling.
        if (!this.halfMode) {
            super.onBackPressed()
        } else {
            animateSlide(false)
        }
    }

    override fun onClick(v: View?) {
        // Only taps on the root view itself start the slide-out.
        if (v == rootView) {
            animateSlide(false)
        }
    }
}
