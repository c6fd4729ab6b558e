/*
 * Fades a black-based backdrop on the join screen's root view while an animator runs, turning each
 * animated value into a background color.
 */
package app.chat.ui

import android.animation.ValueAnimator
import app.graphics.ColorUtils2
import com.iqiyi.interact.wechat.chat.activity.JoinChatActivity

internal class JoinChatFadeListener(val activity: JoinChatActivity) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val v = activity.rootView
        if (v != null) {
            // The value must be a Float or the cast throws. It is halved, so 1.0 gives 0.5 and 0.4
            // gives 0.2 as the alpha argument.
            val fraction = animation.getAnimatedValue() as Float
            v.setBackgroundColor(ColorUtils2.withAlpha(fraction * 0.5f, ColorUtils2.parseColorOrDefault(0, "#000000")))
        }
    }
}
