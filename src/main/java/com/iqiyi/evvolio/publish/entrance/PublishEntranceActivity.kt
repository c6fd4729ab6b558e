/*
 * Shows the publish entrance screen. bindViews looks up the views and routes close clicks to
 * onClick. setupWindow loads the images, styles and blurs the close icon, builds a two-column grid
 * and plays the entry animation. applyWindowInsets2 attaches NavBarInsetsListener, which reads
 * closeIconView and blurTargetView from this activity. setupWindow and applyWindowInsets2 use !!
 * on fields that bindViews fills, so they must run after it. Both back press and close taps leave
 * through exitWithFade.
 */
package com.iqiyi.evvolio.publish.entrance

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.evvolio.publish.R
import com.iqiyi.evvolio.publish.util.PublishStats
import com.iqiyi.sns.base.blur.BlurTarget
import com.iqiyi.sns.base.blur.BlurView
import app.graphics.ColorUtils2
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.video.router.annotation.RouterMap
import text.ViewUtils2
import app.publish.ui.BasePublishActivity
import app.display.DensityUtils

@RouterMap(registry = ["6000_9"], value = ["nadouai://router/publish/entrance"])
class PublishEntranceActivity : BasePublishActivity() {

    /**
     * These fields are null until bindViews assigns them. NavBarInsetsListener reads closeIconView
     * and blurTargetView directly.
     */
    var bgImageView: QiyiDraweeView? = null
    var recyclerView: RecyclerView? = null
    var closeIconView: QiyiDraweeView? = null
    var blurTargetView: BlurTarget? = null
    var closeIconBlurView: BlurView? = null
    var closeAreaView: View? = null
    var entranceAdapter: EntranceAdapter? = null

    /**
     * requestApplyInsets asks for insets to be dispatched again, so the new listener receives them
     * even if a dispatch has already happened. Both !! throw if bindViews has not run.
     */
    override fun applyWindowInsets2() {
        ViewCompat.setOnApplyWindowInsetsListener(
            closeIconView!!,
            NavBarInsetsListener(this)
        )
        ViewCompat.requestApplyInsets(rootView!!)
    }

    override fun bindViews() {
        super.bindViews()
        bgImageView = findViewById(R.id.bg_image)
        recyclerView = findViewById(R.id.rv)
        closeIconView = findViewById(R.id.close_icon)
        blurTargetView = findViewById(R.id.blur_target)
        closeIconBlurView = findViewById(R.id.close_icon_blur_bg)
        closeAreaView = findViewById(R.id.close_area)
        // Both views send clicks to this activity, and onClick tells them apart.
        closeIconView?.setOnClickListener(this)
        closeAreaView?.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_nd_publish_entrance
    }

