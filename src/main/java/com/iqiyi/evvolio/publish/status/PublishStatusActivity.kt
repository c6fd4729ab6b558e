/*
 * Shows the progress of one publish job and lets the user re-edit, stop or delete it; the screen
 * is opened by route, with the job id in the route's parameters. parseRegistry stores the id,
 * setupWindow puts the screen in a loading state and sends both button clicks to onClick, and
 * onPrepared starts pollRunnable. pollRunnable queries the status on the main handler every 10
 * seconds until onDestroy or PublishDataCallback removes it, and PublishStatusRequestBlock handles
 * each reply. The fields isFailed, canExit and statusEntity decide what onClick does.
 * applyLayoutByPackage and applyRetryLayout rearrange the buttons and the divider through
 * ConstraintLayout params, and an EventBus SUCCESS event closes the screen.
 */
package com.iqiyi.evvolio.publish.status

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import app.display.DensityUtils
import app.effects.GradientBorderDrawable
import app.effects.SimpleAlertDialog
import app.events2.EventBusHelper
import app.font2.TypefaceLoader
import app.graphics.ColorUtils2
import app.publish.ui.BasePublishActivity
import statusbar.StatusBarUtils
import com.iqiyi.evvolio.publish.Constant
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.api.event.PublishEvent
import com.iqiyi.evvolio.publish.generate.MentionPatterns
import com.iqiyi.evvolio.publish.http.entity.response.PublishStatusResponseEntity
import com.iqiyi.evvolio.publish.manager.ReEditRouter
import com.iqiyi.evvolio.publish.view.ExpandableTextView
import com.iqiyi.evvolio.publish.view.ProgressTextView
import app.publish.ui.CallbackHolder
import publish.api.DeleteWorkRequest
import publish.api.DeleteWorkResponseData
import publish.api.PublishStatusRequest
import publish.api.PublishStatusResponseData
import text.ViewUtils2

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.context.QyContext
import org.velreren.video.router.annotation.RouterMap

