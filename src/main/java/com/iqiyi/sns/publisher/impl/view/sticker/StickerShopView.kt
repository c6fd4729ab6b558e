/*
 * Shows a sticker shop panel with a grid of hot stickers to buy or use, a grid of the user's own
 * stickers to wear, a balance line and a rotating text banner. A host calls setData first. It
 * stores the params, builds both grids, applies the theme and the full-screen layout, then fetches
 * the list after an optional delay. The fetch result flows into bindShopData, which fills the two
 * adapters and shows or hides sections. The inner adapters read this view's theme,
 * canJumpToPublisher and firstNewPosition, and hand click handling to listener classes that
 * receive the adapter and this view. While attached, the view follows theme changes and refetches
 * after a matching charge-result event.
 */
package com.iqiyi.sns.publisher.impl.view.sticker

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.iqiyi.evvolio.publish.upload.StickerClickListener
import com.iqiyi.sns.publisher.impl.R
import com.iqiyi.evvolio.publish.view.GridSpacingItemDecoration

import app.chat.list.EmptyClickListener
import app.zaldaza.SharedPrefsHelper
import app.display.DensityUtils
import app.events2.EventBusHelper
import app.graphics.ColorUtils2
import app.sticker.StickerCloseClickListener
import app.sticker.StickerDetailClickListener
import app.sticker.StickerEmptyClickListener
import app.sticker.StickerItemClickListener
import app.sticker.StickerRechargeClickListener
import app.sticker.StickerTabClickListener
import app.sticker.WdStickerDetailClickListener
import app.sticker.WearConfirmClickListener
import app.theme4.ThemedResources

import statusbar.StatusBarUtils
import ui2.RoundedOutlineProvider

import com.velreren.baselib.utils.NumberUtils

import java.util.HashMap

import kotlin.jvm.JvmOverloads

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.EmptyView
import org.velreren.basecore.widget.LottieIcon
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.basecore.widget.SpinLoadingView
import org.velreren.context.font.FontSizeTextView
import org.velreren.context.font.FontUtils
import org.velreren.context.theme.IThemeChangeListener
import org.velreren.context.theme.ThemeUtils
import org.velreren.video.module.action.interactcomment.CommentEventBusMsg
import org.velreren.video.module.icommunication.Callback
import org.velreren.video.router.intent.QYIntent
import org.velreren.video.router.router.ActivityRouter

/**
 * Starts with the loading spinner visible and the content hidden until the first fetch answers.
 * Both grids share one span count, and all colours are recomputed through isDarkTheme on each
 * bind.
 */
@SuppressLint("NotifyDataSetChanged")
class StickerShopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IThemeChangeListener {


