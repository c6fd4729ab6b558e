/*
 * A phone-number and SMS-code login screen for a pad-sized dialog. onCreateContentView builds the
 * view, wires the listeners, picks the region code, pre-fills the phone number and resumes any
 * countdown still running. A send click checks the network and the number, then asks checkAccount2
 * to verify the account. requestSmsLogin sends through PassportLoginManager, and the shared
 * loginCallback handles the reply: a failure can lead to slide verification or an up-SMS dialog,
 * while success stores the send time and starts the CountdownHandler that drives the submit
 * button. The companion's lastSendTime and the PrefetchSession singleton hold state that outlives
 * each instance.
 */
package loginui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.account2.AccountRequests
import device.ResultCallback
import login.match.AccountViewUtils
import login.match.CountdownHandler
import passport.account2.StatusCallback
import com.velreren.share.helper.IdlLibVerifier
import app.common.Logger2
import app.design.AuthTypeUtils
import account.dialog.ToastHelper
import app.login5.PassportLoginManager
import app.login5.PrefetchSession
import passport.login.SportMergeHelper
import network2.NetworkTypeUtils
import org.velreren.android.video.ui.account.R
import app.passport.padverify.SendMsgVerifyDialog
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import psdk.view.PCheckBox
import psdk.view.PE
import psdk.v.PRL
import region.RegionPopup
import app.model7.LoginStorage
import app.theme2.LightColorScheme
import app.passport.util.PassportManager
import app.theme2.ColorSchemeHolder
import app.auth.TipHelper
import app.passport.trace.LoginStatState
import app.passport.trace.LoginStatistics
import app.passport.trace.TraceManager

/**
 * Implements CountdownListener so the countdown handler it owns can call onCountdownTick and
 * onCountdownFinished on this fragment.
 */
class PadSmsLoginFragment : BaseLoginFragment(), CountdownHandler.CountdownListener {
    // 手机号 区号筛选组件
    lateinit var phoneNumLayout: PRL
    // 验证码 区域区域  包含验证码文案和验证码输入
    lateinit var verifyLayout: PRL
    // 错误提示
    var verifyCodeErrText: TextView? = null

    @JvmField
    var phoneInput: EditText? = null
    @JvmField
    var areaCodeInput: PE? = null
    lateinit var regionChoiceText: TextView

    lateinit var phoneClearButton: ImageView
    lateinit var codeClearButton: ImageView
    lateinit var smsLoginButton: TextView
    @JvmField
    var submitButton: TextView? = null

    lateinit var rootView: View

    @JvmField
    var areaCode: String? = null
    @JvmField
    var popup: RegionPopup? = null
    @JvmField
    var phoneNumber: String? = null

    /**
     * Built with this fragment as its listener. sendEmptyMessage(1) starts it, and
     * onCreateContentView sets secondsLeft first when it resumes a countdown.
     */
    @JvmField
    val countdown = CountdownHandler(this)
    @JvmField
    var sendAllowed = true

    /**
     * The steps run in order: network check, read and store the phone number, validate it against
     * the area code, record the username, then send pingbacks. Either failed check shows a toast
     * and returns before the loading message appears.
     */
    @JvmField
    val sendClickListener = View.OnClickListener { v ->
        LoginStatistics.sendLoginBegin("login_page", "psms")
        val activity = activity
        if (!NetworkTypeUtils.isNetworkConnected(activity)) {
            TipHelper.showToastRes(R.string.psdk_net_err, activity)
            return@OnClickListener
        }
        val phoneFromInput = getInputPhoneNumber()
        phoneNumber = phoneFromInput
        if (!PassportUtils.isValidPhoneWithArea(areaCode, phoneFromInput)) {
            TipHelper.showToastRes(R.string.psdk_enter_correct_phonenum, activity)
            return@OnClickListener
        }
        LoginStatState.INSTANCE.setUsername(phoneFromInput)
        LoginStatistics.sendSmsQualityPingback("click_send", "0")
        IdlLibVerifier.setPendingLoginIntent("LoginBySMSUI")
        // A send repeated between 60 and 100 seconds after the last successful one is reported as
        // sms_loss with that count. For example, 75 seconds reports "75", and 101 seconds reports
        // nothing.
        val s = secondsSinceLastSend()
        if (s >= 60 && s <= 100) {
            LoginStatistics.sendSmsQualityPingback("sms_loss", "" + s)
        }
        activity?.showLoadingMessage(null, true)
        AccountRequests.checkAccount2(areaCode, phoneFromInput, PasswordLoginCallback(this, phoneFromInput) as ResultCallback<Boolean>)
    }

