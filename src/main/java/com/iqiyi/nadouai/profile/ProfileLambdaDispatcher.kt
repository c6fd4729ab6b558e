package com.iqiyi.nadouai.profile

import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.chat.GroupSettingResponse
import app.chat.MemberOrderListResponse
import com.iqiyi.interact.wechat.at.AtUserActivity
import com.iqiyi.interact.wechat.entity.MemberOrderListEntity
import com.iqiyi.interact.wechat.setting.activity.GroupSettingActivity
import app.display.DensityUtils
import app.groupsetting.GroupBackgroundListener
import lottie.gradient.LottieColorHelper
import org.velreren.basecore.imageloader.ImageLoader
import org.velreren.context.QyContext
import app.tips.TipToast
import utils.RoundedOutlineProvider

// Shared implementation of several two-argument callbacks; [selector] picks which one runs.
class ProfileLambdaDispatcher(
    val captured: Any?,
    val selector: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Selectors 1 and 3 are composable bodies that take (Composer, changed flags). Selector 2
     * and every other value handle a response and read only p1. (Selector 0, UserIPActivity's
     * content through the shrunk y2_2, was selected by no caller and is dropped.)
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        when (selector) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val content = captured as Function2<Any?, Any?, Any?>
                val composer = p0 as Composer
                val changed = p1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -886616008, changed, -1,
                            "com.velreren.video.qyui.ProvideAppCompositionLocals.<anonymous> (CompositionLocals.kt:116)"
                        )
                    }
                    // Passes 0 as the changed flags, so no change information from this caller
                    // reaches content.
                    content.invoke(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val activity = captured as AtUserActivity
                val data = p1 as MemberOrderListResponse
                // A missing payload shows the error view. In both outcomes the loading view is
                // then hidden and the header and content are shown.
                if (data.data == null) {
                    activity.showErrorView(false)
                } else {
                    activity.errorView?.visibility = View.GONE
                    // data.data was checked for null just above.
                    activity.memberList = (data.data!! as MemberOrderListEntity).list
                    activity.updateMemberList()
                }
                activity.loadingView?.visibility = View.GONE
                activity.headerView?.visibility = View.VISIBLE
                activity.contentView?.visibility = View.VISIBLE
            }
            3 -> {
                val message = captured as String
                val composer = p0 as Composer
                val changed = p1 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -426029438, changed, -1,
                            "com.iqiyi.evvolio.uilib.tip.CMPTipUtil.showToast.<anonymous>.<anonymous> (CMPTipUtil.kt:59)"
                        )
                    }
                    TipToast.ToastContent(composer, 48, message)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // This branch takes every selector outside 1 to 3, so an unexpected selector also
                // lands here and fails the cast.
                val activity = captured as GroupSettingActivity
                val res = p1 as GroupSettingResponse
                if (res.data != null) {
                    activity.renderSettings()
                    // The fan site shows only when the flag is true, a site entry exists and the
                    // running package is not com.iqiyi.nadouai.
                    if (activity.getSettingEntity().haveFansSite == true
                        && activity.getSettingEntity().starFansSite != null
                        && "com.iqiyi.nadouai" != QyContext.getAppContext().packageName
                    ) {
                        GroupSettingActivity.sendPingback(activity, "21", "fan_site", "")
                        activity.fanSiteLayout?.visibility = View.VISIBLE
                        // The title background goes transparent while the fan site header is
                        // shown. The else branch restores it to 1.0.
                        activity.titleBackground?.alpha = 0.0f
                        // -1 as an ARGB int is opaque white.
                        activity.backIcon?.let { LottieColorHelper.applyColor(it, -1) }
                        activity.fanSiteCard?.visibility = View.VISIBLE
                        activity.fanSiteIcon?.setImageURI(activity.getSettingEntity().starFansSite?.icon)
                        activity.fanSiteName?.text = activity.getSettingEntity().starFansSite?.siteName
                        val hotScore = activity.getSettingEntity().starFansSite?.hotScore
                        // A null or empty hot score hides the view instead of showing a blank
                        // label.
                        if (!hotScore.isNullOrEmpty()) {
                            activity.hotScoreView?.visibility = View.VISIBLE
                            activity.hotScoreView?.text = activity.getSettingEntity().starFansSite?.hotScore
                        } else {
                            activity.hotScoreView?.visibility = View.GONE
                        }
                        val contentNum = activity.getSettingEntity().starFansSite?.contentNum
                        // The divider and the count are shown or hidden together, so the divider
                        // never stands alone.
                        if (!contentNum.isNullOrEmpty()) {
                            activity.contentNumDivider?.visibility = View.VISIBLE
                            activity.contentNumView?.visibility = View.VISIBLE
                            activity.contentNumView?.text = activity.getSettingEntity().starFansSite?.contentNum
                        } else {
                            activity.contentNumDivider?.visibility = View.GONE
                            activity.contentNumView?.visibility = View.GONE
                        }
                        activity.fanSiteCard?.let { card ->
                            card.clipToOutline = true
                            card.outlineProvider = RoundedOutlineProvider(card)
                        }
                        val blurView = activity.blurView
                        if (blurView != null) {
                            // Requires blurTarget to be set whenever blurView is, or the !!
                            // throws.
                            val controller = blurView.setupWith(activity.blurTarget!!)
                            if (controller != null) {
                                controller.config().refresh()
                            }
                        }
                        val contentView = activity.contentView
                        if (contentView != null) {
                            val paddingLeft = contentView.paddingLeft
                            // Only the top padding changes, to 189 dp in pixels. For example, at
                            // density 3.0 that is 567 px. Left, right and bottom are kept.
                            val paddingTop = DensityUtils.dpToPx(activity, 189.0f)
                            val paddingRight = activity.contentView!!.paddingRight
                            contentView.setPadding(paddingLeft, paddingTop, paddingRight, activity.contentView!!.paddingBottom)
                        }
                        ImageLoader.loadImage(
                            activity,
                            activity.getSettingEntity().starFansSite?.bgImage,
                            GroupBackgroundListener(activity)
                        )
                    } else {
                        activity.fanSiteLayout?.visibility = View.GONE
                        activity.titleBackground?.alpha = 1.0f
                    }
                    activity.settingsLayout?.visibility = View.VISIBLE
                    activity.errorView?.visibility = View.GONE
                } else {
                    activity.showErrorView(true)
                }
                // Loading is hidden whether or not settings arrived.
                activity.loadingView?.visibility = View.GONE
            }
        }
        // Every branch returns Unit.
        return Unit
    }
}
