/*
 * Runnable that animates the screenshot overlay from its starting rectangle onto the last item of
 * the picture RecyclerView. The overlay fades in over 120 ms, then moves, scales and recolours
 * over params.duration, then fades out over 160 ms. PicturePanelUpdateListener reveals the real
 * item when the fly phase ends, and AnimationEndResetListener hides the overlay after the
 * fade-out. When that item has no laid-out view holder, it skips the animation and reveals the
 * screenshot at once.
 */
package app.publisher.panel

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import app.theme4.ThemedResources
import com.iqiyi.sns.publisher.impl.view.picture.PicturePanel4HalfScreen
import com.iqiyi.sns.publisher.impl.R

/**
 * 截图飞入图片列表动画执行器
 */
class ScreenShotFlyAnimator(
    private val params: ScreenShotAnimParams,
    private val targetX: Int,
    private val targetWidth: Int,
    private val targetY: Int,
    private val targetHeight: Int,
) : Runnable {
    override fun run() {
        val publisherView = params.publisherView
        val duration = params.duration
        val animView = params.animView

        // 目标：图片列表的最后一张图的位置和大小
        val position = (publisherView.getPictureDataList()?.size ?: 1) - 1
        // Returns null when that position is not currently laid out, for example when it is
        // scrolled off-screen, which leads to the fallback below.
        val targetViewHolder = params.recyclerView.findViewHolderForLayoutPosition(position)
        val targetView = targetViewHolder?.itemView
        if (targetView == null) {
            // 找不到目标位置，直接隐藏并更新图片面板
            animView.visibility = View.GONE
            // The screenshot was added hidden (PictureSelectCallback): show it and rebind its item.
            params.screenShot.invisible = false
            (publisherView.picturePanel as? PicturePanel4HalfScreen)?.let { panel ->
                val index = panel.getPictures()?.indexOf(params.screenShot) ?: -1
                if (index >= 0) panel.notifyPictureChanged(index)
            }
            // Cleared here as well as in AnimationEndResetListener, so both paths leave the tag
            // false.
            publisherView.setTag(R.id.tag_screen_shot_anim, false)
            return
        }
        val location = IntArray(2)
        targetView.getLocationOnScreen(location) // 注意：不需要在Window Location基础上减去状态栏的高度
        val targetXOnscreen = location[0]
        val targetYOnscreen = location[1]
        val actualTargetWidth = targetView.width
        val actualTargetHeight = targetView.height

        // With animView starting at targetX with width targetWidth and scaling about its centre,
        // this lands it on the item. For example, targetX 0, targetWidth 1000 and an item at 200
        // with width 100 give 200 - 0 + (100 - 1000) / 2 = -250. Scale 0.1 shrinks 0..1000 to
        // 450..550, which -250 then shifts to 200..300.
        val actualTargetX = targetXOnscreen - this.targetX + (actualTargetWidth - targetWidth) / 2
        val actualTargetY = targetYOnscreen - this.targetY + (actualTargetHeight - targetHeight) / 2

        val scaleX = actualTargetWidth.toFloat() / targetWidth // 缩小为原来的几分之几
        val scaleY = actualTargetHeight.toFloat() / targetHeight // 缩小为原来的几分之几

        // 显现动画
        val alphaShowAnimator = ObjectAnimator.ofFloat(animView, "alpha", 0f, 1f)
            .setDuration(120)
        // 颜色变化
        val colorAnimator = ValueAnimator.ofArgb(
            0xFFFFFFFF.toInt(),
            ThemedResources.getThemedColor(
                org.velreren.context.R.color.base_bg1_1_CLR,
                params.context,
                publisherView.getTheme()
            )
        )
        colorAnimator.setDuration(duration)
        colorAnimator.addUpdateListener(ScreenShotAnimUpdateListener(params))
        // x 动画
        // 从当前位置 (0) 移动到目标插入位置 (target)
        val translationXAnimator = ObjectAnimator.ofFloat(animView, "translationX", 0f, actualTargetX.toFloat())
            .setDuration(duration)
        // y 动画
        // 从当前位置 (0) 移动到目标插入位置 (target)
        val translationYAnimator = ObjectAnimator.ofFloat(animView, "translationY", 0f, actualTargetY.toFloat())
            .setDuration(duration)
        // scaleX 动画
        val scaleXAnimator = ObjectAnimator.ofFloat(animView, "scaleX", 1f, scaleX)
            .setDuration(duration)
        // scaleY 动画
        val scaleYAnimator = ObjectAnimator.ofFloat(animView, "scaleY", 1f, scaleY)
            .setDuration(duration)

        // 渐隐动画
        val alphaHideAnimator = ObjectAnimator.ofFloat(animView, "alpha", 1f, 0f)
            .setDuration(160)

        val wholeAnimSet = AnimatorSet()
        val flyAnimSet = AnimatorSet().apply {
            // Set on the set, so it applies to each of the five fly animators.
            interpolator = AccelerateDecelerateInterpolator()
            playTogether(
                colorAnimator,
                translationXAnimator,
                translationYAnimator,
                scaleXAnimator,
                scaleYAnimator
            )
        }
        wholeAnimSet.playSequentially(
            alphaShowAnimator,
            flyAnimSet,
            alphaHideAnimator,
        )
        wholeAnimSet.addListener(AnimationEndResetListener(params))
        // Fires at the end of the fly phase, before the fade-out, so the real item appears under
        // the fading overlay.
        scaleYAnimator.addListener(PicturePanelUpdateListener(params, position))

        animView.visibility = View.VISIBLE
        wholeAnimSet.start()
    }
}
