/*
 * Sets up a page listing authorised apps with a single honor_app_auth_layout entry. onViewCreated
 * gives the entry its click listener, draws its logo as a 48 dp bitmap with 12 dp rounded corners,
 * and sends a pingback.
 */
package devicemanage

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.graphics.BitmapUtils
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import com.iqiyi.psdk.exui.R
import pagestack.BasePassportPage

class HonorAuthAppListPage  : BasePassportPage() {
    override fun getRpage(): String = "authAppListPage"

    override fun getLayoutId(): Int = R.layout.auth_app_list_layout

    override fun shouldApplyInsets(): Boolean = false

    override fun getPageId(): String = "PhoneAuthAppListPage: "

    override fun onViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(contentView, savedInstanceState)
        val honorAppList = contentView.findViewById<LinearLayout>(com.iqiyi.psdk.exui.R.id.honor_app_auth_layout)
        honorAppList.setOnClickListener(RongyaoClickListener())

        // Any failure while decoding, scaling or rounding the logo is swallowed. The image view
        // keeps its layout content, and the pingback below is still sent.
        try {
            val options = BitmapFactory.decodeResource(activity.resources, com.iqiyi.psdk.exui.R.drawable.honor_calendar_logo_rec)
            val iv = contentView.findViewById<ImageView>(com.iqiyi.psdk.exui.R.id.honor_app_auth_iv)
            // The logo is scaled to a 48 dp square with filtering before rounding, so the 12 dp
            // radius applies to the final size.
            val image = Bitmap.createScaledBitmap(options, PassportUtils.dpToPx(48f), PassportUtils.dpToPx(48f), true)
            val raundedOptions = BitmapUtils.toRoundedCorners(PassportUtils.dpToPxWithContext(activity, 12f).toFloat(), image)

            iv.setImageBitmap(raundedOptions)
        } catch (e: Exception) {
        }

        // Sent each time the view is created, including after re-creation.
        PingbackUtils.sendPingbackSimple("yingyongshouquan", "rongyao")
    }

}
