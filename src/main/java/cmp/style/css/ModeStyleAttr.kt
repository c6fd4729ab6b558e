/*
 * A static component style that puts the mode into colorAttr. A null or empty mode leaves it
 * unset.
 */
package cmp.style.css

import android.text.TextUtils
import com.velreren.qyui.style.css.QYCAttr
import ui.css.ComponentStyle

class ModeStyleAttr(mode: String?) : ComponentStyle() {
    init {
        staticFlag = true

        if (!TextUtils.isEmpty(mode)) {
            colorAttr = QYCAttr("mode", mode!!)
        }
    }
}