    /**
     * Shared by both branches of requestSmsLogin. Every outcome calls notifyHostBack and sets
     * state 2, which also enables the submit button, so a new send is possible after an error.
     */
    val loginCallback: StatusCallback = object : StatusCallback {
        override fun onFailure(code: String?, message: String?) {
            PingbackUtils.sendPsprtPingback("login_page", true, code)
            notifyHostBack()
            submitButton!!.setEnabled(true)
            setSubmitState(2)
            AccountViewUtils.hideSoftInputFromActivity(activity)
            val session = PrefetchSession.InstanceHolder.instance.authListener
            // Code P00223 when the session level is not 3 opens slide verification with request
            // 1501. onActivityResult picks up the result and retries with the returned token. Any
            // other failure shows the server message.
            if ("P00223" == code && session.level != 3) {
                AccountViewUtils.startSlideVerify(activity, this@PadSmsLoginFragment, 1501, session.token, AuthTypeUtils.getDefaultSizeForType(4), phoneNumber)
            } else {
                TipHelper.showToast(activity, message)
                LoginStatistics.sendLoginFailed("login_page")
            }
        }

        override fun onNetworkError() {
            notifyHostBack()
            submitButton!!.setEnabled(true)
            setSubmitState(2)
            PingbackUtils.sendPassportPingbackAsync("psprt_timeout", "login_page")
            LoginStatistics.sendLoginFailed("login_page")
            TipHelper.showToastRes(R.string.psdk_net_err, activity)
        }

        override fun onCodeError(code: String?, message: String?) {
            notifyHostBack()
            submitButton!!.setEnabled(true)
            setSubmitState(2)
            AccountViewUtils.hideSoftInputFromActivity(activity)
            val account = PrefetchSession.InstanceHolder.instance
            // A checked protocol box counts as consent and sets isThirdPartyLogin, so the up-SMS
            // dialog opens directly. Otherwise the protocol dialog appears, and its agree listener
            // receives the code and message so it can continue.
            if (!account.isThirdPartyLogin && protocolCheckBox!!.isChecked) {
                account.isThirdPartyLogin = true
            }
            if (account.isThirdPartyLogin) {
                openUpSmsDialog(this@PadSmsLoginFragment, code, message)
            } else {
                val box: PCheckBox = protocolCheckBox!!
                ToastHelper.showProtocolDialog(activity, activity.getString(R.string.psdk_default_protocol), ProtocolDeclineListener(this@PadSmsLoginFragment, box),
                        QuickLoginAgreeClickListener(this@PadSmsLoginFragment, box, code, message), "login_page", R.string.psdk_lite_login_protocol_dialog_agree)
            }
        }

        override fun onSuccess() {
            notifyHostBack()
            TipHelper.showToastRes(R.string.psdk_phone_email_register_vcodesuccess, activity)
            submitButton!!.setEnabled(true)
            setSubmitState(2)
            LoginStatistics.sendSmsQualityPingback("sms_send", "0")
            PrefetchSession.InstanceHolder.instance.hasPendingLogin = false
            areaCodeInput?.requestFocus()
            // The send time must be stored before the countdown starts, because both
            // secondsSinceLastSend and the resume check in onCreateContentView read it.
            lastSendTime = System.currentTimeMillis()
            countdown.sendEmptyMessage(1)
        }
    }

