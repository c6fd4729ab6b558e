/*
 * Shows a sticker detail popup that previews a sticker in a mock comment card and offers one
 * action button whose label and click handler depend on the sticker's purchase or wear status. The
 * constructor inflates the layout once and fills in fixed content, including the current user's
 * avatar and name. bindSticker must be called before showing: it stores the sticker and options,
 * then applies colors and picks one of four button states. The state methods and sendPingback read
 * the fields that bindSticker sets, so calling them earlier uses default or null values.
 */
package com.iqiyi.sns.publisher.impl.view.sticker

import account.dialog.ActionClickListener
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import ui.mention.BaseDialog
import com.iqiyi.sns.publisher.impl.R
import app.dialog.DialogActionClickListener2
import app.graphics.ColorUtils2
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.v2.ModuleManager
import app.publish2.IndexListParser
import app.common2.PassportUtils
import app.sticker.StickerBuyClickListener
import app.sticker.StickerDownloadClickListener
import app.sticker.StickerUseClickListener
import app.sticker.StickerUseOptionalClickListener
import app.display.DensityUtils

/**
 * The Activity is kept in hostActivity so that bindSticker can convert dip sizes after
 * construction.
 */
class StickerDetailDialog(activity: Activity) : BaseDialog(activity) {
    private val hostActivity: Activity
    private lateinit var bigStickerImg: QiyiDraweeView
    private lateinit var contentView: View
    private lateinit var qdImg: QiyiDraweeView
    private lateinit var priceView: TextView
    private lateinit var titleView: TextView
    private lateinit var subTitleView: TextView
    private lateinit var commentLayout: View
    private lateinit var avatarView: QiyiDraweeView
    private lateinit var userNameView: TextView
    private lateinit var commentContentView: TextView
    private lateinit var smallStickerImg: QiyiDraweeView
    private lateinit var btnView: TextView
    /**
     * Read when building pingbacks and by showObtainedState for the title, so a null here yields
     * null event values and the text "null" in the title.
     */
    var currentSticker: StickerShopEntity.Data.Sticker? = null // 当前正在处理的贴纸
    @JvmField var isChecked = false
    var source: String? = ""
    @JvmField var onUseCallback: (() -> Unit)?=null
    /**
     * bindSticker replaces this reference with the caller's map; sendPingback copies it before
     * adding keys, so the caller's map is left unchanged.
     */
    var pingbackParams:HashMap<String,String> = LinkedHashMap() // 埋点参数
    /**
     * Set only by bindSticker; the state methods read it to choose between the use-style and the
     * plain button variants.
     */
    private var showUseButton:Boolean = true
    private var isPreview = true

    /**
     * Builds the views once per dialog instance, so later calls to bindSticker only change content
     * and never re-inflate.
     */
    init {
        hostActivity = activity
        val layout = activity.layoutInflater.inflate(R.layout.dialog_sticker_detail,null)
        bigStickerImg = layout.findViewById(R.id.big_sticker_img)
        contentView = layout.findViewById(R.id.content)
        qdImg = layout.findViewById(R.id.qd_img)
        priceView = layout.findViewById(R.id.price)
        titleView = layout.findViewById(R.id.title)
        subTitleView = layout.findViewById(R.id.sub_title)
        commentLayout = layout.findViewById(R.id.comment_simple_layout)
        avatarView = layout.findViewById(R.id.avatar)
        userNameView = layout.findViewById(R.id.user_name)
        commentContentView = layout.findViewById(R.id.comment_content)
        smallStickerImg = layout.findViewById(R.id.small_sticker)
        btnView = layout.findViewById(R.id.btn)
        // 关闭按钮
        val closeBtn: View = layout.findViewById(R.id.close_btn)
        closeBtn.setOnClickListener(ActionClickListener(this, 2))
        // Gives the sample comment card a rounded background; -1 as an ARGB int is opaque white.
        val commentBg = GradientDrawable()
        commentBg.cornerRadius = DensityUtils.dip2px(activity, 6f).toFloat()
        commentBg.setColor(ColorStateList.valueOf(-1))
        commentLayout.setBackground(commentBg)
        // The user info is read once here, and refreshUserInfo must be called again to pick up a
        // login that happens while the dialog exists.
        refreshUserInfo()
        commentContentView.text = "哇~这个贴纸真好看"
        qdImg.setImageURI("https://pic2.images.example/lequ/20250411/e6b897a8-4299-4698-a2b9-fab64407fe45.png")
        setContentView(layout);
    }

    enum class StickerStatus {
        NOT_BUY,   // 未购买   -> 显示 立即购买 或 参与活动 按钮
        BUY,       // 已购买
        WEAR,      // 已佩戴     -> 显示 取消佩戴 或 去使用 按钮
        NOT_WEAR   // 未佩戴     -> 显示 佩戴 或 佩戴并使用 按钮
    }

