/*
 * Two-argument function whose mode picks one of two jobs for a host activity, and the host must
 * match that mode or the cast throws. Mode 0 acts as the Compose content of a DebugActivity: first
 * is the Composer, second the changed bitmask, and it wraps the content in the app theme that
 * matches night mode. Any other mode takes a TaskShareResponse as the second argument and ignores
 * the first. It binds that response onto a TaskShareActivity's views, requests a short link and
 * loads the background image, then notifies the activity.
 */
package com.iqiyi.nadouai.home.test

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.chat.ShortLinkGenerator
import app.chat.TaskShareResponse
import app.graphics.ColorUtils2
import app.task.sharecallback.ImageLoadCallback
import app.task.sharecallback.LinkShareCallback
import com.iqiyi.interact.wechat.entity.TaskShareEntity
import com.iqiyi.interact.wechat.task.activity.TaskShareActivity
import com.iqiyi.evvolio.publish.upload.DelegatingFunction2
import com.velreren.video.qyui.ThemeLocals
import com.velreren.video.qyui.theme.AppTheme
import org.json.JSONObject
import org.velreren.base.ScreenAwareFragmentActivity
import org.velreren.basecore.imageloader.ImageLoader
import org.velreren.context.theme.ThemeUtils
import java.net.URLEncoder