    /**
     * Request 7000 goes to the merge-login handler. Request 1501 retries the SMS login only on
     * RESULT_OK, passing the "token" extra, which may be null, with loading and captcha enabled.
     * The log records only whether a token arrived.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 7000) {
            SportMergeHelper.onMergeLoginResult(activity, resultCode, data)
        } else if (requestCode == 1501 && resultCode == Activity.RESULT_OK) {
            val captchaValidate: String? = data?.getStringExtra("token")
            Logger2.debug("PadSmsLoginFragment", "captchaToken received: " + (captchaValidate != null))
            requestSmsLogin(captchaValidate, true, true)
        }
    }

    /**
     * Keeps the phone clear button and both buttons in sync with the typed number. The submit
     * state changes only more than 60 seconds after the last send, so typing during a countdown
     * does not override the tick's disabled state.
     */
    fun onPhoneNumberChanged(phoneNumber: String?) {
        if (PassportUtils.isInvalidString(phoneNumber.toString())) {
            phoneClearButton.visibility = View.GONE
        } else {
            phoneClearButton.visibility = View.VISIBLE
        }
        if (secondsSinceLastSend() > 60) {
            // 时间到了，判断手机号有效切换获取验证码按钮颜色
            if (isPhoneNumberValid()) {
                setSubmitState(2)
            } else {
                setSubmitState(1)
            }
        }
        // The login button is re-evaluated only when the code field holds exactly 6 characters.
        // With fewer characters it keeps its previous enabled state.
        if (areaCodeInput != null && areaCodeInput!!.text != null) {
            if (areaCodeInput!!.text!!.length == 6) {
                smsLoginButton.setEnabled(isPhoneNumberValid())
            }
        }
    }

    /**
     * Counts characters, not digits. Area 86 needs exactly 11 and area 886 exactly 10, while any
     * other area accepts any non-empty text. For example, "1380013800" under 86 has 10 characters
     * and is rejected.
     */
    fun isPhoneNumberValid(): Boolean {
        return if ("86" == areaCode) {
            phoneInput!!.length() == 11
        } else if ("886" == areaCode) {
            phoneInput!!.length() == 10
        } else {
            phoneInput!!.length() != 0
        }
    }

    /**
     * When the field shows the masked form of the stored pTokenHolder number, this returns the
     * stored full number instead. That masked text is what onCreateContentView displays for an
     * encrypted prefill. Any other text, including a masked string that does not match, is
     * returned as typed.
     */
    fun getInputPhoneNumber(): String? {
        val text = phoneInput!!.getText().toString()
        val loginPhone = PrefetchSession.InstanceHolder.instance.pTokenHolder

        if (!PassportUtils.isInvalidString(text) && text.contains("*") && PassportUtils.formatPhoneMasked("", loginPhone, "****") == text) {
            return loginPhone
        }
        return text
    }

    /**
     * State 0 is disabled with the scheme's tertiary text colour and is used during countdown
     * ticks. State 1 is disabled with a fixed colour string, a different one on the mock client,
     * and marks an invalid number. State 2 is enabled with the accent colour. Any other value, or
     * a null button, changes nothing.
     */
    fun setSubmitState(state: Int) {
        val submitButton = submitButton ?: return
        val instance = ColorSchemeHolder.instance
        val colorScheme: LightColorScheme = instance.colorScheme
        if (state == 0) {
            submitButton.setEnabled(false)
            submitButton.setTextColor(PassportUtils.parseColorOrDefault(0, colorScheme.textTertiary))
        } else if (state == 1) {
            submitButton.setEnabled(false)
            var textColor = PassportUtils.parseColorOrDefault(0, "#6600B32D")
            if (PassportUtils.isMockClient()) {
                textColor = PassportUtils.parseColorOrDefault(0, "#6619A63E")
            }
            submitButton.setTextColor(textColor)
        } else if (state == 2) {
            submitButton.setEnabled(true)
            submitButton.setTextColor(PassportUtils.parseColorOrDefault(0, colorScheme.accentGreenAlt))
        }
    }

