/*
 * Check box whose background switches between selected and unselected icons, dark or light as
 * PassportUtils.isMockClient decides. It sends a passport pingback each time it is set to checked.
 * setRPage supplies the rseat value for that pingback; otherwise a fixed value is used.
 */
package psdk.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import org.velreren.android.video.ui.account.R
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils

class PCheckBox : AppCompatCheckBox {
    private var rPage: String? = null
    /**
     * The two-argument constructor passes -1 as defStyleAttr.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    /**
     * Runs on every setChecked call, so a pingback goes out each time checked is true, even if the
     * box was already checked.
     */
    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        if (checked) {
            val selectedIconDarkId = R.drawable.psdk_base_selected_36_icon_dark
            val selectedIconLightId = R.drawable.psdk_base_selected_36_icon
            if (PassportUtils.isMockClient()) {
                setBackgroundResource(selectedIconDarkId)
            } else {
                setBackgroundResource(selectedIconLightId)
            }
            // When rPage is unset or rejected by PassportUtils.isInvalidString, the fixed rseat
            // "pssdkhf-ph" is sent instead.
            if (!PassportUtils.isInvalidString(rPage)) {
                PingbackUtils.sendPassportPingbackWithRseat("pssdkhf-xy", "Passport", rPage)
            } else {
                PingbackUtils.sendPassportPingbackWithRseat("pssdkhf-xy", "Passport", "pssdkhf-ph")
            }
        } else {
            val unselectedIconDarkId = R.drawable.psdk_base_select_36_icon_dark
            val unselectedIconLightId = R.drawable.psdk_base_select_36_icon
            if (PassportUtils.isMockClient()) {
                setBackgroundResource(unselectedIconDarkId)
            } else {
                setBackgroundResource(unselectedIconLightId)
            }
        }
    }

    fun setRPage(page: String?) {
        rPage = page
    }

}
