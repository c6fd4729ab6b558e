/*
 * Page where the user enters a phone number to receive an SMS code, with region selection and a
 * loading state on the submit button. createView builds a LiteVerifyController presenter and hands
 * it the views and listeners. It reads arguments, clears login state, and then either handles
 * state directly (second-inspect mode) or runs a verify-switch check with a loading message.
 * requestSmsCode sends the code through PassportLoginManager with VerifyCallback. The callback
 * resets loading and the button, then moves on to VerifySmsFragment, an upstream-SMS page, a slide
 * verification or a toast. onActivityResult handles the region picker (code 0) and the slide
 * result (code 1501), and forwards other codes to the presenter's api. Subclasses change behaviour
 * through getContentView, isUsingSecondInspect, onNextVerifyPage and onPhoneSent.
 */
package app.login.lite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.auth.TipHelper
import app.design.AuthTypeUtils
import app.login5.PassportLoginManager
import app.login5.PrefetchSession
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.passport.trace.LoginStatState
import app.passport.trace.LoginStatistics
import app.passport.trace.TraceManager
import app.passport.util.PassportManager
import app.theme2.ColorSchemeHolder
import app.verify2.ButtonEnableWatcher
import app.verify2.CloseClickListener
import app.verify2.LiteVerifyController
import app.verify2.RegionClickListener
import com.iqiyi.evvolio.publish.dialogue.MultiCallback
import com.iqiyi.passportsdk.bean.Region
import com.velreren.share.helper.IdlLibVerifier
import logout.PassportHelper
import login.match.AccountViewUtils
import org.velreren.android.video.ui.account.R
import org.velreren.basecore.widget.CircleLoadingView
import passport.account2.StatusCallback
import passport.verify.ActionCallback
import passport.verify.PhoneVerifyHelper
import passport.verify.SmsCodeController

/**
 * 验证码登录的输入页面
 *
 */
open class VerifyPhoneFragment : LiteBaseFragment() {

    @JvmField
    var contentView: View? = null

    @JvmField
    var phoneEdit: EditText? = null

    var submitView: TextView? = null

    var extraTextView: TextView? = null

    /**
     * Dial code without the plus sign; "86" and "886" change length rules. Set from arguments, the
     * last saved region, the default "86" or the region picker.
     */
    var areaCode: String? = null

    /**
     * Filled only by a successful slide-verification result and sent only when requestSmsCode is
     * called with canUpsms true.
     */
    var token: String? = null

    var regionChoiceView: TextView? = null

    /**
     * Taken from arguments, overwritten by getPhoneInput on each send, and reset to "" in
     * initRegion when not numeric.
     */
    var phoneNumber: String? = null

    var loadingView: CircleLoadingView? = null

    /**
     * Read from the FROM_SECOND_INSPECT argument; false when the key is missing.
     */
    var fromSecondInspect = false


    open fun getContentView(): View {
        return View.inflate(
            activity,
            R.layout.psdk_lite_verify_phone, null
        )
    }

    override fun getRpage(): String {
        return "ol_verification_phone"
    }