    /**
     * A true isUnfold selects the fold drawable and false the unfold one, each in a dark variant
     * on the mock client. Bounds must be set because setCompoundDrawables draws by the drawable's
     * bounds, and without them nothing would appear.
     */
    fun setRegionDrawable(view: TextView?, isUnfold: Boolean) {
        if (view == null) {
            return
        }
        val bitmap: Drawable = if (isUnfold) {
            if (PassportUtils.isMockClient()) {
                activity.resources.getDrawable(R.drawable.pad_fold_dark)
            } else {
                activity.resources.getDrawable(R.drawable.pad_fold_light)
            }
        } else {
            if (PassportUtils.isMockClient()) {
                activity.resources.getDrawable(R.drawable.pad_unfold_dark)
            } else {
                activity.resources.getDrawable(R.drawable.pad_unfold_light)
            }
        }
        bitmap.setBounds(0, 0, bitmap.minimumWidth, bitmap.minimumHeight)
        view.setCompoundDrawables(null, null, bitmap, null)
    }

    /**
     * Dismisses the region popup if it is showing and clears the reference, so a later view does
     * not reuse a popup tied to the destroyed one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (popup != null && popup!!.isShowing) {
            popup!!.dismiss()
        }
        popup = null
    }

    companion object {
        @JvmStatic
        fun secondsSinceLastSend(): Long {
            return Math.abs(System.currentTimeMillis() - lastSendTime) / 1000
        }

        @JvmStatic
        fun sendSmsCode(context: PadSmsLoginFragment, actionCode: String?) {
            context.phoneNumber = context.getInputPhoneNumber()
            if (!PassportUtils.isValidPhoneWithArea(context.areaCode, context.phoneNumber)) {
                TipHelper.showToastRes(R.string.psdk_enter_correct_phonenum, context.activity)
                context.areaCodeInput?.setText("")
                return
            } else {
                LoginStorage.tips = ""
            }
            val phone = context.phoneNumber
            AccountViewUtils.hideSoftInput(context.areaCodeInput)
            context.activity?.showLoadingMessage(null, true)
            LoginStatState.INSTANCE.btype = "psms"
            context.areaCodeInput!!.post(EmptyRunnable())
            val seconds = secondsSinceLastSend()
            LoginStatistics.sendSmsQualityPingback("sms_enter", "" + seconds)
            PassportLoginManager.getInstance().smsLoginOrRegister2(AuthTypeUtils.getDefaultSizeForType(4), context.areaCode, phone, actionCode, "", SmsCodeCallback(context, seconds), "")
        }

        @JvmStatic
        fun showVerifyCodeErr(padSmsLoginFragment: PadSmsLoginFragment, error: String?, show: Boolean) {
            if (padSmsLoginFragment.verifyCodeErrText == null) return
            if (show && !PassportUtils.isInvalidString(error)) {
                padSmsLoginFragment.verifyCodeErrText!!.visibility = View.VISIBLE
                padSmsLoginFragment.verifyCodeErrText!!.text = (error)
            } else {
                padSmsLoginFragment.verifyCodeErrText!!.visibility = View.GONE
            }
        }

        @JvmStatic
        fun openUpSmsDialog(context: PadSmsLoginFragment, ctype: String?, errtype: String?) {
            TraceManager.getInstance()
            val statState = LoginStatState.INSTANCE
            TraceManager.reportLoginTrace("psms", statState, "goToUpSms")
            LoginStatistics.sendSmsQualityPingback("sms_limit", "0")
            LoginStatistics.sendLoginBegin("sl_upsms", "upsms")
            statState.setUsername(context.phoneNumber)
            statState.recordResult(ctype, errtype, "ssc_authcode")
            // The pending-login flag is cleared before handing over to the up-SMS dialog.
            PrefetchSession.InstanceHolder.instance.hasPendingLogin = false

            val bundle = Bundle()
            bundle.putString("phoneNumber", context.phoneNumber)
            bundle.putString("areaCode", context.areaCode)
            bundle.putInt("page_action_vcode", 4)
            SendMsgVerifyDialog(context.activity, bundle).dialog.show()
        }

        // 验证码发送成功的时间
        @JvmField
        var lastSendTime: Long = 0
    }

    /**
     * Refreshes phoneNumber from the input first. With a captcha, the type comes from
     * getDefaultSizeForType(4) and the token is passed. Without one, type 22 is sent with no
     * token. Both paths report to loginCallback.
     */
    fun requestSmsLogin(captchaValidate: String?, showLoading: Boolean, isCaptcha: Boolean) {
        if (showLoading) {
            activity?.showLoadingMessage(null, true)
        }
        IdlLibVerifier.getLastLoginWay()
        PingbackUtils.sendPassportPingbackAsync("sl_login", "login_page")
        phoneNumber = getInputPhoneNumber()
        if (isCaptcha) {
            PassportLoginManager.getInstance()
            PassportLoginManager.sendSmsCode(AuthTypeUtils.getDefaultSizeForType(4), phoneNumber, areaCode, captchaValidate, loginCallback)
        } else {
            PassportLoginManager.getInstance()
            PassportLoginManager.sendSmsCode(22, phoneNumber, areaCode, null, loginCallback)
        }
    }