    // 绑定贴纸
    fun bindSticker(
        sticker: StickerShopEntity.Data.Sticker,
        status: StickerStatus,
        isPreview: Boolean,
        source: String?,
        pingbackMap : HashMap<String, String>,
        showUseButton : Boolean,
        onDismissedListener: (() -> Unit)?,
        onUse: (() -> Unit)?,
        onLogin:(() -> Unit)?,
        onUseCallback: (() -> Unit)?,
        onFreeStickerClick : (() -> Unit)? = null // 免费参与活动入口
    ) {
        // All options are stored before any view work, because the state methods called below read
        // showUseButton and currentSticker instead of taking them as parameters.
        currentSticker = sticker
        this.isPreview = isPreview
        this.source = source
        this.pingbackParams = pingbackMap
        this.showUseButton = showUseButton
        this.onUseCallback = onUseCallback
        bigStickerImg.setImageURI(sticker.image)
        smallStickerImg.setImageURI(sticker.image)
        // Only the first integer in the parsed list is used, and 0 is skipped so that the layout's
        // own text colors remain in place.
        IndexListParser.parseIndexList(currentSticker?.dialogTitleColor).filterIsInstance<Int>().firstOrNull()?.also {
            if (it != 0) {
                titleView.setTextColor(it)
                priceView.setTextColor(it)
                subTitleView.setTextColor(it)
            }
        }
        // The number of parsed colors picks the fill: none gives a built-in three-stop gradient,
        // one gives a solid color, and two or more give a top-left to bottom-right gradient. For
        // example, two colors produce a two-stop diagonal gradient.
        val bgColors = IndexListParser.parseIndexList(currentSticker?.dialogBgColor).filterIsInstance<Int>().toIntArray()
        val backDrawable = GradientDrawable()
        backDrawable.cornerRadius = DensityUtils.dip2px(hostActivity, 15f).toFloat()
        backDrawable.orientation = GradientDrawable.Orientation.TL_BR
        if (bgColors.isEmpty()) {
            backDrawable.setColors(intArrayOf(ColorUtils2.parseColor(0, "#FFF2D4"), ColorUtils2.parseColor(0, "#F5E8FF"), ColorUtils2.parseColor(0, "#F5E8FF")))
        } else if (bgColors.size == 1) {
            backDrawable.setColor(ColorStateList.valueOf(bgColors[0]))
        } else {
            backDrawable.setColors(bgColors)
        }
        contentView.setBackground(backDrawable)
        // 按钮背景
        val btnColors = IndexListParser.parseIndexList(currentSticker?.dialogBtnColor).filterIsInstance<Int>().toIntArray()
        // Follows the same empty, one-color and many-color rule as the card background, but uses a
        // left-to-right gradient and a larger corner radius.
        val btnBg = GradientDrawable()
        btnBg.cornerRadius = DensityUtils.dip2px(hostActivity, 19f).toFloat()
        btnBg.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        if (btnColors.isEmpty()) {
            btnBg.setColors(intArrayOf(ColorUtils2.parseColor(0, "#FFDE84FF"), ColorUtils2.parseColor(0, "#FF6D64FF")))
        } else if (btnColors.size == 1) {
            btnBg.setColor(ColorStateList.valueOf(btnColors[0]))
        } else {
            btnBg.setColors(btnColors)
        }
        btnView.setBackground(btnBg)
        // Each branch sets the visibility of the price, title, subtitle and comment views itself,
        // because one dialog can be bound again with a different status.
        when (status) {
            StickerStatus.NOT_BUY -> {
                priceView.isVisible = true
                titleView.isVisible = true
                subTitleView.isVisible = false
                commentLayout.isVisible = true
                // A free sticker takes precedence over a skin. A sticker that is neither free nor
                // a skin shows its price next to the currency icon.
                if (currentSticker?.isFree == true) { // 免费参与
                    qdImg.isVisible = false
                    priceView.isVisible = false
                    titleView.text = "获得后展示在你的评论右侧"
                    btnView.text = "参与活动"
                }else if (currentSticker?.isSkin == true) {// 皮肤
                    qdImg.isVisible = false
                    priceView.isVisible = false
                    titleView.text = "购买后展示在你的评论右侧"
                    btnView.text = "立即购买"
                } else {// 显示奇豆价格
                    qdImg.isVisible = true
                    // The unit is appended to the raw price string, so a price of "10" is shown as
                    // "10奇豆"; if the price is null, the text is set to null.
                    priceView.text = currentSticker?.price?.plus("奇豆")
                    titleView.text = "购买后展示在你的评论右侧"
                    btnView.text = "立即购买"
                }
                // Every outcome of the purchase (free entry, login required, purchased, dismissed)
                // is passed on as a callback, so this dialog does not track the result itself.
                btnView.setOnClickListener(
                    StickerBuyClickListener(
                        dialog = this,
                        onFree = onFreeStickerClick,
                        onLogin = onLogin,
                        onPurchased = onUse,
                        onDismissed = onDismissedListener))
                // This event is sent only for unbought stickers. When isPreview is also true, the
                // block below sends a second event, so two pingbacks go out.
                sendPingback("21", "sticker_preview", "")
            }
            StickerStatus.BUY -> { //已经购买
                showObtainedState(onUse)
            }

            StickerStatus.WEAR -> {
                showWornState(onUse)
            }

            StickerStatus.NOT_WEAR -> {
                showWearableState(onUse)
            }
        }
        // This check is independent of status, so a preview pingback is sent for every state.
        if (isPreview) {
            sendPingback("21", "wd_sticker_preview", "")
        }
    }