@RouterMap(
    value = ["nadouai://router/publish/status"],
    registry = ["6000_1"]
)
class PublishStatusActivity : BasePublishActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Maps the server's status code strings to names. Declaration order does not follow the codes
     * (GENERATING, code "2", comes after STOPPED), so match on code, not on ordinal.
     */
    enum class PublishJobStatus(val code: String) {
        PENDING("1"),
        SUCCESS("3"),
        FAIL("4"),
        STOPPED("5"),
        GENERATING("2"),
        UNKNOWN("");

        companion object
    }

    @JvmField
    var gridImage: QiyiDraweeView? = null
    @JvmField
    var gradientBg: View? = null
    @JvmField
    var bgImage: QiyiDraweeView? = null
    @JvmField
    var leftButton: TextView? = null
    @JvmField
    var rightButton: TextView? = null
    @JvmField
    var divider: View? = null
    @JvmField
    var titleView: ProgressTextView? = null
    @JvmField
    var subTitleView: ExpandableTextView? = null
    @JvmField
    var progressView: TextView? = null
    @JvmField
    var failReasonView: TextView? = null
    @JvmField
    var contentLayout: View? = null
    @JvmField
    var titleBar: View? = null
    /**
     * When true, the right button offers delete instead of stop, and pingbacks from both buttons
     * use the create_fail block name.
     */
    @JvmField
    var isFailed = false
    /**
     * Lets the left button simply close the screen, but only when the host package differs from
     * the one onClick checks. Inside that package the button always opens re-edit.
     */
    @JvmField
    var canExit = false
    /**
     * onClick passes its publishType to re-edit, and processPromptText uses that type to decide
     * whether to rewrite the prompt. Both uses tolerate null.
     */
    @JvmField
    var statusEntity: PublishStatusResponseEntity? = null
    /**
     * Bound to the main looper, so pollRunnable runs on the UI thread. Pending posts keep the
     * activity reachable until they are removed.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set from the route's id parameter and sent with every status, delete and re-edit request.
     * parseRegistry can replace the empty default with null.
     */
    @JvmField
    var publishId: String? = ""
    @JvmField
    var isPolling: Boolean = true

    // Requests the publish status and schedules the next request in 10 seconds.
    @JvmField
    val pollRunnable: Runnable = object : Runnable {
        // The request is fired and the runnable posts itself again at once, without waiting for
        // the reply. A new request therefore goes out every 10 s even while earlier ones are still
        // pending.
        override fun run() {
            val req = PublishStatusRequest(publishId)
            @Suppress("UNCHECKED_CAST")
            req.requestGet(PublishStatusRequestBlock(this@PublishStatusActivity, 0) as CallbackHolder<PublishStatusResponseData>.() -> Unit)
            mainHandler.postDelayed(this, 10 * 1000L)
        }
    }

    override fun applyWindowInsets2() {
        // Without a root view there is nothing to receive insets, so no listener is installed.
        val root = rootView ?: return
        ViewCompat.setOnApplyWindowInsetsListener(root, WindowInsetsPushListener(this))
        // Asks for a fresh insets dispatch so the listener runs now instead of waiting for a later
        // pass that happens to deliver insets.
        ViewCompat.requestApplyInsets(root)
    }

    override fun bindViews() {
        // Base binding runs first. After it, loadingView, a base field, is reassigned to this
        // layout's loading_view.
        super.bindViews()

        // findViewById returns null when the layout lacks an id, which is why every view field is
        // nullable and reached through ?.
        gridImage = findViewById(R.id.grid_img)
        bgImage = findViewById(R.id.bg_img)
        gradientBg = findViewById(R.id.gradient_bg)
        loadingView = findViewById(R.id.loading_view)
        leftButton = findViewById(R.id.left_btn)
        rightButton = findViewById(R.id.right_btn)
        divider = findViewById(R.id.line)
        titleView = findViewById(R.id.title)
        subTitleView = findViewById(R.id.sub_title)
        progressView = findViewById(R.id.progress)
        failReasonView = findViewById(R.id.fail_reason)
        contentLayout = findViewById(R.id.content_layout)
        titleBar = findViewById(R.id.title_bar)
    }

    override fun getEmptyMessage(): String {
        return "创作失败"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_nd_publish_status
    }

    override fun parseRegistry() {
        super.parseRegistry()

        // This is null when registryBean or its params map is missing.
        publishId = registryBean?.bizParamsMap?.get("id")
    }

    override fun setupWindow() {
        super.setupWindow()

        StatusBarUtils.with(this).apply()
        // The screen starts in its loading state, with the loader shown and the content hidden.
        loadingView?.visibility = View.VISIBLE
        contentLayout?.visibility = View.GONE

        leftButton?.text = "重新编辑"

        // The grid overlay loads from a fixed path right away, before any status is known.
        gridImage?.let {
            ViewUtils2.setImageFromPath(
                it,
                "https://img.example/publish/grid.png"
            )
        }

        // Both buttons go to onClick, which tells them apart by reference.
        leftButton?.setOnClickListener(this)
        rightButton?.setOnClickListener(this)
    }

    override fun onPrepared(ready: Boolean) {
        // The ready flag is not checked. The first status request goes out at once, and
        // pollRunnable then repeats itself.
        mainHandler.post(pollRunnable)
    }

    override fun onViewsReady() {
        progressView?.let {
            it.typeface = TypefaceLoader.loadTypeface(this, "IQYHT-Regular")
        }

        leftButton?.let {
            val gd = GradientDrawable()
            gd.cornerRadius = DensityUtils.dpToPxFloat(this, 30f)
            // If the color string cannot be parsed, 0 is used instead. #1AFFFFFF is white with
            // alpha 0x1A out of 0xFF.
            val c = ColorUtils2.parseColorOrDefault(0, "#1AFFFFFF")
            gd.color = ColorStateList.valueOf(c)
            it.background = gd
        }
        // Both buttons end up holding the same GradientDrawable instance, so any later change to
        // its state shows on both.
        rightButton?.let {
            it.background = leftButton?.background
        }
    }

    override fun onClick(v: View?) {
        if (v == leftButton) {
            // The exit path needs canExit and a host package other than the one named here.
            // Otherwise the button logs a pingback and opens re-edit with the job's type and id.
            if (canExit && QyContext.getAppContext().packageName != "com.iqiyi.nadouai") {
                finish()
            } else {
                // The pingback block name follows the failed state: create_fail after a failure,
                // create_schedule while the job runs.
                val r2 = if (isFailed) "create_fail" else "create_schedule"
                PingbackMaker.act("20", r2, "", "edit", null).send()
                ReEditRouter.startReEdit(this, statusEntity?.publishType, publishId)
            }
        } else if (v == rightButton) {
            // A failed job can only be deleted, while a running job gets a stop prompt instead.
            // Each dialog is shown only if it is not already on screen.
            if (isFailed) {
                PingbackMaker.act("20", "create_fail", "", "delete", null).send()
                SimpleAlertDialog(
                    this,
                    "确认删除吗？",
                    null,
                    "取消",
                    "删除",
                    null,
                    ColorUtils2.parseColorOrDefault(0, "#E64970"),
                    null,
                    { _, _ ->
                        // Deletes the job by its publish id; qipuId is left blank (mask 1).
                        @Suppress("UNCHECKED_CAST")
                        DeleteWorkRequest("", publishId, 1).requestGet(
                            PublishStatusEffectBlock(this, 0) as CallbackHolder<DeleteWorkResponseData>.() -> Unit
                        )
                    },
                    null,
                    true,
                    null
                ).dialog.apply {
                    if (!isShowing) {
                        show()
                    }
                }
            } else {
                PingbackMaker.act("20", "create_schedule", "", "stop", null).send()
                // Same dialog layout as the delete prompt, but the confirm action is handed to
                // PublishStatusDialogLambda.
                SimpleAlertDialog(
                    this,
                    "确认终止创作吗？",
                    null,
                    "取消",
                    "终止创作",
                    null,
                    ColorUtils2.parseColorOrDefault(0, "#E64970"),
                    null,
                    PublishStatusDialogLambda(this, 0) as (Dialog, Int) -> Unit,
                    null,
                    true,
                    null
                ).dialog.apply {
                    if (!isShowing) {
                        show()
                    }
                }
            }
        } else {
            // Any other clicked view falls back to the base handler.
            super.onClick(v)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This registration is paired with unregister2 in onDestroy so the bus drops its reference
        // to the activity.
        EventBusHelper.getInstance().register2(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Removing the pending post ends the 10-second loop. Without this, the handler would keep
        // sending requests after destroy and keep the activity alive.
        mainHandler.removeCallbacks(pollRunnable)

        EventBusHelper.getInstance().unregister2(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishEvent(message: PublishEvent.PublishStatusData) {
        // Delivered on the UI thread because of ThreadMode.MAIN. Only SUCCESS closes the screen,
        // and every other event type is ignored.
        if (message.eventType == PublishEvent.PublishStatusData.EventType.SUCCESS) {
            finish()
        }
    }

    /**
     * Places the two buttons side by side at equal width along the bottom: 50 dp from each edge,
     * 15 dp apart, 44 dp tall and 100 dp above the bottom, with the divider 35 dp above them. Text
     * turns white, and both buttons share one translucent background.
     */
    fun applyRetryLayout() {
        leftButton?.text = "重新编辑"
        leftButton?.setTextColor(ColorUtils2.parseColorOrDefault(0,"#FFFFFFFF"))
        leftButton?.let {
            val gd = GradientDrawable()
            gd.cornerRadius = DensityUtils.dpToPxFloat(this, 30f)
            val c = ColorUtils2.parseColorOrDefault(0, "#1AFFFFFF")
            gd.color = ColorStateList.valueOf(c)
            it.background = gd
        }
        rightButton?.setTextColor(ColorUtils2.parseColorOrDefault(0,"#FFFFFFFF"))
        rightButton?.let {
            it.background = leftButton?.background
        }

        (leftButton?.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            params.width = 0
            // Width 0 means match constraints, so each button fills whatever its start and end
            // constraints leave.
            params.height = DensityUtils.dpToPxWithContext(this, 44f)

            // The left end is tied to the right button's start, and the right start is tied to the
            // left end. That forms a horizontal chain in which the two 0-width buttons split the
            // row equally after margins.
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToStart = R.id.right_btn
            // Constraints left over from the other layout are cleared with UNSET so they do not
            // pull against the new ones.
            params.startToEnd = ConstraintLayout.LayoutParams.UNSET
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET

            params.topToTop = ConstraintLayout.LayoutParams.UNSET
            params.topToBottom = ConstraintLayout.LayoutParams.UNSET
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomToTop = ConstraintLayout.LayoutParams.UNSET

            params.setMarginStart(DensityUtils.dpToPxWithContext(this, 50f))
            params.setMarginEnd(0)
            params.bottomMargin = DensityUtils.dpToPxWithContext(this, 100f)

            // Reassigning the params makes the view lay itself out again with the new constraints.
            leftButton?.layoutParams = params
        }

        (rightButton?.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            params.width = 0
            params.height = DensityUtils.dpToPxWithContext(this, 44f)

            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            params.startToEnd = R.id.left_btn
            params.endToStart = ConstraintLayout.LayoutParams.UNSET

            // Cleared because applyLayoutByPackage ties the right button's top and bottom to the
            // title.
            params.topToTop = ConstraintLayout.LayoutParams.UNSET
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomToTop = ConstraintLayout.LayoutParams.UNSET

            params.setMarginStart(DensityUtils.dpToPxWithContext(this, 15f))
            params.setMarginEnd(DensityUtils.dpToPxWithContext(this, 50f))
            params.bottomMargin = DensityUtils.dpToPxWithContext(this, 100f)

            rightButton?.layoutParams = params
        }

        (divider?.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            params.bottomToTop = R.id.right_btn
            // The divider is centred between 50 dp side margins and sits 35 dp above the right
            // button.
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            params.setMarginStart(DensityUtils.dpToPxWithContext(this, 50f))
            params.setMarginEnd(DensityUtils.dpToPxWithContext(this, 50f))
            params.bottomMargin = DensityUtils.dpToPxWithContext(this, 35f)
            divider?.layoutParams = params
        }
    }

    /**
     * For the package named here, switches to the side-by-side layout with a stop label on the
     * right. In any other app, the left button becomes a full-width light button with dark text,
     * and the right button becomes an 88 x 30 dp chip beside the title.
     */
    fun applyLayoutByPackage() {
        if (QyContext.getAppContext().packageName == "com.iqiyi.nadouai") {
            applyRetryLayout()
            leftButton?.text = "重新编辑"
            // Set after applyRetryLayout, which labels only the left button.
            rightButton?.text = "终止创作"
            return
        }

        leftButton?.text = "制作完成后通知我"
        // Near-opaque black text sits on a near-opaque white background here, the reverse of the
        // translucent style used elsewhere.
        leftButton?.setTextColor(ColorUtils2.parseColorOrDefault(0,"#F2000000"))
        leftButton?.let {
            val gd = GradientDrawable()
            gd.cornerRadius = DensityUtils.dpToPxFloat(this, 30f)
            val c = ColorUtils2.parseColorOrDefault(0, "#E6FFFFFF")
            gd.color = ColorStateList.valueOf(c)
            it.background = gd
        }

        rightButton?.text = "终止创作"
        rightButton?.setTextColor(ColorUtils2.parseColorOrDefault(0,"#FFFFFFFF"))
        rightButton?.let {
            val gd = GradientDrawable()
            gd.cornerRadius = DensityUtils.dpToPxFloat(this, 30f)
            val c = ColorUtils2.parseColorOrDefault(0, "#1AFFFFFF")
            gd.color = ColorStateList.valueOf(c)
            it.background = gd
        }

        (leftButton?.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            params.width = 0
            params.height = DensityUtils.dpToPxWithContext(this, 44f)

            // Pinning both start and end to the parent spans the button across the width, minus 50
            // dp on each side.
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToStart = ConstraintLayout.LayoutParams.UNSET
            params.startToEnd = ConstraintLayout.LayoutParams.UNSET

            params.topToTop = ConstraintLayout.LayoutParams.UNSET
            params.topToBottom = ConstraintLayout.LayoutParams.UNSET
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomToTop = ConstraintLayout.LayoutParams.UNSET

            params.setMarginStart(DensityUtils.dpToPxWithContext(this, 50f))
            params.setMarginEnd(DensityUtils.dpToPxWithContext(this, 50f))
            params.bottomMargin = DensityUtils.dpToPxWithContext(this, 100f)

            leftButton?.layoutParams = params
        }

        (rightButton?.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            params.width =  DensityUtils.dpToPxWithContext(this, 88f)
            params.height = DensityUtils.dpToPxWithContext(this, 30f)

            // The end constraints are cleared so the chip takes its fixed width and sits 8 dp
            // after the title.
            params.endToEnd = ConstraintLayout.LayoutParams.UNSET
            params.startToEnd = R.id.title
            params.endToStart = ConstraintLayout.LayoutParams.UNSET

            // Tying both top and bottom to the title centres the chip vertically on it. The bottom
            // margin is reset from the 100 dp used by the other layout.
            params.topToTop = R.id.title
            params.bottomToBottom = R.id.title
            params.bottomToTop = ConstraintLayout.LayoutParams.UNSET

            params.setMarginStart(DensityUtils.dpToPxWithContext(this, 8f))
            params.setMarginEnd(0)
            params.bottomMargin = 0

            rightButton?.layoutParams = params
        }

        (divider?.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            params.bottomToTop = R.id.left_btn
            // Here the divider sits 35 dp above the left button, since the right button is no
            // longer on the bottom row.
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            params.setMarginStart(DensityUtils.dpToPxWithContext(this, 50f))
            params.setMarginEnd(DensityUtils.dpToPxWithContext(this, 50f))
            params.bottomMargin = DensityUtils.dpToPxWithContext(this, 35f)
            divider?.layoutParams = params
        }
    }

    /**
     * Rewrites mentions only for text-image-to-video jobs, with the type compared as a string. Any
     * other type, a null statusEntity, or null or empty input comes back unchanged.
     */
    fun processPromptText(input: String?): String? {
        val publishType = statusEntity?.publishType

        if (publishType == Constant.CreateType.TEXT_IMAGE_TO_VIDEO.type.toString()) {
            if (!input.isNullOrEmpty()) {
                // Each regex match becomes # plus the trimmed group 2; for example, a group 2 of "
                // cat " yields "#cat". If group 2 is missing or blank, the match is kept as it
                // was.
                return MentionPatterns.mentionRegex.replace(input) { matchResult ->
                    val fullMatch = matchResult.value
                    val displayContent = matchResult.groups[2]?.value?.trim()

                    if (!displayContent.isNullOrEmpty()) {
                        "#$displayContent"
                    } else {
                        fullMatch
                    }
                }
            }
        }
        return input
    }

    /**
     * Reveals the gradient and background image layers. The gradient runs top to bottom from a
     * faint black tint (alpha 0x33), clear between 30% and 42% of the height, to a stronger tint
     * (0x94) at the bottom. Each color pairs with the position at the same index.
     */
    fun showBackgroundImage() {
        gradientBg?.visibility = View.VISIBLE
        bgImage?.visibility = View.VISIBLE

        // gradient
        gradientBg?.background =
            GradientBorderDrawable(
                fillGradientColors = intArrayOf(
                    ColorUtils2.parseColorOrDefault(0, "#33000000"),
                    ColorUtils2.parseColorOrDefault(0, "#00000000"),
                    ColorUtils2.parseColorOrDefault(0, "#00000000"),
                    ColorUtils2.parseColorOrDefault(0, "#94000000")
                ),
                fillGradientPositions = floatArrayOf(0f, 0.3f, 0.42f, 1f),
                orientation = GradientDrawable.Orientation.TOP_BOTTOM,
            )

        bgImage?.let {
            ViewUtils2.setImageFromPath(
                it,
                "https://img.example/publish/bg.webp"
            )
        }
    }
}
