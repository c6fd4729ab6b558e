/*
 * Shows a page that offers to verify a login by sending an SMS from the user's phone number.
 * createView inflates a layout chosen by orientation and fills phoneNumber and areaCode from the
 * arguments or the shared PrefetchSession. It then shows the number in bold larger text, binds the
 * alternative-login view and wires both buttons. jumpToNextPage, which initViews calls, forwards
 * the same number and area code to SmsLoginFragment2.
 */
package app.login.lite

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.iqiyi.pui.lite.LiteOtherLoginView
import app.auth.FontScaleHelper
import app.login4.LoginState
import org.velreren.android.video.ui.account.R
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.login5.PrefetchSession
import app.passport.trace.LoginStatistics

class SmsVerifySubmitFragment : BaseVerifyFragment() {
    @JvmField
    var contentView: View? = null
    @JvmField
    var submitByCurrentPhone: TextView? = null
    @JvmField
    var submitByOther: TextView? = null
    @JvmField
    var phoneInfo: TextView? = null
    /**
     * Set in createView and passed on unchanged by jumpToNextPage.
     */
    @JvmField
    var phoneNumber: String? = null
    @JvmField
    var areaCode: String? = null
    @JvmField
    var otherLoginView: LiteOtherLoginView? = null

    override fun getRpage(): String {
        return "duanxin_sx"
    }

    override fun getPageType(): Int {
        return 4
    }

    override fun onPageReady() {
        PingbackUtils.sendPassportPingbackAsync("sxdx_dxsx_qx", "duanxin_sx")
    }

    override fun createView(bundle: Bundle?): View {
        // Landscape and portrait use separate layouts, but the same view ids are looked up in
        // both.
        contentView = if (activity.isLandscapeMode()) {
            View.inflate(activity, R.layout.psdk_lite_up_sms_verify_land, null)
        } else {
            PassportUtils.mainHandler
            FontScaleHelper.applyFontType()
            View.inflate(activity, R.layout.psdk_lite_up_sms_verify_2024, null)
        }

        // 优先从bundle中获取，没有bundle时再从prefetch中获取
        val arguments = getArguments()
        // When arguments exist, they win even if their values are missing, and the session is not
        // consulted.
        if (arguments != null) {
            phoneNumber = PassportUtils.getSafeString(arguments, "phoneNumber")
            areaCode = arguments.getString("areaCode")
        } else {
            val session = PrefetchSession.InstanceHolder.instance
            phoneNumber = session.pTokenHolder
            areaCode = session.uname
        }

        contentView?.run {
            submitByCurrentPhone = findViewById(R.id.submit_by_current_phone)
            submitByOther = findViewById(R.id.submit_by_other)
            phoneInfo = findViewById(R.id.up_sms_verify_phone_info)
            // If the number is invalid, phoneInfo keeps whatever text the layout gives it.
            if (!PassportUtils.isInvalidString(phoneNumber)) {
                val orgText = activity.getString(
                    R.string.psdk_up_sms_lite_phone_info,
                    "+" + (if (PassportUtils.isInvalidString(areaCode)) "86" else areaCode) + " " + phoneNumber
                )
                val spannable = SpannableString(orgText)
                val textSize = AbsoluteSizeSpan(PassportUtils.dpToPxWithContext(activity, 19f))
                val textStyle = StyleSpan(Typeface.BOLD)
                // Styling starts at index 4, so the first four characters of the formatted string
                // keep normal size and weight, and the rest become 19dp and bold.
                spannable.setSpan(textSize, 4, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(textStyle, 4, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                phoneInfo?.text = spannable
                // Screen readers get this fixed sentence with the raw number, not the styled
                // label.
                phoneInfo?.contentDescription = "验证码获取条数已达上限，请使用手机号${phoneNumber}发送短信验证"
            }
            otherLoginView = findViewById(R.id.lite_other_login_way_view)
            otherLoginView?.bind(this@SmsVerifySubmitFragment,
                accountHelper,
                0,
                "duanxin_sx")

            // The alternative-login view is only forced visible when the shared retryCount equals
            // 68; otherwise it keeps its layout visibility.
            if (LoginState.SingletonHolder.INSTANCE.retryCount == 68) {
                otherLoginView?.visibility = View.VISIBLE
            }

            submitByCurrentPhone?.setOnClickListener(VcodeClickListener(this@SmsVerifySubmitFragment))
            submitByOther?.setOnClickListener(OtherLoginClickListener(this@SmsVerifySubmitFragment))

            FontScaleHelper.applyFontType()
        }
        PingbackUtils.sendPingbackAsync("duanxin_sx")
        // This flag is set on the shared session every time the view is created.
        PrefetchSession.InstanceHolder.instance.isThirdPartyLogin = true
        return contentView!!
    }

    fun jumpToNextPage() {
        LoginStatistics.sendLoginCancel("duanxin_sx")

        PingbackUtils.sendPassportPingbackWithRseat(
            "sxdx_dxsx_qx", "Passport", "duanxin_sx"
        )

        // These keys match the ones createView reads, so the next page receives the same number
        // and area code.
        val arg = Bundle()
        arg.putBoolean("PSDK_RESET_PROTOCOL_IN_SMS_PAGE", false)
        arg.putString("phoneNumber", phoneNumber)
        arg.putString("areaCode", areaCode)
        arg.putBoolean("phone_need_encrypt", true)
        SmsLoginFragment2.openSmsLoginWithArgs(activity, arg)
    }

    override fun initViews() {
        // Goes straight to the next page.
        jumpToNextPage()
    }
}