    override fun setupWindow() {
        super.setupWindow()
        bgImageView?.let { iconView ->
            ViewUtils2.setImageFromPath(
                iconView,
                "https://img.example/publish/entrance_bg.png"
            )
        }
        closeIconView?.let { iconView ->
            ViewUtils2.setImageFromPath(
                iconView,
                "https://img.example/publish/close_icon.png"
            )
        }
        // A second block on the same icon adds an oval border with a 0.5dp stroke, behind the
        // image loaded above.
        closeIconView?.let { iconView ->
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.OVAL
            val strokeWidth = DensityUtils.dpToPxWithContext(this, 0.5f)
            val strokeColor = ColorUtils2.parseColorOrDefault(0, "#27FFFFFF")
            drawable.setStroke(strokeWidth, strokeColor)
            iconView.background = drawable
        }
        closeIconBlurView?.let { blurView ->
            ViewUtils2.clipToRoundedCorners(-1.0f, blurView)
        }

        // The blur view samples blurTargetView, so !! throws if the blur view exists but the
        // target does not.
        closeIconBlurView?.let { blurView ->
            val targetView = blurTargetView!!
            val blurFacade = blurView.setupWith(targetView)
            if (blurFacade != null) {
                // reset and prepare are only called when setupWith returns a facade.
                blurFacade.reset().prepare()
            }
        }

        val adapter = EntranceAdapter(this, blurTargetView!!)
        entranceAdapter = adapter
        recyclerView?.adapter = adapter
        // The item decoration below reads span sizes from this same lookup instance, so its
        // spacing follows the grid layout.
        val spanSizeLookup = HeaderSpanSizeLookup()
        var gridLayoutManager = GridLayoutManager(
            this,
            2,
            RecyclerView.VERTICAL,
            false
        )
        gridLayoutManager.spanSizeLookup = spanSizeLookup
        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.let { rv ->
            rv.addItemDecoration(object :
                RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val spacing = DensityUtils.dpToPxWithContext(view.context, 20.0f)
                    val pos = parent.getChildAdapterPosition(view)
                    // A view with no adapter position gets no offsets.
                    if (pos == RecyclerView.NO_POSITION) return
                    val spanSize = spanSizeLookup.getSpanSize(pos)
                    // Full-width items only get top spacing
                    if (spanSize == 2) {
                        outRect.apply {
                            left = 0
                            right = 0
                            top = spacing
                            bottom = 0
                        }
                        return
                    }

                    // Pairing counts from position 1. For example, with 20dp = 60px at density 3,
                    // position 1 gets left 0 and right 30px, and position 2 gets left 30px and
                    // right 0. This matches the columns only while exactly one full-width item
                    // comes before the half-width ones.
                    val offset = (pos - 1) % 2
                    outRect.apply {
                        left = if (offset == 0) 0 else spacing / 2
                        right = if (offset == 1) 0 else spacing / 2
                        top = spacing
                        bottom = 0
                    }
                }
            })
        }

        // Setting the start values here keeps the views hidden and lowered during the animators'
        // start delays, when the animators do not yet apply values.
        bgImageView?.alpha = 0.0f
        closeIconBlurView?.alpha = 0.0f
        closeIconView?.alpha = 0.0f
        recyclerView?.alpha = 0.0f
        recyclerView?.translationY = DensityUtils.dpToPxFloat(this, 4.0f)

        // playTogether starts every animator at once, and the delays stagger them. The background
        // and close icon fade over 0–320ms, the list fades over 120–320ms, and the list slides up
        // over 200–400ms.
        val bgFadeIn = ObjectAnimator.ofFloat(bgImageView, "alpha", 0f, 1f).apply {
            duration = 320L
            startDelay = 0L
        }

        val closeFadeIn = ObjectAnimator.ofFloat(closeIconBlurView, "alpha", 0f, 1f).apply {
            duration = 320L
            startDelay = 0L
        }

        val closeFadeIn2 = ObjectAnimator.ofFloat(closeIconView, "alpha", 0f, 1f).apply {
            duration = 320L
            startDelay = 0L
        }

        val rvFadeIn = ObjectAnimator.ofFloat(recyclerView, "alpha", 0f, 1f).apply {
            duration = 200L
            startDelay = 120L
        }

        val rvSlideUp = ObjectAnimator.ofFloat(
            recyclerView,
            "translationY",
            DensityUtils.dpToPxFloat(this, 4.0f),
            0f
        ).apply {
            duration = 200L
            startDelay = 200L
        }

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(bgFadeIn, closeFadeIn, closeFadeIn2, rvFadeIn, rvSlideUp)
        animatorSet.start()
    }

    /**
     * super is not called, so the back press does not finish the activity directly. It closes
     * through the fade instead.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        exitWithFade()
    }

    override fun onClick(v: View?) {
        if (v == closeIconView || v == closeAreaView) {
            // Ignore repeated taps within 500 ms
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // The timestamp is kept in PublishStats rather than in this activity. For example,
            // with a tap accepted at 1000ms, a tap at 1300ms is ignored and one at 1500ms is
            // accepted.
            if (elapsedRealtime - PublishStats.lastClickTime >= 500L) {
                PublishStats.lastClickTime = elapsedRealtime
                exitWithFade()
            }
        }
    }

    override fun onCreate(instance: Bundle?) {
        super.onCreate(instance)
        // One ping with "22" and five with "21", one per entrance label, are sent each time
        // onCreate runs, including when the activity is recreated.
        PingbackMaker.act("22", "create", "", "", null).send()
        PingbackMaker.act("21", "create", "story_rewrite", "story_rewrite", null).send()
        PingbackMaker.act("21", "create", "change_style", "change_style", null).send()
        PingbackMaker.act("21", "create", "change_text", "change_text", null).send()
        PingbackMaker.act("21", "create", "basic_create", "basic_create", null).send()
        PingbackMaker.act("21", "create", "video_upload", "video_upload", null).send()
    }

    fun exitWithFade() {
        ObjectAnimator.ofFloat(rootView, "alpha", 1f, 0f).apply {
            duration = 300L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // finish runs only once the fade ends. On Android a cancelled animator also
                // reports its end, so cancelling still finishes.
                override fun onAnimationEnd(animation: Animator) {
                    finish()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }

    companion object {
        const val DEFAULT_FLAG2 = 0
    }
}