    /**
     * Inflating with this as the parent attaches the layout to the view, so every lookup below
     * searches the inflated hierarchy.
     */
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.layout_sticker_shop_view, this)

    private val backgroundImage: QiyiDraweeView = rootView.findViewById(R.id.bg)
    private val titleView: TextView = rootView.findViewById(R.id.title)
    private val closeButton: LottieIcon = rootView.findViewById(R.id.close_btn)
    private val backIcon: ImageView = rootView.findViewById(R.id.back_icon)
    private val emptyView: EmptyView = rootView.findViewById(R.id.empty_view)
    private val loadingView: SpinLoadingView = rootView.findViewById(R.id.loading_view)
    private val scrollView: NestedScrollView = rootView.findViewById(R.id.scroll_view)
    private val hotStickerTitle: TextView = rootView.findViewById(R.id.hot_sticker_title)
    private val balanceView: TextView = rootView.findViewById(R.id.balance)
    private val balanceLine: View = rootView.findViewById(R.id.balance_line)
    private val chargeText: TextView = rootView.findViewById(R.id.charge_text)
    private val chargeIcon: LottieIcon = rootView.findViewById(R.id.charge_icon)
    private val myStickerButton: View = rootView.findViewById(R.id.my_sticker_btn)
    private val myStickerButtonText: TextView = rootView.findViewById(R.id.my_sticker_btn_text)
    private val myStickerButtonIcon: LottieIcon = rootView.findViewById(R.id.my_sticker_btn_icon)
    private val hotStickerList: RecyclerView = rootView.findViewById(R.id.hot_sticker_rv)
    private val myStickerTitle: TextView = rootView.findViewById(R.id.my_sticker_title)
    private val myStickerList: RecyclerView = rootView.findViewById(R.id.my_sticker_rv)
    private val bannerFlipper: ViewFlipper = rootView.findViewById(R.id.view_flipper)


    private val hotAdapter = HotStickerAdapter()
    private val myAdapter = MyStickerAdapter()

    /**
     * Receives a Bundle whose close_view is true when the back icon is tapped; with no listener
     * set, the tap does nothing.
     */
    var mEventListener: Callback<Bundle>? = null

    var unusedFlag: Boolean = false

    /**
     * Replaced by setData when it gets a non-null map. The keys read here are albumId, tvId,
     * spanCount, canJumpToPublisher, delayShowData, theme and isFullScreen, and every entry is
     * also copied into each pingback.
     */
    var params: HashMap<String, String> = hashMapOf()

    /**
     * Holds the data from the last successful bind; it stays unchanged when a fetch fails.
     */
    var shopData: StickerShopEntity.Data? = null

    /**
     * Read by the hot adapter to decide whether a purchased sticker gets a working use button or
     * an inert owned label.
     */
    var canJumpToPublisher = true

    /**
     * Adapter index of the first hot sticker tagged as new, or -1 when none has been bound. It is
     * set during binding and read by the delayed scroll in bindShopData.
     */
    private var firstNewPosition = -1

    /**
     * Raw value of the theme param. The value "dark" forces dark colours, while null or empty
     * defers to the app's night mode.
     */
    private var theme: String? = null

    /**
     * Delay before the first fetch, taken from delayShowData; it is 0 when that parameter is
     * absent.
     */
    private var delayMillis: Long = 0L

    init {
        rootView.clipToOutline = true
        // 10dp corners, as StickerFloatView rounds the panel that holds this view.
        rootView.outlineProvider = RoundedOutlineProvider(DensityUtils.dpToPxFloat(context, 10f))
        scrollView.visibility = GONE
        loadingView.visibility = VISIBLE

        backgroundImage.setOnClickListener(StickerEmptyClickListener())
        closeButton.setOnClickListener(StickerCloseClickListener(this))
        // The back icon is only made visible in full-screen mode, see setData.
        backIcon.setOnClickListener {
            mEventListener?.onSuccess(Bundle().apply {
                putBoolean("close_view", true)
            })
        }
        myStickerButton.setOnClickListener(StickerTabClickListener(this))
        chargeText.setOnClickListener(StickerRechargeClickListener(context, this))
    }

    /**
     * Shows the balance, then either the no-content empty view when both lists are empty, or the
     * scroll content with both grids and the optional banner. Loading is hidden at the end in both
     * cases.
     */
    private fun bindShopData(shopData: StickerShopEntity.Data) {
        val context = context
        this.shopData = shopData
        balanceView.text = "我的奇豆：${NumberUtils.parseInt(0, shopData.balance)}"
        if (shopData.mySticker.isEmpty() && shopData.hotSticker.isEmpty()) {
            setEmptyView(false)
        } else {
            emptyView.visibility = GONE
            scrollView.visibility = VISIBLE
            hotAdapter.hotStickers = shopData.hotSticker
            hotAdapter.notifyDataSetChanged()
            myAdapter.mySticker = shopData.mySticker
            myAdapter.notifyDataSetChanged()
            if (shopData.banner.isNullOrEmpty()) {
                bannerFlipper.visibility = GONE
            } else {
                // The incoming banner fades in over 1 s while sliding up from one parent height
                // below its place, since RELATIVE_TO_PARENT values are fractions of the parent
                // size.
                val flipperIn = AnimationSet(true)
                val alphaAnim1 = AlphaAnimation(0f, 1f).apply {
                    duration = 1000
                }
                flipperIn.addAnimation(alphaAnim1)
                val translateAnim1 = TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0f).apply {
                    duration = 1000
                }
                flipperIn.addAnimation(translateAnim1)

                // The outgoing banner fades out over the same 1 s while moving up by one parent
                // height, so the two texts scroll upward together.
                val flipperOut = AnimationSet(true)
                val alphaAnim2 = AlphaAnimation(1f, 0f).apply {
                    duration = 1000
                }
                flipperOut.addAnimation(alphaAnim2)
                val translateAnim2 = TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, -1.0f).apply {
                    duration = 1000
                }
                flipperOut.addAnimation(translateAnim2)

                bannerFlipper.inAnimation = flipperIn
                bannerFlipper.outAnimation = flipperOut
                // Each banner string becomes a centred, themed text view, and startFlipping then
                // cycles through them.
                shopData.banner?.forEach {
                    val textView = FontSizeTextView(context)
                    textView.text = it
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtils.getDpFontSizeByKey("base_font_size_2-2"))
                    textView.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level2_CLR, textView.context, theme))
                    textView.gravity = Gravity.CENTER
                    bannerFlipper.addView(textView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
                bannerFlipper.startFlipping()
            }
            // An empty personal list hides its grid, title and tab button together, so the section
            // never shows as a bare header.
            if (shopData.mySticker.isEmpty()) {
                myStickerList.visibility = GONE
                myStickerTitle.visibility = GONE
                myStickerButton.visibility = GONE
            } else {
                myStickerList.visibility = VISIBLE
                myStickerTitle.visibility = VISIBLE
                myStickerButton.visibility = VISIBLE
            }
            // firstNewPosition is only set while hot items are bound, which follows the layout
            // triggered by notifyDataSetChanged. The scroll therefore waits 500 ms, and nothing
            // scrolls if no item was tagged new.
            Handler(Looper.getMainLooper()).postDelayed({
                if (firstNewPosition != -1) {
                    hotStickerList.scrollToPosition(firstNewPosition)
                }
            }, 500)
        }
        loadingView.visibility = GONE
    }

    /**
     * isNetError true shows the animated error state, while false shows the no-content message. In
     * both states the retry button reruns refreshData.
     */
    private fun setEmptyView(isNetError: Boolean) {
        emptyView.visibility = VISIBLE
        if (isNetError) {
            emptyView.showErrorWithAnimation(true)
        } else {
            emptyView.showNoContentError("什么也没有")
        }
        emptyView.setTipsClickListener {
            ActivityRouter.getInstance().start(emptyView.context, QYIntent("iqiyi://router/net_gardanex_tips"))
        }
        emptyView.setOnButtonClickListener {
            refreshData()
        }
    }

    /**
     * For example, theme "dark" gives true; theme null or "" gives true only in app night mode;
     * theme "light" gives false even in night mode.
     */
    fun isDarkTheme(): Boolean {
        return if (theme == "dark" || theme.isNullOrEmpty() && ThemeUtils.isAppNightMode(context)) {
            true
        } else {
            false
        }
    }

    // The fetcher takes the failure callback first and the success callback second.
    fun refreshData() {
        // Only albumId and tvId are passed to the fetcher. On failure the error empty view
        // replaces both loading and content; on success the data goes through bindShopData.
        StickerListFetcher(hashMapOf("albumId" to params["albumId"], "tvId" to params["tvId"]))
            .requestStickerList({ setEmptyView(true); loadingView.visibility = GONE;scrollView.visibility = GONE }, { bindShopData(it) })
    }

    /**
     * Builds the event map in a fixed order: a copy of params, then rpage, block and rseat, then
     * eventParams last, so caller-supplied keys override all of the earlier ones.
     */
    @JvmOverloads
    fun sendPingback(eventType: String, block: String, eventId: String, eventParams: HashMap<String, String> = HashMap()) {
        val paramsMap = HashMap(params).apply {
            put("rpage", "comment_sticker_list")
            put("block", block)
            put("rseat", eventId)
            putAll(eventParams)
        }
        val pingbackMaker = PingbackMaker.act(eventType, paramsMap)
        pingbackMaker.send()
    }

    /**
     * Registration is paired with onDetachedFromWindow, so theme and bus events only reach the
     * view while it is on screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ThemeUtils.registerListener(this)
        EventBusHelper.getInstance().register2(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ThemeUtils.ungisterListener(this)
        EventBusHelper.getInstance().unregister2(this)
    }

    /**
     * Delivered on the main thread. Only action 9 with PAY_RESULT_STATE equal to 610001 refetches;
     * null params yield null and are ignored. A failed refetch leaves the current content
     * untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQidouChargeResult(eventMsg: CommentEventBusMsg) {
        if (eventMsg.action == 9) {
            if (eventMsg.params?.getInt("PAY_RESULT_STATE", 0) == 610001) {
                StickerListFetcher(hashMapOf("albumId" to params["albumId"], "tvId" to params["tvId"]))
                    .requestStickerList({ }, { bindShopData(it) })
            }
        }
    }

    /**
     * The colours come from isDarkTheme(), which combines the theme param with night mode, rather
     * than from the argument. Notifying both adapters rebinds every visible item so per-item
     * colours are recomputed too.
     */
    override fun onThemeChange(isDark: Boolean) {
        Handler(Looper.getMainLooper()).postDelayed({
            this.titleView.setTextColor(ColorUtils2.parseColorOrDefault(0, "#FFFFFFFF"))

            this.emptyView.setBackgroundColor(ColorUtils2.parseColorOrDefault(0, if (this.isDarkTheme()) "#FF262A30" else "#FFFFFFFF"))
            this.loadingView.setBackgroundColor(ColorUtils2.parseColorOrDefault(0, if (this.isDarkTheme()) "#FF262A30" else "#FFFFFFFF"))

            this.hotStickerTitle.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, this.hotStickerTitle.context, this.theme))
            this.balanceLine.setBackgroundColor(ThemedResources.getThemedColor(R.color.base_icon_gray1_CLR, this.balanceLine.context,this.theme))
            this.chargeText.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_green2_CLR, this.chargeText.context,this.theme))
            this.myStickerButtonText.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_green2_CLR, this.hotStickerTitle.context,this.theme))

            this.hotAdapter.notifyDataSetChanged()
            this.myAdapter.notifyDataSetChanged()
        }, 50)
    }

    /**
     * Must run before the view shows data, because it wires the adapters and layout managers and
     * schedules the first fetch.
     */
    fun setData(params: HashMap<String, String>?) {
        if (params != null) {
            this.params = params
        }
        // The span count comes from spanCount; a value that parses to zero or below, such as "0"
        // or "-1", falls back to 3 columns.
        val spanCount = NumberUtils.parseInt(0, this.params["spanCount"]).let {
            if (it > 0) it else 3
        }

        hotStickerList.adapter = hotAdapter
        hotStickerList.layoutManager = GridLayoutManager(hotStickerList.context, spanCount)
        hotStickerList.addItemDecoration(GridSpacingItemDecoration(spanCount, DensityUtils.dpToPxWithContext(hotStickerList.context, 10f), false))
        myStickerList.adapter = myAdapter
        myStickerList.layoutManager = GridLayoutManager(myStickerList.context, spanCount)
        myStickerList.addItemDecoration(GridSpacingItemDecoration(spanCount, DensityUtils.dpToPxWithContext(myStickerList.context, 10f), false))
        // The flag is true unless the param is exactly "0"; a missing key compares null with "0"
        // and also gives true.
        canJumpToPublisher = (this.params["canJumpToPublisher"] != "0")
        delayMillis = NumberUtils.parseLong(0L, this.params["delayShowData"])
        // theme must be assigned before onThemeChange, because isDarkTheme reads it.
        theme = this.params["theme"]
        onThemeChange(isDarkTheme())

        // Full-screen mode swaps the close button for the back icon and pushes the title and
        // header image down by the status bar height. For example, with a 24dp status bar the
        // title's top margin becomes 34dp and the image height becomes 162dp, in pixels. The
        // context is cast to Activity, so it must be one.
        if (this.params["isFullScreen"] == "1") {
            closeButton.visibility = View.GONE
            backIcon.visibility = View.VISIBLE
            titleView.layoutParams = (titleView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = DensityUtils.dpToPxWithContext(context, 10f) + StatusBarUtils.getStatusBarHeight(context as Activity)
            }
            backgroundImage.layoutParams = backgroundImage.layoutParams.apply {
                height = DensityUtils.dpToPxWithContext(context, 138f) + StatusBarUtils.getStatusBarHeight(context as Activity)
            }
        }

        Handler(Looper.getMainLooper()).postDelayed({
            refreshData()
        }, delayMillis)

        // Sends event type 22 with an empty block and rseat once per setData call.
        sendPingback("22", "", "")
    }

    /**
     * Binds the hot-sticker grid. Its list is replaced wholesale by bindShopData and followed by a
     * full notify.
     */
    inner class HotStickerAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var hotStickers: List<StickerShopEntity.Data.Sticker> = mutableListOf()

        /**
         * Gives listener classes that hold the adapter a way back to the enclosing view.
         */
        val outer: StickerShopView get() = this@StickerShopView

        inner class HotStickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val background: QiyiDraweeView = view.findViewById(R.id.bg)
            val stickerImage: QiyiDraweeView = view.findViewById(R.id.sticker_img)
            val stickerImageAnim: QiyiDraweeView = view.findViewById(R.id.sticker_img_anim)
            val stickerName: TextView = view.findViewById(R.id.sticker_name)
            val qdIcon: QiyiDraweeView = view.findViewById(R.id.qd_img)
            val priceText: TextView = view.findViewById(R.id.price)
            val buyButton: TextView = view.findViewById(R.id.buy_btn)
            val userCountText: TextView = view.findViewById(R.id.user_count)
            val trIcon: QiyiDraweeView = view.findViewById(R.id.tr_img)
            val strokeView: View = view.findViewById(R.id.stroke)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return HotStickerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sticker_shop_hot_sticker, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindHotSticker(position, holder as HotStickerViewHolder)
        }

        /**
         * RecyclerView calls this overload. An empty payload list means a full bind, "purchased"
         * refreshes only the tag and button, and any other payload changes nothing.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>) {
            val viewHolder: HotStickerViewHolder = holder as HotStickerViewHolder
            if (payloads.isEmpty()) {
                bindHotSticker(position, viewHolder)
            } else {
                when (payloads.getOrNull(0) as? String) {
                    "purchased" -> bindPurchaseButton(position, viewHolder)
                }
            }
        }

        override fun getItemCount(): Int {
            return hotStickers.size
        }

        /**
         * The price line checks isFree first, so a sticker that is both free and a skin shows the
         * free wording. Only paid stickers show the currency icon and the numeric price.
         */
        fun bindHotSticker(position: Int, holder: HotStickerViewHolder) {
            if (isDarkTheme()) {
                holder.background.setImageURI(hotStickers[position].bgImageDark)
            } else {
                holder.background.setImageURI(hotStickers[position].bgImage)
            }
            holder.stickerImage.setImageURI(hotStickers[position].image)
            holder.stickerName.text = hotStickers[position].name
            holder.stickerName.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, holder.stickerName.context,theme))
            if (hotStickers[position].isFree) {
                holder.qdIcon.visibility = View.GONE
                holder.priceText.text = "完成任务获得"
                holder.priceText.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, holder.priceText.context,theme))
            } else if (hotStickers[position].isSkin) {
                holder.qdIcon.visibility = View.GONE
                holder.priceText.text = "购买装扮获得"
                holder.priceText.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, holder.priceText.context,theme))
            } else {
                holder.qdIcon.visibility = View.VISIBLE
                holder.qdIcon.setImageURI("https://img2.cdn.example/sticker/20250411/e6b897a8-4299-4698-a2b9-fab64407fe45.png")
                holder.priceText.text = hotStickers[position].price.toString() + "奇豆"
                holder.priceText.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, holder.priceText.context,theme))
            }
            holder.userCountText.text = hotStickers[position].usersCount.toString() + "人正在使用"
            holder.userCountText.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level3_CLR, holder.userCountText.context,theme))

            // Clipping to the rounded outline keeps the item background and images inside the
            // corners.
            holder.itemView.clipToOutline = true
            // The same 6dp corners as the item's stroke drawable below.
            holder.itemView.outlineProvider = RoundedOutlineProvider(DensityUtils.dpToPxFloat(this@StickerShopView.context, 6f))
            holder.itemView.setBackgroundColor(if (isDarkTheme()) ColorUtils2.parseColorOrDefault(0, "#1AFFFFFF") else ColorUtils2.parseColorOrDefault(0, "#FFFFFFFF"))
            holder.strokeView.setBackground(GradientDrawable().apply {
                cornerRadius = DensityUtils.dpToPxFloat(this@StickerShopView.context, 6f)
                setStroke(
                    DensityUtils.dpToPxWithContext(this@StickerShopView.context, 0.5f),
                    ColorUtils2.parseColorOrDefault(0, if (isDarkTheme()) "#1AFFFFFF" else "#1A000000")
                )
            })

            // The whole item opens the detail listener; the button gets its own listener in
            // bindPurchaseButton.
            holder.itemView.setOnClickListener(StickerDetailClickListener(position, this, this@StickerShopView))
            bindPurchaseButton(position, holder)
        }

        /**
         * purchased is compared with the string "1"; any other value, including null, is treated
         * as not purchased.
         */
        fun bindPurchaseButton(position: Int, holder: HotStickerViewHolder) {
            if (hotStickers[position].purchased == "1") {
                // When allowed, an owned sticker gets a 45x17dp tag and a button handled by
                // StickerClickListener. Otherwise the owned label uses EmptyClickListener.
                if (canJumpToPublisher) {
                    holder.trIcon.visibility = View.VISIBLE
                    holder.trIcon.setImageURI("https://img0.cdn.example/sticker/20250820/854cece7-305e-40eb-a664-212114faea48.png")
                    val layoutParams = holder.trIcon.layoutParams
                    layoutParams.width = DensityUtils.dpToPxWithContext(this@StickerShopView.context, 45f)
                    layoutParams.height = DensityUtils.dpToPxWithContext(this@StickerShopView.context, 17f)
                    holder.trIcon.layoutParams = layoutParams

                    holder.buyButton.text = "去使用"
                    holder.buyButton.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_green2_CLR, holder.buyButton.context,theme))
                    holder.buyButton.background = GradientDrawable().apply {
                        cornerRadius = DensityUtils.dpToPxFloat(holder.buyButton.context, 14f)
                        color = ColorStateList.valueOf(if (isDarkTheme()) ColorUtils2.parseColorOrDefault(0, "#1AE4FAE9") else ColorUtils2.parseColorOrDefault(0, "#E4FAE9"))
                    }
                    holder.buyButton.setOnClickListener(StickerClickListener(position, this, this@StickerShopView))
                } else {
                    holder.trIcon.visibility = View.GONE
                    holder.buyButton.text = "已获得"
                    holder.buyButton.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_green2_CLR, holder.buyButton.context,theme))
                    holder.buyButton.background = GradientDrawable().apply {
                        cornerRadius = DensityUtils.dpToPxFloat(holder.buyButton.context, 14f)
                        color = ColorStateList.valueOf(if (isDarkTheme()) ColorUtils2.parseColorOrDefault(0, "#1AE4FAE9") else ColorUtils2.parseColorOrDefault(0, "#E4FAE9"))
                    }
                    holder.buyButton.setOnClickListener(EmptyClickListener())
                }

            } else {
                // The tag logic treats a sticker as new when no time is stored, or when its
                // createTime is after the stored one by at most 604,800,000 ms. For example, with
                // a stored time of 1,000,000 ms, createTime 1,000,000 is not new, one day later is
                // new, and eight days later is not new.
                val hasLatestCreateTime = SharedPrefsHelper.contains(context, "sns_publish_latest_sticker_create_time")
                val latestCreateTime = SharedPrefsHelper.getLong(context, "sns_publish_latest_sticker_create_time", 0L)
                val createTime = NumberUtils.parseLong(0L, hotStickers[position].createTime)
                // Stickers created within a week after the last recorded one are tagged as new
                if (hasLatestCreateTime &&
                    (createTime <= latestCreateTime || createTime - latestCreateTime > 7 * 24 * 60 * 60 * 1000L)) {
                    // Stickers that are not new still get a 33x16dp tag if free or a skin;
                    // otherwise the tag is hidden.
                    if (hotStickers[position].isFree) {
                        holder.trIcon.visibility = View.VISIBLE
                        holder.trIcon.setImageURI("https://img1.cdn.example/sticker/20250818/135cf887-5e06-4744-ae06-32de38e15647.png")
                        val layoutParams = holder.trIcon.layoutParams
                        layoutParams.width = DensityUtils.dpToPxWithContext(this@StickerShopView.context, 33f)
                        layoutParams.height = DensityUtils.dpToPxWithContext(this@StickerShopView.context, 16f)
                        holder.trIcon.layoutParams = layoutParams
                    } else if (hotStickers[position].isSkin) {
                        holder.trIcon.visibility = View.VISIBLE
                        holder.trIcon.setImageURI("https://img0.cdn.example/sticker/20250901/92c65ebc-49b0-46da-ad78-c79a08c2d35e.png")
                        val layoutParams = holder.trIcon.layoutParams
                        layoutParams.width = DensityUtils.dpToPxWithContext(this@StickerShopView.context, 33f)
                        layoutParams.height = DensityUtils.dpToPxWithContext(this@StickerShopView.context, 16f)
                        holder.trIcon.layoutParams = layoutParams
                    } else {
                        holder.trIcon.visibility = View.GONE
                    }
                } else {
                    holder.trIcon.visibility = View.VISIBLE
                    holder.trIcon.setImageURI("https://img1.cdn.example/sticker/20250422/18978574-f2f5-45cc-b582-a3bc91f0713d.png")
                    val layoutParams = holder.trIcon.layoutParams
                    layoutParams.width = DensityUtils.dpToPxWithContext(this@StickerShopView.context, 33f)
                    layoutParams.height = DensityUtils.dpToPxWithContext(this@StickerShopView.context, 16f)
                    holder.trIcon.layoutParams = layoutParams

                    // Only the first new position bound is kept. Since binding follows scroll
                    // order, this is usually the lowest visible new index.
                    if (firstNewPosition == -1) {
                        firstNewPosition = position
                    }
                }
                holder.buyButton.text = if (hotStickers[position].isFree) "参与活动" else "立即购买"
                holder.buyButton.setTextColor(Color.WHITE)
                // The themed gradient gets 14dp corners. A themed drawable that is not a
                // GradientDrawable leaves the button with no background after the safe cast.
                holder.buyButton.background = ThemedResources.getThemedDrawable(R.drawable.button_gradient_bg, holder.buyButton.context,this@StickerShopView.theme)?.apply {
                    (this as? GradientDrawable)?.cornerRadius = DensityUtils.dpToPxFloat(holder.buyButton.context, 14f)
                } as? GradientDrawable

                holder.buyButton.setOnClickListener(StickerItemClickListener(this, position, this@StickerShopView, holder.buyButton))
            }
        }
    }

    /**
     * Binds the user's own stickers, with partial rebinds keyed by the "wear" payload.
     */
    inner class MyStickerAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var mySticker: List<StickerShopEntity.Data.Sticker> = mutableListOf()

        inner class MyStickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val background: View = view.findViewById(R.id.bg)
            val bgImage: QiyiDraweeView = view.findViewById(R.id.bg_img)
            val stickerImage: QiyiDraweeView = view.findViewById(R.id.sticker_img)
            val stickerImageAnim: QiyiDraweeView = view.findViewById(R.id.sticker_img_anim)
            val wearButton: TextView = view.findViewById(R.id.wear_btn)
            val strokeView: View = view.findViewById(R.id.stroke)
            val expireDescView: TextView = view.findViewById(R.id.expire_desc)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return MyStickerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sticker_shop_my_sticker, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindMySticker(position, holder as MyStickerViewHolder)
        }

        /**
         * A "wear" payload redraws only the wear button; other non-empty payloads change nothing.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>) {
            val viewHolder: MyStickerViewHolder = holder as MyStickerViewHolder
            if (payloads.isEmpty()) {
                bindMySticker(position, viewHolder)
            } else {
                when (payloads.getOrNull(0) as? String) {
                    "wear" -> bindWearButton(position, viewHolder)
                }
            }
        }

        override fun getItemCount(): Int {
            return mySticker.size
        }

        /**
         * The outer item opens the detail listener for owned stickers, while the wear button is
         * wired in bindWearButton.
         */
        fun bindMySticker(position: Int, holder: MyStickerViewHolder) {
            if (isDarkTheme()) {
                holder.bgImage.setImageURI(mySticker[position].bgImageDark)
            } else {
                holder.bgImage.setImageURI(mySticker[position].bgImage)
            }
            holder.stickerImage.setImageURI(mySticker[position].image)
            holder.expireDescView.text = mySticker[position].expireDesc
            holder.expireDescView.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level2_CLR, context,theme))
            holder.strokeView.setBackground(GradientDrawable().apply {
                cornerRadius = DensityUtils.dpToPxFloat(this@StickerShopView.context, 6f)
                setStroke(
                    DensityUtils.dpToPxWithContext(this@StickerShopView.context, 0.5f),
                    ColorUtils2.parseColorOrDefault(0, if (isDarkTheme()) "#1AFFFFFF" else "#1A000000")
                )
            })

            holder.background.setOnClickListener(WdStickerDetailClickListener(position, this, this@StickerShopView))
            bindWearButton(position, holder)
        }

        /**
         * wear equal to "1" shows an outlined, grey remove-style button; any other value shows the
         * green fill. Both states use the same confirm listener, which decides the action.
         */
        fun bindWearButton(position: Int, holder: MyStickerViewHolder) {
            if (mySticker[position].wear == "1") {
                holder.wearButton.text = "取消佩戴"
                holder.wearButton.setTextColor(ThemedResources.getThemedColor(R.color.base_icon_gray1_CLR, holder.wearButton.context,theme))
                holder.wearButton.background = GradientDrawable().apply {
                    cornerRadius = DensityUtils.dpToPxFloat(holder.wearButton.context, 14f)
                    setStroke(
                        DensityUtils.dpToPxWithContext(holder.wearButton.context, 0.5f),
                        ThemedResources.getThemedColor(org.velreren.context.R.color.base_line_CLR, holder.wearButton.context, theme)
                    )
                    color = ColorStateList.valueOf(ColorUtils2.parseColorOrDefault(0, if (isDarkTheme()) "#FF262A30" else "#FFF2F5FA"))
                }
            } else {
                holder.wearButton.text = "立即佩戴"
                holder.wearButton.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_green2_CLR, holder.wearButton.context,theme))
                holder.wearButton.background = GradientDrawable().apply {
                    cornerRadius = DensityUtils.dpToPxFloat(holder.wearButton.context, 14f)
                    color = ColorStateList.valueOf(ColorUtils2.parseColorOrDefault(0, if (isDarkTheme()) "#1AE4FAE9" else "#E4FAE9"))
                }
            }
            holder.wearButton.setOnClickListener(WearConfirmClickListener(position, this, this@StickerShopView))
        }
    }

}