    /**
     * The isAdded guard stops handler messages that arrive after detachment from touching views or
     * calling getString. Otherwise the label is restored and the state follows the number's
     * validity.
     */
    override fun onCountdownFinished() {
        if (!isAdded) {
            return
        }

        if (isPhoneNumberValid()) {
            submitButton!!.isEnabled = true
        }
        if (isPhoneNumberValid()) {
            setSubmitState(2)
        } else {
            setSubmitState(1)
        }
        submitButton!!.text = getString(R.string.psdk_bind_phone_number_get_msg_text)
    }

    /**
     * Each tick disables the button, applies state 0 and shows the remaining seconds through the
     * format string.
     */
    override fun onCountdownTick(countdown: Int) {
        if (!isAdded) {
            return
        }

        submitButton!!.isEnabled = false
        setSubmitState(0) // 不可用+淡色
        submitButton!!.text = getString(R.string.psdk_send_count_authcode, countdown)
    }

    /**
     * Replaces any existing filters. Area 86 is capped at 11 characters and every other area at
     * 50, including 886, which still needs exactly 10 to be valid.
     */
    fun applyPhoneLengthFilter() {
        if ("86" == areaCode) {
            val input = phoneInput
            input?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        } else {
            phoneInput?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
        }
    }

    /**
     * The view is inflated and all listeners are attached before the arguments, region and prefill
     * are applied. The prefill then runs onPhoneNumberChanged, which needs the views and the area
     * code in place.
     */
    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        rootView = View.inflate(activity, R.layout.pad_dialog_sms_layout, null)
        Logger2.debug("PadSmsLoginFragment", "onCreateContentView")
        verifyCodeErrText = rootView.findViewById<TextView>(R.id.pad_verify_code_err)

        verifyLayout = rootView.findViewById<PRL>(R.id.pad_sms_verify_layout)
        phoneNumLayout = rootView.findViewById<PRL>(R.id.pad_sms_phonenum_layout)

        phoneClearButton = rootView.findViewById<ImageView>(R.id.pad_sms_phone_clear)
        codeClearButton = rootView.findViewById<ImageView>(R.id.pad_sms_code_clear)
        phoneClearButton.setOnClickListener(ClearPhoneListener(this))
        submitButton = rootView.findViewById<TextView>(R.id.pad_tv_submit)

        smsLoginButton = rootView.findViewById<TextView>(R.id.tv_sms_login)

        // 区号选择
        regionChoiceText = rootView.findViewById<TextView>(R.id.pad_region_choice)
        regionChoiceText.setOnClickListener(AreaCodeSelectListener(this))
        setRegionDrawable(regionChoiceText, true)

        areaCodeInput = rootView.findViewById<PE>(R.id.pad_et_areacode)
        areaCodeInput!!.onFocusChangeListener = PhoneFocusListener(this)
        codeClearButton.setOnClickListener(ClearInputListener(this))
        areaCodeInput!!.addTextChangedListener(SmsCodeWatcher(this))

        phoneInput = rootView.findViewById<EditText>(R.id.pad_et_phone)

