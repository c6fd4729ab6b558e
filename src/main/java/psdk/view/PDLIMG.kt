/*
 * Image view that reads a dark and a light image resource from its XML attributes and lets
 * PassportUtils.setImageResourceByMode pick between them.
 */
package psdk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import org.velreren.android.video.ui.account.R
import app.passport.login.PassportUtils

class PDLIMG : ImageView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs,
                R.styleable.PDLIMG, 0, 0)
        // An attribute left out of the layout yields resource id 0.
        val srcDark = a.getResourceId(R.styleable.PDLIMG_dark_image_src, 0)
        val srcLight = a.getResourceId(R.styleable.PDLIMG_light_image_src, 0)
        PassportUtils.setImageResourceByMode(this, srcDark, srcLight)
        // Recycling the typed array after reading releases it; the ids were already copied out.
        a.recycle()
    }
}
