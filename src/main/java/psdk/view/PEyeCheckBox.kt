/*
 * Check box that replaces its background with one of two vector drawables on each setChecked. The
 * drawable is tinted with a color chosen by PassportUtils.isMockClient.
 */
package psdk.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import org.velreren.android.video.ui.account.R
import app.passport.login.PassportUtils

class PEyeCheckBox : AppCompatCheckBox {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        // Any exception while loading or tinting is swallowed, leaving the previous background in
        // place.
        try {
            var drawable: Drawable?
            if (checked) {
                drawable = context.resources.getDrawable(R.drawable.vector_base_preview)
            } else {
                drawable = context.resources.getDrawable(R.drawable.vector_base_preview_prihibit)
            }
            val tintColor = if (PassportUtils.isMockClient()) 0x59FFFFFF else 0x59000000
            // SRC_IN keeps the drawable's shape and paints it entirely in the tint color.
            drawable!!.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
            background = drawable
        } catch (ignored: java.lang.Exception) {
        }
    }
}