    /**
     * Public as well, so a caller can switch the dialog to this state after a wear action. It
     * assumes bindSticker has already set showUseButton.
     */
    fun showWearableState(onUse: (() -> Unit)?) {
        qdImg.isVisible = false
        priceView.isVisible = false
        titleView.isVisible = true
        subTitleView.isVisible = false
        commentLayout.isVisible = true
        titleView.text = "佩戴后会在你发布的评论右上角展示"
        // With the use option, the click goes to a use-specific listener. Without it, the generic
        // dialog action listener is given onUse.
        if (showUseButton){
            btnView.text = "佩戴并使用"
            btnView.setOnClickListener(StickerUseClickListener(this,onUse))
        }else{
            btnView.text = "佩戴"
            btnView.setOnClickListener(DialogActionClickListener2(this, onUse, 1))
        }
    }

    //已获得
    fun showObtainedState(onUse: (() -> Unit)?) {
        // This is the only state that hides the comment preview and explicitly makes the button
        // visible.
        qdImg.isVisible = false
        priceView.isVisible = false
        commentLayout.isVisible = false
        btnView.isVisible = true
        titleView.isVisible = true
        titleView.text = "恭喜获得" + currentSticker?.name + "贴纸"
        // The subtitle appears only together with the use-style button. With the use option off,
        // only the label changes to "已获得".
        if (showUseButton) {
            subTitleView.isVisible = true
            btnView.text = "佩戴并使用"
            btnView.setOnClickListener(DialogActionClickListener2(this,onUse,1))
        } else {
            subTitleView.isVisible = false
            btnView.text = "已获得"
        }
    }



    // 显示已佩戴状态
    fun showWornState(onUse: (() -> Unit)?) {
        // Public like the other state methods; the title wording and the button's handler both
        // depend on showUseButton.
        qdImg.isVisible = false
        priceView.isVisible = false
        titleView.isVisible = true
        subTitleView.isVisible = false
        commentLayout.isVisible = true
        if (showUseButton){ // 去使用
            titleView.text = "贴纸佩戴中\n去发评论试试吧"
            btnView.text = "去使用"
            btnView.setOnClickListener(StickerUseOptionalClickListener(this,onUse))
        }else{
            titleView.text = "贴纸佩戴中"
            btnView.text = "取消佩戴"
            btnView.setOnClickListener(StickerDownloadClickListener(this,onUse))
        }
    }

    fun sendPingback(e: String, block: String, r: String) {
        // Copying into a new map allows null values for the sticker fields, and the fixed keys
        // added next override any keys with the same names from pingbackParams.
        val pingback = HashMap<String, String?>(pingbackParams);
        pingback?.put("rpage", "comment_sticker_list")
        pingback?.put("block", block)
        pingback?.put("rseat", r)
        // Both values come from currentSticker, so they are null if no sticker has been bound yet.
        pingback?.put("content_title",currentSticker?.name)
        pingback?.put("consume",currentSticker?.price)
        PingbackMaker.act(e, pingback).send()
    }

    /**
     * Each field falls back to a fixed placeholder when the user is logged out. The login state is
     * checked separately for the avatar and for the name.
     */
    fun refreshUserInfo(){
        if (PassportUtils.isLogin()){
            avatarView.setImageURI(ModuleManager.getModule("passport", IPassportApiV2::class.java).userIcon)
        }else{
            avatarView.setImageURI("https://www.images.example/common/fix/headicons/male-130.png")
        }
        if (PassportUtils.isLogin()){
            userNameView.text =  ModuleManager.getModule("passport", IPassportApiV2::class.java).userName
        }else{
            userNameView.text =  "用户昵称"
        }
    }


}