    /**
     * The presenter is created and assigned before any view wiring, because every listener and
     * view slot below dereferences it with !!.
     */
    override fun createView(savedInstanceState: Bundle?): View {
        contentView = getContentView()
        val activity = activity
        val controller = LiteVerifyController()
        controller.activity = activity
        controller.page = this
        presenter = controller
        PingbackUtils.sendPingbackAsync(rpage)
        contentView!!.apply {
            presenter!!.layoutCode = findViewById<ViewGroup>(R.id.phone_my_account_edit_phone_layout)
            presenter!!.layoutSent = findViewById<ViewGroup>(R.id.psdk_inspect_verify_layout)
            presenter!!.layoutInspect = findViewById<ViewGroup>(R.id.psdk_rl_forbidden)
            findViewById<View>(R.id.psdk_on_key_verify).setOnClickListener(presenter!!)
            findViewById<View>(R.id.psdk_tv_change_accout).setOnClickListener(presenter!!)
            presenter!!.phoneText = findViewById<TextView>(R.id.psdk_tv_secure_phonenum)
            presenter!!.actionView = findViewById<TextView>(R.id.psdk_tv_protocol)

            loadingView = findViewById(R.id.loading_view)
            val colorScheme = ColorSchemeHolder.instance.colorScheme
            val accentGreen = colorScheme.accentGreen
            // The loading colour is changed only when the scheme's accentGreen is non-empty;
            // otherwise the view keeps its own colour.
            if (!TextUtils.isEmpty(accentGreen)) {
                loadingView!!.setLoadingColor(
                    PassportUtils.parseColorOrDefault(
                        0,
                        accentGreen
                    )
                )
            }
            submitLayout = findViewById(R.id.rl_btl)
            secondSubmitView = findViewById(R.id.tv_submit2)
            submitView = findViewById(R.id.tv_submit)
            regionChoiceView = findViewById(R.id.phone_my_account_region_choice)
            findViewById<View>(R.id.phone_my_account_region_choice).setOnClickListener(RegionClickListener(presenter!!))

            phoneEdit = findViewById(R.id.et_phone)
            phoneEdit!!.addTextChangedListener(ButtonEnableWatcher(presenter!!))
            submitLayout!!.setOnClickListener(retryClickListener)

            // Submit starts disabled; onActivityResult re-enables the layout only for a valid
            // number, and setSubmitButtonStyle(1 or 2) re-enables the text.
            submitView!!.isEnabled = false
            submitLayout!!.isEnabled = false

            findViewById<View>(R.id.iv_close).setOnClickListener(CloseClickListener(presenter!!))


            if (arguments != null) {
                val bundle = arguments!!
                fromSecondInspect = bundle.getBoolean(FROM_SECOND_INSPECT)

                phoneNumber = bundle.getString("phoneNumber")
                areaCode = bundle.getString("areaCode")
                bundle.getString("areaName")
            }

            // api must be set here because onActivityResult forwards unknown request codes to it.
            presenter!!.api = SmsCodeController(activity, this@VerifyPhoneFragment)

            PassportHelper.clearLoginState()

            presenter!!.verifyManager = PhoneVerifyHelper()
            // Second-inspect mode skips the verify-switch check and its loading message.
            if (fromSecondInspect) {
                presenter!!.handleState(false)
            } else {
                activity.showLoadingMessage(null, true)
                presenter!!.verifyManager.checkVerifySwitch(
                    activity, MultiCallback(
                        presenter!!
                    )
                )
            }
            // Runs after the arguments are read, so an areaCode passed in arguments takes
            // precedence over the saved region.
            initRegion()
        }

        return contentView!!
    }

    /**
     * Replaces all existing filters: 11 characters for "86", 50 for any other code, including
     * null.
     */
    fun applyPhoneLengthFilter() {
        if ("86" == areaCode) {
            phoneEdit?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        } else {
            phoneEdit?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
        }
    }

    /**
     * Passed as the target of slide verification so a subclass can receive the result in another
     * fragment.
     */
    open val fragment: Fragment
        get() = this

    open fun onNextVerifyPage() {}

    /**
     * When the field shows the masked form of the prefetched pTokenHolder number, the real number
     * is returned instead. If the field text equals formatPhoneMasked of that number, the unmasked
     * number is sent; any other text, masked or not, is returned as typed.
     */
    open fun getPhoneInput(): String {
        val phone = phoneEdit!!.text.toString()
        val pTokenPhone = PrefetchSession.InstanceHolder.instance.pTokenHolder
        if (!PassportUtils.isInvalidString(phone) && phone.contains("*")) {
            val maskedPhone = PassportUtils.formatPhoneMasked("", pTokenPhone, "****")
            if (maskedPhone == phone) {
                return pTokenPhone
            }
        }
        return phone
    }

    /**
     * Stores the number from getPhoneInput in phoneNumber so the callbacks and follow-up bundles
     * use it; the slide token is sent only when canUpsms is true, otherwise null.
     */
    fun requestSmsCode(phoneNumber: String?, showLoading: Boolean, canUpsms: Boolean) {
        if (showLoading) {
            showLoading()
        }
        this.phoneNumber = getPhoneInput()
        val callback = verifyCallback
        if (canUpsms) {
            PassportLoginManager.getInstance()
            PassportLoginManager.sendSmsCode(AuthTypeUtils.getDefaultSizeForType(pageType), this.phoneNumber, areaCode, token, callback)
        } else {
            PassportLoginManager.getInstance()
            PassportLoginManager.sendSmsCode(AuthTypeUtils.getDefaultSizeForType(pageType), this.phoneNumber, areaCode, null, callback)
        }
    }

    /**
     * 初始化地区数据
     */
    fun initRegion() {
        // Precedence: existing areaCode, then the last saved region code, then "86". With no
        // argument and no saved region, the field shows "+86" and the 11-character limit applies.
        val areaCode = IdlLibVerifier.getLastRegionCode()
        val areaName = IdlLibVerifier.getLastRegionName()
        if (TextUtils.isEmpty(this.areaCode)) {
            if (!TextUtils.isEmpty(areaCode)) {
                this.areaCode = areaCode
            } else {
                PassportManager.getConfig()
                this.areaCode = "86"
                activity.getString(R.string.psdk_phone_my_setting_region_mainland)
            }
        }
        regionChoiceView!!.setText("+" + this.areaCode)
        applyPhoneLengthFilter()

        // A numeric phone number prefills the field with the cursor at its end; anything else
        // clears the stored number.
        if (!PassportUtils.isNotNumeric(phoneNumber)) {
            phoneEdit!!.setText(phoneNumber)
            phoneEdit!!.setSelection(phoneEdit!!.text.length)
        } else {
            phoneNumber = ""
        }
    }

