/*
 * Makes a popup close with an animation: its anchor view slides up by its own height and fades out
 * over 250 ms, and the real PopupWindow dismissal runs only when the slide ends. Without an
 * anchorView, the popup closes at once.
 */
package app.effects

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.PopupWindow

/**
 * 带动画效果的PopupWindow
 * 处理动画效果和状态管理
 */
@SuppressLint("UseKtx")
class AnimatedPopupWindow : PopupWindow() {

    var isDismissing = false
        private set
    private var dismissAnimator: ObjectAnimator? = null
    var anchorView: View? = null

    override fun dismiss() {
        if (anchorView == null) {
            super.dismiss()
            return
        }

        // isDismissing blocks repeat calls while the animation runs. Only the end listener clears
        // it.
        if (isDismissing || !isShowing) return
        isDismissing = true
        dismissAnimator?.cancel()

        // 创建向上丢出的动画
        dismissAnimator = ObjectAnimator.ofFloat(anchorView, "translationY", 0f, -anchorView!!.height.toFloat()).apply {
            duration = 250L
            interpolator = AccelerateInterpolator()
        }
        
        // 创建透明度动画
        val alphaAnimator = ObjectAnimator.ofFloat(anchorView, "alpha", 1f, 0f).apply {
            duration = 250L
        }
        
        // 动画结束后真正关闭窗口
        dismissAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isDismissing = false
                // This is the base PopupWindow dismissal, so it does not re-enter the animated
                // override.
                super@AnimatedPopupWindow.dismiss()
            }
        })
        
        dismissAnimator?.start()
        alphaAnimator.start()
    }
}