        phoneInput!!.addTextChangedListener(PhoneInputWatcher(this))
        phoneInput!!.onFocusChangeListener = InputFocusListener(this)

        // 获取验证码按钮
        submitButton!!.isEnabled = false
        if (isPhoneNumberValid()) {
            setSubmitState(2)
        } else {
            setSubmitState(1)
        }
        submitButton!!.setOnClickListener(PinCodeClickListener(this))

        smsLoginButton.isEnabled = false
        smsLoginButton.setOnClickListener(LoginButtonClickListener(this))

        // A numeric phoneNumber argument is stored in PrefetchSession together with its encrypt
        // flag, and the area code is taken from the same bundle.
        val mBundle: Bundle? = arguments
        if(mBundle!=null){
            val phoneNumberBundle = PassportUtils.getSafeString(mBundle, "phoneNumber")
            if(!PassportUtils.isNotNumeric(phoneNumberBundle)){
                val phoneNeedEncrypt: Boolean = PassportUtils.getSafeBoolean(mBundle, "phone_need_encrypt")
                val instance: PrefetchSession = PrefetchSession.InstanceHolder.instance
                instance.pTokenHolder = phoneNumberBundle
                instance.phoneEncrypted = phoneNeedEncrypt
                areaCode = mBundle.getString("areaCode")
                val stringBundle = mBundle.getString("areaName")
            }
        }

        // 初始化区号
        val createArgAreaCode = IdlLibVerifier.getLastRegionCode();
        val createArgAreaName = IdlLibVerifier.getLastRegionName();
        // Area code priority is the argument value, then IdlLibVerifier's last region code, then
        // "86". Each path applies the matching length filter.
        if (!TextUtils.isEmpty(areaCode)) {
            regionChoiceText.setText("+" + areaCode)
            applyPhoneLengthFilter()
        } else if (!TextUtils.isEmpty(createArgAreaCode)) {
            areaCode = createArgAreaCode
            regionChoiceText.setText("+" + areaCode)
            applyPhoneLengthFilter()
        } else {
            PassportManager.getConfig()
            areaCode = "86"
            activity.getString(R.string.psdk_phone_my_setting_region_mainland)
            regionChoiceText.setText("+" + areaCode)
            applyPhoneLengthFilter()
        }

        // 当前页面有默认已预置的手机号
        if(!PassportUtils.isNotNumeric(phoneNumber)){
            phoneInput!!.setText(phoneNumber)
            phoneInput!!.setSelection(phoneInput!!.getText().length)
        }else{
            phoneNumber = ""
        }

        val oatlPhone = phoneInput!!
        val oatlPrefetch = PrefetchSession.InstanceHolder.instance
        val oatlPhoneNumber = oatlPrefetch.pTokenHolder
        // 可能存在 自动填充下来未加密的手机号
        if (!PassportUtils.isInvalidString(oatlPhoneNumber)) {
            if (oatlPrefetch.phoneEncrypted) {
                oatlPhone.setText(PassportUtils.formatPhoneMasked("", oatlPhoneNumber, "****"))
                oatlPhone.setEnabled(false)
            } else {
                oatlPhone.setText(oatlPhoneNumber)
            }
            oatlPhone.setSelection(oatlPhone.getText().length)
        }
        // Syncs the clear button and both buttons with the prefilled text, since setText may run
        // before the watchers reflect the final state.
        onPhoneNumberChanged(phoneInput!!.getText().toString())

        // Resumes an unfinished countdown. For example, a code sent 25 seconds ago gives
        // secondsLeft 60 − 25 = 35. At 60 seconds or more, the button keeps the state set above.
        val seconds = secondsSinceLastSend()
        if (seconds < 60) {
            countdown.secondsLeft = 60 - seconds.toInt()
            countdown.sendEmptyMessage(1)
        }
        val focusInput = phoneInput
        // Posted so the keyboard request runs after the view is attached and laid out.
        focusInput?.post { AccountViewUtils.showSoftInput(focusInput) }

        return this.rootView

    }
}