    open val isUsingSecondInspect: Boolean
        // 子类实现
        get() = false

    /**
     * Checks the raw field length: exactly 11 for "86", exactly 10 for "886", non-empty otherwise.
     * A masked prefill is counted by its displayed characters.
     */
    fun isPhoneValid(): Boolean {
        return if ("86" == areaCode) {
            phoneEdit!!.text.length == 11
        } else if ("886" == areaCode) {
            phoneEdit!!.text.length == 10
        } else {
            phoneEdit!!.text.length != 0
        }
    }

    open fun retryRequest() {
        presenter!!.requestCode()
    }

    /**
     * Re-attached in hideLoading; in Android, setOnClickListener also makes the view clickable
     * again after showLoading turned that off.
     */
    val retryClickListener: View.OnClickListener = ActionClickListener(this, 0)

    /**
     * Being an inner class instance, it reads phoneNumber, areaCode and pageType when a callback
     * fires, not when the request was made.
     */
    val verifyCallback = VerifyCallback()

    /**
     * Every callback hides loading and sets button style 2, so the user can retry after any
     * outcome.
     */
    inner class VerifyCallback : StatusCallback {

        override fun onNetworkError() {
            hideLoading()
            setSubmitButtonStyle(2)
            PingbackUtils.sendPassportPingbackAsync("psprt_timeout", rpage)
            TipHelper.showToastRes(R.string.psdk_net_err, activity)
        }

        // The bundle carries the phone, area code and this page's pageType. hasPendingLogin is
        // cleared before navigating. When isUsingSecondInspect is true, navigation is left to
        // onNextVerifyPage and the bundle goes unused.
        override fun onSuccess() {
            hideLoading()
            // onPhoneSent runs before the toast and navigation, letting subclasses record the sent
            // number first.
            onPhoneSent(phoneNumber)
            TipHelper.showToast(activity, "验证码已发送")
            setSubmitButtonStyle(2)

            LoginStatistics.sendSmsQualityPingback("sms_send", "0")

            val next = Bundle()
            next.putString("phoneNumber", phoneNumber)
            next.putString("areaCode", areaCode)
            next.putInt("page_action_vcode", this@VerifyPhoneFragment.pageType)
            PrefetchSession.InstanceHolder.instance.hasPendingLogin = false

            if (isUsingSecondInspect) {
                onNextVerifyPage()
            } else {
                VerifySmsFragment().apply {
                    arguments = next
                    showFragment(this@VerifyPhoneFragment.activity, "LiteSmsVerifyUI")
                }
            }
        }

        // An invalid msg falls back to the over-limit tip. If pageType is not a permission request
        // code, only a toast is shown. Otherwise an unchecked protocol box shows a bubble and
        // stops; with it checked or absent, the trace and stats are recorded and the upstream-SMS
        // page opens with phone and area code.
        override fun onCodeError(code: String, msg: String) {
            hideLoading()
            setSubmitButtonStyle(2)
            AccountViewUtils.hideSoftInputFromActivity(activity)
            PingbackUtils.sendPassportPingbackAsync("psprt_P00174", rpage)
            val tip = if (PassportUtils.isInvalidString(msg)) {
                activity.getString(R.string.psdk_sms_over_limit_tips)
            } else {
                msg
            }
            if (!activity.isPermissionRequestCode(pageType)) {
                TipHelper.showToast(activity, tip)
            } else {
                val box = checkBox
                if (box != null && !box.isChecked) {
                    TipHelper.showBubbleTip(activity, box, R.string.psdk_not_select_protocol_info)
                    return
                }
                TraceManager.getInstance()
                val statState = LoginStatState.INSTANCE
                TraceManager.reportLoginTrace("psms", statState, "goToUpSms")
                LoginStatistics.sendSmsQualityPingback("sms_limit", "0")
                LoginStatistics.sendLoginBegin("sl_upsms", "upsms")
                statState.setUsername(phoneNumber)
                statState.recordResult(code, msg, "ssc_authcode")
                val bundle = Bundle()
                bundle.putString("phoneNumber", phoneNumber)
                bundle.putString("areaCode", areaCode)
                SmsVerifySubmitFragment().apply {
                    arguments = bundle
                    showFragment(this@VerifyPhoneFragment.activity, "LiteUpSmsVerifyUI")
                }
            }
        }

        override fun onFailure(code: String, msg: String) {
            PingbackUtils.sendPsprtPingback(rpage, true, code)
            hideLoading()
            setSubmitButtonStyle(2)
            AccountViewUtils.hideSoftInputFromActivity(activity)
            val authListener = PrefetchSession.InstanceHolder.instance.authListener
            // Code "P00223" with an auth level other than 3 starts slide verification under
            // request code 1501; its result stores the token and resends with canUpsms true. Any
            // other failure shows the server message and logs a login failure.
            if ("P00223" == code && authListener.level != 3) {
                AccountViewUtils.startSlideVerifyForLanviRio(
                    activity,
                    fragment,
                    1501,
                    authListener.token,
                    AuthTypeUtils.getDefaultSizeForType(pageType),
                    phoneNumber
                )
            } else {
                TipHelper.showToast(activity, msg)
                LoginStatistics.sendLoginFailed(rpage)
            }
        }
    }