class DispatchingLambda(
    val host: ScreenAwareFragmentActivity,
    val mode: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        when (mode) {
            // Themed content of the debug activity
            0 -> {
                val activity = host as DebugActivity
                val composer = first as Composer
                val changed = second as Int
                // The low two bits of changed decide whether to run. The pattern 2 marks the
                // parameters as unchanged, so changed = 2 gives false and lets the composer skip,
                // while changed = 0 gives true and forces execution. Bit 0 is passed along as the
                // flags argument.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // DARK when the activity is in night mode, otherwise LIGHT. The content is a
                    // remembered composable lambda that wraps DelegatingFunction2 for this
                    // activity.
                    ThemeLocals.ProvideAppTheme(
                        if (ThemeUtils.isAppNightMode(activity)) AppTheme.DARK else AppTheme.LIGHT,
                        null,
                        null,
                        rememberComposableLambda(-1873306640, true, DelegatingFunction2(activity, 1), composer, 54),
                        composer,
                        3072
                    )
                } else {
                    // On a skip, the output from the previous composition of this group is kept.
                    composer.skipToGroupEnd()
                }
            }
            // Binds the task share response to the share activity
            else -> {
                val activity = host as TaskShareActivity
                val data = second as TaskShareResponse
                // A response without data shows the load-error state and skips all of the binding
                // below.
                if (data.data == null) {
                    activity.showLoadError(true)
                } else {
                    // Stored first, because every later step reads from activity.shareEntity.
                    activity.shareEntity = data.data as TaskShareEntity? ?: TaskShareEntity()
                    activity.headerImage?.setImageURI("https://images.example/task/share-header.png")
                    // mainColor is parsed with 0 as the first argument, and the same color also
                    // starts the gradient below.
                    activity.tintedIcon?.imageTintList =
                        ColorStateList.valueOf(ColorUtils2.parseColor(0, activity.shareEntity.mainColor))
                    // The gradient runs bottom to top, from mainColor to 0, which is fully
                    // transparent, so the view fades out upward.
                    activity.gradientView?.let { view ->
                        val drawable = GradientDrawable()
                        drawable.orientation = GradientDrawable.Orientation.BOTTOM_TOP
                        drawable.setColors(intArrayOf(ColorUtils2.parseColor(0, activity.shareEntity.mainColor), 0))
                        view.background = drawable
                    }
                    activity.backgroundImage?.setImageURI(activity.shareEntity.bgImg)
                    // An empty list hides the RecyclerView and shows its empty view; otherwise the
                    // adapter gets the list and redraws everything.
                    if (activity.shareEntity.memberStatistics.isEmpty()) {
                        activity.memberStatisticsList?.visibility = View.GONE
                        activity.memberEmptyView?.visibility = View.VISIBLE
                    } else {
                        // A single entry switches to a one-column grid; other sizes keep whatever
                        // layout manager is already set.
                        if (activity.shareEntity.memberStatistics.size == 1) {
                            activity.memberStatisticsList?.layoutManager = GridLayoutManager(activity, 1)
                        }
                        activity.memberStatisticsAdapter?.let { adapter ->
                            adapter.items = activity.shareEntity.memberStatistics
                            adapter.notifyDataSetChanged()
                        }
                    }
                    // The user's own statistics follow the same empty, single-entry and adapter
                    // rules as the member list.
                    if (activity.shareEntity.myStatistics.isEmpty()) {
                        activity.myStatisticsList?.visibility = View.GONE
                        activity.myEmptyView?.visibility = View.VISIBLE
                    } else {
                        if (activity.shareEntity.myStatistics.size == 1) {
                            activity.myStatisticsList?.layoutManager = GridLayoutManager(activity, 1)
                        }
                        activity.myStatisticsAdapter?.let { adapter ->
                            adapter.items = activity.shareEntity.myStatistics
                            adapter.notifyDataSetChanged()
                        }
                    }
                    // shareType "2" uses the title as it is; any other value, null included,
                    // prepends a fixed string.
                    val title = if (activity.shareType == "2") {
                        activity.shareEntity.title
                    } else {
                        "\u5b88\u62a4" + activity.shareEntity.title
                    }
                    // Titles of up to 6 characters get a fixed suffix and hide titleSuffixView;
                    // longer ones show the bare title and reveal titleSuffixView. A null title
                    // counts as length 0.
                    if ((title?.length ?: 0) <= 6) {
                        activity.titleView?.text = title + " \u7fa4\u804a\u4efb\u52a1\u6218\u62a5"
                        activity.titleSuffixView?.visibility = View.GONE
                    } else {
                        activity.titleView?.text = title
                        activity.titleSuffixView?.visibility = View.VISIBLE
                    }
                    activity.groupIconView?.setImageURI(activity.shareEntity.groupIcon)
                    activity.groupNameView?.text = activity.shareEntity.groupName
                    // Only type "3" changes the background image to ratio h,10:9, which makes its
                    // height follow its width.
                    if (activity.shareType == "3") {
                        activity.backgroundImage?.let { image ->
                            val layoutParams = image.layoutParams as ConstraintLayout.LayoutParams?
                            layoutParams?.dimensionRatio = "h,10:9"
                            image.layoutParams = layoutParams
                        }
                    }
                    // The link carries nested JSON: pluginParams holds biz_id, biz_plugin and a
                    // bizParams object with the group id and a statistics tag.
                    val pluginParams = JSONObject()
                    pluginParams.put("biz_id", "145")
                    pluginParams.put("biz_plugin", "qiyibase")
                    val bizParams = JSONObject()
                    bizParams.put("biz_sub_id", "3")
                    bizParams.put("biz_params", "group_id=" + activity.groupId)
                    bizParams.put("biz_statistics", "s2=qrcode")
                    pluginParams.put("biz_params", bizParams)
                    // The JSON is URL-encoded twice before being appended, then the whole URL is
                    // encoded once more. For example, '{' becomes %7B, then %257B, then %25257B.
                    val link = URLEncoder.encode(
                        "http://www.app.example/app/register_business/index.html?pluginParams=" +
                            URLEncoder.encode(URLEncoder.encode(pluginParams.toString(), "UTF-8"), "UTF-8"),
                        "UTF-8"
                    )
                    // LinkShareCallback receives the activity together with the encoded long link.
                    ShortLinkGenerator().generate(link, LinkShareCallback(activity, link))
                    ImageLoader.loadImage(activity, activity.shareEntity.bgImg, ImageLoadCallback(activity))
                    activity.onShareDataLoaded()
                }
            }
        }
        // Both modes return Unit.
        return Unit
    }
}
