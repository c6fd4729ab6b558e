/*
 * Lets one Function2 object run one of three bodies, chosen by the integer selector, and casts
 * captured and the two arguments to the types that body needs. Selector 1 wraps a composable
 * content lambda in Compose skip and trace handling. Selector 2 applies a member-list response to
 * an AtUserActivity. Every other selector applies a group-setting response to a
 * GroupSettingActivity and may set up a fan-site card. All three bodies return Unit.
 */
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
import com.iqiyi.interact.wechat.setting.adapter.ImageOutlineProvider

// Shared implementation of several two-argument callbacks; [selector] picks which one runs.
class ProfileLambdaDispatcher(
    val captured: Any?,
    val selector: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Selector 1 is a composable body that takes (Composer, changed flags). Selector 2 and every
     * other value handle a response and read only p1. (Selector 0, UserIPActivity's content
     * through the shrunk y2_2, and selector 3, a toast body calling a compiled composable with an
     * explicit Composer, were selected by no caller and are dropped.)
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        when (selector) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val content = captured as Function2<Any?, Any?, Any?>
                val composer = p0 as Composer
                val changed = p1 as Int
                // The body is skipped only when the low two bits of changed equal 2 and the
                // composer is skipping. For example, changed=2 while skipping goes to
                // skipToGroupEnd, and changed=0 runs the content.
                if ((changed and 3) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        // traceEventStart is called only while tracing is active and is paired
                        // with the guarded traceEventEnd below, so start and end events stay
                        // balanced.
                        traceEventStart(
                            -886616008, changed, -1,
                            "com.velreren.video.qyui.ProvideAppCompositionLocals.<anonymous> (CompositionLocals.kt:116)"
                        )
                    }
                    // Passing 0 as the changed flags gives the inner content no hints from this
                    // call, so it decides on its own whether to skip.
                    content.invoke(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // On the skip path, skipToGroupEnd keeps the composer's group structure
                    // consistent.
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val activity = captured as AtUserActivity
                val data = p1 as MemberOrderListResponse
                // When the response data is null, the error state is shown with false, whereas the
                // group-setting branch passes true.
                if (data.data == null) {
                    activity.showErrorState(false)
                } else {
                    activity.emptyView?.visibility = View.GONE
                    // A null list becomes an empty list, so populateMemberList always sees
                    // non-null categories. The data is cast to MemberOrderListEntity before its
                    // list is read.
                    activity.categories = (data.data!! as MemberOrderListEntity).list ?: emptyList()
                    activity.populateMemberList()
                }
                // The loading view is hidden on both the success path and the error path.
                activity.loadingView?.visibility = View.GONE
                // The search box (hidden in setupViews) and the member list show once loaded.
                activity.searchBox?.visibility = View.VISIBLE
                activity.recyclerView?.visibility = View.VISIBLE
            }
            else -> {
                // This branch takes every selector outside 1 and 2, so an unexpected selector also
                // lands here and fails the cast.
                val activity = captured as GroupSettingActivity
                val res = p1 as GroupSettingResponse
                // Null data shows the error state with true. Otherwise the UI is refreshed, and
                // then the fan-site header is set up or hidden.
                if (res.data != null) {
                    activity.refreshUi()
                    // The fan-site card appears only when haveFansSite is exactly true (null
                    // counts as false), starFansSite is non-null and the running package name
                    // differs from the literal.
                    if (activity.getGroupSetting().haveFansSite == true
                        && activity.getGroupSetting().starFansSite != null
                        && "com.iqiyi.nadouai" != QyContext.getAppContext().packageName
                    ) {
                        GroupSettingActivity.sendClickPingback(activity, "21", "fan_site", "")
                        activity.starFanBgLayout?.visibility = View.VISIBLE
                        // The title bar becomes fully transparent over the fan-site header. The
                        // else branch sets it back to opaque.
                        activity.titleBar?.alpha = 0.0f
                        activity.backIcon?.let { LottieColorHelper.setSolidColor(it, -1) }
                        activity.starFanLayout?.visibility = View.VISIBLE
                        activity.starFanCardIcon?.setImageURI(activity.getGroupSetting().starFansSite?.icon)
                        activity.starFanCardName?.text = activity.getGroupSetting().starFansSite?.siteName
                        val hotScore = activity.getGroupSetting().starFansSite?.hotScore
                        // isNullOrEmpty hides the hot score for both null and "", so an empty
                        // string never shows as blank text.
                        if (!hotScore.isNullOrEmpty()) {
                            activity.starFanCardHotScore?.visibility = View.VISIBLE
                            activity.starFanCardHotScore?.text = activity.getGroupSetting().starFansSite?.hotScore
                        } else {
                            activity.starFanCardHotScore?.visibility = View.GONE
                        }
                        val contentNum = activity.getGroupSetting().starFansSite?.contentNum
                        // The content count and the line8 divider are shown or hidden together.
                        if (!contentNum.isNullOrEmpty()) {
                            activity.line8?.visibility = View.VISIBLE
                            activity.starFanCardContentNum?.visibility = View.VISIBLE
                            activity.starFanCardContentNum?.text = activity.getGroupSetting().starFansSite?.contentNum
                        } else {
                            activity.line8?.visibility = View.GONE
                            activity.starFanCardContentNum?.visibility = View.GONE
                        }
                        // The card is clipped to the outline from ImageOutlineProvider.
                        activity.starFanLayout?.let { card ->
                            card.clipToOutline = true
                            card.outlineProvider = ImageOutlineProvider(card)
                        }
                        val blurView = activity.starFanCardBlurView
                        if (blurView != null) {
                            // The blur view is attached to the big-image target, and the returned
                            // controller is reset and then prepared, in that order.
                            val controller = blurView.setupWith(activity.starFanBigImgBlurTarget!!)
                            if (controller != null) {
                                controller.reset().prepare()
                            }
                        }
                        val contentView = activity.scrollChild
                        if (contentView != null) {
                            val paddingLeft = contentView.paddingLeft
                            // Only the top padding changes, to 189 dp converted to pixels for this
                            // activity. The left, right and bottom padding keep their current
                            // values.
                            val paddingTop = DensityUtils.dpToPx(activity, 189.0f)
                            val paddingRight = activity.scrollChild!!.paddingRight
                            contentView.setPadding(paddingLeft, paddingTop, paddingRight, activity.scrollChild!!.paddingBottom)
                        }
                        // The fan site's bgImage is passed to ImageLoader along with a
                        // GroupBackgroundListener built on this activity.
                        ImageLoader.loadImage(
                            activity,
                            activity.getGroupSetting().starFansSite?.bgImage,
                            GroupBackgroundListener(activity)
                        )
                    } else {
                        // Without a fan site, the header is hidden and the title bar is made fully
                        // opaque again. This undoes an earlier response that showed the card.
                        activity.starFanBgLayout?.visibility = View.GONE
                        activity.titleBar?.alpha = 1.0f
                    }
                    activity.scrollView?.visibility = View.VISIBLE
                    activity.emptyView?.visibility = View.GONE
                } else {
                    activity.showErrorState(true)
                }
                // The loading view is hidden whether the response had data or not.
                activity.loadingView?.visibility = View.GONE
            }
        }
        // Every selector returns Unit, so callers get no result from any body.
        return Unit
    }
}
