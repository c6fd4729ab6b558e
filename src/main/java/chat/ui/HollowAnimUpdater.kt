/*
 * Applies each animation frame in one of two ways chosen by type: for TYPE_SEND_BTN_WIDTH the
 * sender is a GroupChatFragment whose send button width follows the animated Int while its alpha
 * tracks progress from fromValue to toValue; for any other type the sender is a HollowAnimViewV2
 * whose four anchor rectangles are rebuilt from originRect and redrawn. The sender is cast on
 * every update, so it must match the type.
 */
package chat.ui

import android.animation.ValueAnimator
import android.view.View
import debug.DebugLog
import org.velreren.basecard.v3.widget.HollowAnimViewV2

/**
 * 动画更新分发器：type 为 TYPE_SEND_BTN_WIDTH 时更新发送按钮的宽度与透明度，
 * 其余 type 按动画值更新 HollowAnimViewV2 的各锚点矩形。
 */
class HollowAnimUpdater(
    private val fromValue: Int,
    private val toValue: Int,
    private val type: Int,
    private val sender: Any
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            TYPE_SEND_BTN_WIDTH -> {
                val mSender = sender as GroupChatFragment
                val value = animation.animatedValue as Int
                val sendBtn = mSender.sendBtn
                if (sendBtn != null) {
                    val layoutParams = sendBtn.layoutParams
                    // Reassigning layoutParams, not just mutating them, makes the button request a
                    // layout with the new width.
                    if (layoutParams != null) {
                        layoutParams.width = value
                    }
                    sendBtn.layoutParams = layoutParams
                }
                mSender.sendBtn?.visibility = View.VISIBLE
                // Alpha is progress through the width range: from 0 to 200 with value 50 gives 50
                // / 200 = 0.25.
                mSender.sendBtn?.alpha = (value - fromValue).toFloat() / (toValue - fromValue)
            }

            else -> {
                val mSender = sender as HollowAnimViewV2
                val delta = animation.animatedValue as Int
                val slideOffset = mSender.slideOffset
                val rectLB = mSender.bottomLeftRect
                val rectRB = mSender.bottomRightRect
                // Until the animated value passes slideOffset the rectangles are left as they are
                // and nothing is invalidated.
                if (delta > slideOffset) {
                    // 超出 slideOffset 的部分用于扩展矩形
                    val interpolation = (delta - slideOffset).toFloat()
                    // Lower rectangle height scales the overshoot by fromValue/toValue: fromValue
                    // 20, toValue 40, delta 30 and slideOffset 10 give interpolation 20 and radius
                    // 10.
                    val radius = (fromValue.toFloat() / toValue * interpolation).toInt()
                    // In top-rect mode the left pair sits on originRect and the right pair grows
                    // rightward from slideOffset past its right edge; otherwise the right pair
                    // sits on originRect and the left pair grows leftward.
                    if (mSender.useTopRects) {
                        val rectLT = mSender.topLeftRect
                        rectLT.left = mSender.originRect.left
                        rectLT.right = mSender.originRect.right
                        rectLT.top = mSender.originRect.top
                        rectLT.bottom = mSender.originRect.bottom
                        val rectRT = mSender.topRightRect
                        rectRT.left = mSender.originRect.right + slideOffset
                        rectRT.right = rectRT.left + interpolation
                        rectRT.top = mSender.originRect.top
                        rectRT.bottom = mSender.originRect.bottom

                        rectLB.left = mSender.originRect.left
                        rectLB.right = mSender.originRect.right
                        rectLB.top = mSender.originRect.bottom + mSender.pendingSpacing
                        rectLB.bottom = rectLB.top + radius

                        rectRB.left = mSender.originRect.right + slideOffset
                        // rectRT.left equals originRect.right + slideOffset here, so the lower
                        // right rectangle ends where the upper right one does.
                        rectRB.right = rectRT.left + interpolation
                        rectRB.top = mSender.originRect.bottom + mSender.pendingSpacing
                        rectRB.bottom = rectLB.top + radius
                    } else {
                        val rectLT = mSender.topLeftRect
                        rectLT.left = mSender.originRect.left - slideOffset - interpolation
                        rectLT.right =
                            mSender.originRect.left - slideOffset
                        rectLT.top = mSender.originRect.top
                        rectLT.bottom = mSender.originRect.bottom

                        val rectRT = mSender.topRightRect
                        rectRT.left = mSender.originRect.left
                        rectRT.right = mSender.originRect.right
                        rectRT.top = mSender.originRect.top
                        rectRT.bottom = mSender.originRect.bottom

                        rectLB.left = mSender.originRect.left - slideOffset - interpolation
                        rectLB.right = mSender.originRect.left - slideOffset
                        rectLB.top = mSender.originRect.bottom + mSender.pendingSpacing
                        rectLB.bottom = rectLB.top + radius

                        rectRB.left = mSender.originRect.left
                        rectRB.right = mSender.originRect.right
                        rectRB.top = mSender.originRect.bottom + mSender.pendingSpacing
                        rectRB.bottom = rectRB.top + radius

                        // markView shifts left by the anchor width minus the new top-left edge,
                        // plus slideOffset; anchorView must be non-null whenever markView is.
                        if (mSender.markView != null) {
                            mSender.markView!!
                                .translationX = (-(mSender.anchorView!!.width - mSender.topLeftRect
                                .left) - mSender.slideOffset).toFloat()
                        }
                    }
                    if (DebugLog.enabled) {
                        DebugLog.infoFormat(
                            mSender.logTag,
                            "moveByRightTopAnchor RT:" + mSender.topRightRect,
                            " RB:" + rectRB,
                            " LT:" + mSender.topLeftRect
                        )
                    }
                    mSender.invalidate()
                } else {
                    if (!mSender.useTopRects) {
                        // Before the threshold, in the non-top mode markView follows the animated
                        // value leftward: delta 8 gives translationX -8.
                        mSender.markView
                            ?.translationX = (-delta).toFloat()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Only 0 selects the send-button path; any other type takes the hollow-view path.
         */
        private const val TYPE_SEND_BTN_WIDTH = 0
    }
}