    /**
     * Style 0 disables the button with tertiary text, 1 enables it with greenOverlay, 2 enables it
     * with greenSurface; other values and a null submitView change nothing.
     */
    open fun setSubmitButtonStyle(style: Int) {
        val button = submitView ?: return
        val colorScheme = ColorSchemeHolder.instance.colorScheme
        when (style) {
            0 -> {
                button.isEnabled = false
                button.setTextColor(
                    PassportUtils.parseColorOrDefault(
                        0,
                        colorScheme.textTertiary
                    )
                )
            }
            1 -> {
                button.isEnabled = true
                button.setTextColor(
                    PassportUtils.parseColorOrDefault(
                        0,
                        colorScheme.greenOverlay
                    )
                )
            }
            2 -> {
                button.isEnabled = true
                button.setTextColor(
                    PassportUtils.parseColorOrDefault(
                        0,
                        colorScheme.greenSurface
                    )
                )
            }
            else -> {}
        }

    }

    var secondSubmitView: TextView? = null

    var submitLayout: View? = null

    /**
     * Requires createView to have run, since submitView is dereferenced with !!; it swaps the
     * spinner and secondary label back to the main submit text.
     */
    open fun hideLoading() {
        submitLayout?.setOnClickListener(retryClickListener)
        loadingView?.visibility = View.GONE
        secondSubmitView?.visibility = View.GONE
        submitView!!.visibility = View.VISIBLE
    }


    /**
     * Blocks clicks on the layout and shows the spinner and secondary label in place of the submit
     * text.
     */
    open fun showLoading() {
        submitLayout?.isClickable = false
        secondSubmitView?.visibility = View.VISIBLE
        loadingView?.visibility = View.VISIBLE
        submitView!!.visibility = View.GONE
    }

    /**
     * This value feeds AuthTypeUtils.getDefaultSizeForType and is passed as page_action_vcode to
     * the next page.
     */
    override fun getPageType(): Int {
        return 9
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Region picker result: the region's city becomes the area code and its province the
            // saved name. The length filter is reapplied and the button is restyled, while the
            // layout is enabled only for a valid number. Picking "886" with ten digits already
            // typed therefore enables submit at once.
            0 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val region = data!!.getParcelableExtra<Region>("region")
                    if (region != null) {
                        areaCode = region.city
                        regionChoiceView!!.text = "+$areaCode"
                        applyPhoneLengthFilter()
                        if (isPhoneValid()) {
                            setSubmitButtonStyle(2)
                        } else {
                            setSubmitButtonStyle(1)
                        }
                        submitLayout?.isEnabled = isPhoneValid()
                        IdlLibVerifier.setLastRegionCode(areaCode)
                        IdlLibVerifier.setLastRegionName(region.province)
                        AccountViewUtils.focusAndShowSoftInput(activity, phoneEdit)
                    }
                }
            }
            1501 -> {
                if (resultCode == Activity.RESULT_OK) {
                    token = data?.getStringExtra("token")
                    // Resends with loading shown and the new token included.
                    requestSmsCode("", true, true)
                }
            }
            else -> data?.let {
                if (Activity.RESULT_OK == resultCode) {
                    val controller = presenter
                    val smsController = controller!!.api
                    val resultCallback = ActionCallback { controller.showInspecting() }
                    smsController.handleResult(it, requestCode, resultCallback)
                }
            }
        }
    }

    override fun initViews() {
        clearAndFinish()
    }

    /**
     * Set in createView; most uses dereference it with !!, so they require createView to have run
     * first.
     */
    var presenter: LiteVerifyController? = null

    open fun onPhoneSent(phoneNumber: String?) {}

    /**
     * FROM_SECOND_INSPECT is the argument key read in createView to choose second-inspect mode.
     */
    companion object {


        /**
         * 二次验证配置
         */
        const val FROM_SECOND_INSPECT = "from_second_inspect"

    }
}
