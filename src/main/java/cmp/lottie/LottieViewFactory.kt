/*
 * Creates the icon view. It loads the asset and pauses it, so progress alone picks the frame.
 * Progress is clamped into 0..1, for example 1.4 becomes 1.0.
 */
package cmp.lottie

import android.content.Context
import android.graphics.PorterDuffColorFilter
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath

class LottieViewFactory(
    private val assetName: String,
    private val progress: Float,
    private val colorFilter: PorterDuffColorFilter?,
) : (Context) -> LottieView {
    override fun invoke(context: Context): LottieView {
        return LottieView(context).apply {
            setAnimation(this@LottieViewFactory.assetName)
            pauseAnimation()
            setProgress(this@LottieViewFactory.progress.coerceIn(0f, 1f))
            val filter = this@LottieViewFactory.colorFilter
            if (filter != null) {
                // The key path "**" matches every layer, so the filter tints the whole animation.
                addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, ColorFilterValueCallback(filter))
            }
        }
    }
}
