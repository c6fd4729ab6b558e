/*
 * A Lottie view that records the last name passed to setAnimation, so updaters can skip reloading
 * an unchanged asset.
 */
package cmp.lottie

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

class LottieView : LottieAnimationView {
    var assetName: String? = null
        private set

    constructor(context: Context) : this(context, null, 0)
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttrs: Int = 0) : super(context, attrs, defStyleAttrs)

    override fun setAnimation(animationName: String?) {

        // The name is set before super loads the asset.
        assetName = animationName
        super.setAnimation(animationName)
    }
}
