/*
 * Reconciles an existing icon view with new inputs. It reloads and pauses only when the asset
 * changed, and sets the clamped progress only when it differs.
 */
package cmp.lottie

import android.graphics.PorterDuffColorFilter
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath

class LottieViewUpdater(
    private val assetName: String,
    private val progress: Float,
    private val colorFilter: PorterDuffColorFilter?,
) : (LottieView) -> Unit {
    override fun invoke(view: LottieView) {
        if (view.assetName != assetName) {
            view.setAnimation(assetName)
            view.pauseAnimation()
        }
        val currentProgress = progress.coerceIn(0f, 1f)
        if (view.progress != currentProgress) {
            view.progress = currentProgress
        }
        // A color callback is registered on every call, so the last tint given always replaces any
        // earlier one on the same key path and property.
        if (colorFilter != null) {
            view.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, ColorFilterValueCallback(colorFilter))
        } else {
            view.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, NullValueCallback())
        }
    }
}
