/*
 * Drives an SMS-code login page. createView wires up the phone field, the six-character code field
 * held in areaCodeInput, the protocol checkbox, and either the standard or the UG button set, then
 * restores the phone number and any running countdown. Sending goes retryRequest → sendSmsCode →
 * AccountRequests.checkAccount2, and onNextVerifyPage stamps the shared sendTimeMillis and starts
 * countdownHandler, whose tick and finish callbacks restyle the send button. Logging in goes
 * onLoginClicked → loginWithPhone → submitLogin, and SmsCodeCallback handles the result.
 * PrefetchSession holds the phone number and the flag that gates login on protocol agreement, and
 * subclasses adjust behaviour through the open hooks.
 */
package app.login.lite

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.iqiyi.pui.lite.LiteOtherLoginView
import org.velreren.android.video.ui.account.R
import org.velreren.android.video.ui.account.lite.LanviRioActivity
import org.velreren.context.QyContext
import passport.account2.BoolCallback
import app.dialog.DialogHolder
import debug.DebugLog
import account.dialog.DialogUtils
import account.dialog.ToastHelper
import app.auth.FontScaleHelper
import app.auth.TipHelper
import app.login5.DoneCallback
import app.login5.PassportLoginManager
import app.login5.PrefetchSession
import passport.login.SportMergeHelper
import app.galvavan.MobileLoginHelper
import passport.module.PassportUtil
import network2.NetworkTypeUtils
import app.passport.util.PassportManager
import app.login4.LoginState
import app.account2.AccountRequests
import app.passport.trace.LoginStatState
import app.passport.trace.LoginStatistics
import app.passport.trace.TraceManager
import app.passport.trace.LoginHelper
import app.model7.LoginStorage
import login.match.AccountViewUtils
import login.match.CountdownHandler
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.verify2.LoginVerifyHandler
import psdk.view.PCheckBox
import psdk.view.PE
import psdk.view.PLL
import psdk.v.PRL
import psdk.v.PTV
import psdk.view.SimpleTextWatcher
import kotlin.math.abs

/**
 * Implements CountdownListener so that countdownHandler can call onCountdownTick and
 * onCountdownFinished on this page; the companion's open functions show it as SmsLoginFragment.
 */
abstract class SmsLoginFragment2 : VerifyPhoneFragment(), CountdownHandler.CountdownListener {

    lateinit var currentLoginWayText: PTV
    lateinit var phoneEditLayout: PRL
    var phoneClearIcon: ImageView? = null
    lateinit var protocolCheckBox: PCheckBox
    var otherLoginWayText: PTV? = null
    lateinit var otherLoginView: LiteOtherLoginView
    var protocolLayout: PLL? = null
    var protocolSelectLayout: LinearLayout? = null
    var smsCodeClearIcon: ImageView? = null // 验证码清空icon
    var areaCodeInput: PE? = null

    /**
     * Assigned only in UG mode inside createView, so reading these lateinit views on a standard
     * page throws UninitializedPropertyAccessException.
     */
    lateinit var ugLoginLayout: PLL
    lateinit var ugSwitchLoginLayout: PRL
    /**
     * Null unless UG mode, so the ?.let checks on it simply skip it on the standard page.
     */
    var ugQuickLoginButton: TextView? = null
    lateinit var smsLoginView: TextView
    /**
     * Read from the psdk_action argument and -1 when absent; isUgLogin answers true only for 68.
     */
    var psdkAction = -1
    /**
     * Set by the code field's onTextChanged and consumed once by its afterTextChanged, so a single
     * auto-click follows a six-character paste.
     */
    var pendingAutoClick: Boolean = false
    var isSendEnable: Boolean = true
        set(sendEnable) {
            field = sendEnable
        }


    override fun createView(savedInstanceState: Bundle?): View {
        val phoneLoginView = contentView
        activity.maskView?.setVisibility(View.VISIBLE)
        currentLoginWayText = phoneLoginView!!.findViewById(R.id.current_phone_login_way)
        phoneEditLayout = phoneLoginView.findViewById(R.id.phone_my_account_edit_phone_layout)
        phoneClearIcon = phoneLoginView.findViewById(R.id.psdk_phone_clear)
        smsCodeClearIcon = phoneLoginView.findViewById(R.id.psdk_sms_code_clear)

        AccountViewUtils.tintCloseIcon(phoneClearIcon)
        AccountViewUtils.tintCloseIcon(smsCodeClearIcon)

        protocolCheckBox = phoneLoginView.findViewById(R.id.psdk_cb_protocol_info)
        protocolCheckBox.setRPage(rpage)
        val arg = arguments
        // Missing arguments, or a reset flag that is absent or true, clear the protocol flag, so a
        // page opened through openSmsLogin starts with the checkbox unchecked.
        if (arg == null || arg.getBoolean("PSDK_RESET_PROTOCOL_IN_SMS_PAGE", true)) {
            PrefetchSession.InstanceHolder.instance.isThirdPartyLogin = false
        }
        if (arg != null) {
            psdkAction = arg.getInt("psdk_action", -1)
        }
        val session = PrefetchSession.InstanceHolder.instance
        // session.isThirdPartyLogin serves as the agreement state here: it seeds the checkbox, and
        // onLoginClicked logs in only while it is true.
        protocolCheckBox.setChecked(session.isThirdPartyLogin)
        protocolCheckBox.setOnCheckedChangeListener(AgreementCheckListener(this))
        protocolLayout = phoneLoginView.findViewById<PLL>(R.id.protocol_select_layout_sms)
        phoneClearIcon!!.setOnClickListener(ResetClickDispatcher(this, 0))

        val checkBoxLayout = phoneLoginView.findViewById<PLL>(R.id.psdk_icon_select_check_box_pll) // 协议
        if (checkBoxLayout != null) {
            checkBoxLayout.setOnClickListener(ClearClickDispatcher(this, 0))
        }

        submitView = phoneLoginView.findViewById<TextView>(R.id.tv_submit) // 获取验证码
        smsLoginView = phoneLoginView.findViewById<TextView>(R.id.tv_sms_login) // 登录

        // 地区选择按钮
        regionChoiceView = phoneLoginView.findViewById<TextView>(R.id.phone_my_account_region_choice)
        regionChoiceView!!.setOnClickListener(RegionClickListener(this))
        AccountViewUtils.setCompoundIcon(
                activity, regionChoiceView, R.drawable.psdk_lite_icon_area_entrance_dark, R.drawable.psdk_lite_icon_area_entrance
        )
        areaCodeInput = phoneLoginView.findViewById<PE>(R.id.et_areacode)
        areaCodeInput?.run {
            setCopyType(1)
            onFocusChangeListener = FocusChangeListener(this@SmsLoginFragment2)
            setOnEditorActionListener(EditorActionListener(this@SmsLoginFragment2))

            addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    // The clear icon shows only for non-empty code text, and each visible login
                    // button is enabled only for exactly six characters plus a valid phone; five
                    // characters, for example, disable them.
                    var isSmsCodeInvalid = PassportUtils.isInvalidString(s.toString())
                    smsCodeClearIcon!!.visibility = if (isSmsCodeInvalid) View.GONE else View.VISIBLE

                    // 登录按钮状态更新
                    smsLoginView?.let {
                        if (it.visibility == View.VISIBLE) {
                            it.isEnabled = s!!.length == 6  && isPhoneValid()
                        }
                    }
                    // UG登录按钮状态更新
                    ugQuickLoginButton?.let {
                        if (it.visibility == View.VISIBLE) {
                            it.isEnabled = s!!.length == 6 && isPhoneValid()
                        }
                    }

                    // onTextChanged runs before afterTextChanged for the same edit, so the flag
                    // set there is read here; it is cleared before clicking so that a text change
                    // caused by the click cannot click again.
                    if (pendingAutoClick) {
                        pendingAutoClick = false
                        // 验证码一次输入满6位时自动点击登录
                        smsLoginView?.let {
                            if (it.visibility == View.VISIBLE) {
                                it.callOnClick()
                            }
                        }
                        ugQuickLoginButton?.let {
                            if (it.visibility == View.VISIBLE) {
                                it.callOnClick()
                            }
                        }
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Only an edit that inserts six characters at position 0 in one step, such as
                    // a paste or autofill into an empty field, qualifies; typing digit by digit
                    // gives count 1 each time and never sets the flag.
                    if (start == 0 && count == 6 && isPhoneValid()) {
                        pendingAutoClick = true
                    }
                }
            })
        }
        smsCodeClearIcon?.setOnClickListener(ClearTextClick(this@SmsLoginFragment2))

        phoneEdit = phoneLoginView.findViewById<EditText>(R.id.et_phone) // 手机号
        phoneEdit!!.addTextChangedListener(object : SimpleTextWatcher() {

            override fun afterTextChanged(s: Editable) {
                val phoneNum = s.toString()
                onPhoneChanged(phoneNum)
                // Masked text for an encrypted number contains '*' and must not overwrite the
                // stored number; any plain edit replaces the stored number and marks it
                // unencrypted.
                if (!s.toString().contains("*")) {
                    val session = PrefetchSession.InstanceHolder.instance
                    session.pTokenHolder = s.toString()
                    session.phoneEncrypted = false
                }
                updateProtocolBackground()
            }

            // 手机号有效但未勾选协议时继续输入，抖动协议
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The shake repeats on every such keystroke until the box is checked.
                if (isPhoneValid() && !protocolCheckBox.isChecked() && start > 0) {
                    AccountViewUtils.shakeView(protocolLayout)
                }
            }
        })
        phoneEdit!!.onFocusChangeListener = PhoneFocusListener(this)
        // 获取验证码按钮
        submitView!!.setEnabled(false)
        // The send button starts disabled here; style 2 is chosen only when the phone is valid and
        // the box is checked, and style 1 otherwise.
        if (isPhoneValid() && protocolCheckBox.isChecked()) {
            setSubmitButtonStyle(2)
        } else {
            setSubmitButtonStyle(1)
        }
        submitView!!.setOnClickListener(ModeClickListener(this, 0))

        // Login stays disabled until the code watcher or updateButtonStates sees six characters
        // together with a valid phone.
        smsLoginView.setEnabled(false)
        smsLoginView.setOnClickListener(LoginButtonClickListener(this))
        protocolSelectLayout = phoneLoginView.findViewById(R.id.protocol_select_layout_sms_layout)
        updateProtocolBackground()
        // 1.接收从外界传递到这个页面的手机号
        val arguments = arguments
        if (arguments != null) {
            val phoneNumber = PassportUtils.getSafeString(arguments, "phoneNumber")
            // Only numeric phoneNumber arguments are taken, and they replace the session's number
            // and encryption flag before step 3 reads them back, so arguments win over a cached
            // number.
            if (!PassportUtils.isNotNumeric(phoneNumber)) {
                val needEncrypt = PassportUtils.getSafeBoolean(arguments, "phone_need_encrypt")
                session.pTokenHolder = phoneNumber
                session.phoneEncrypted = needEncrypt
                areaCode = arguments.getString("areaCode")
                arguments.getString("areaName")
            }
        }
        // 2.初始化地区
        initRegion()

        // 3.加载缓存的手机号
        val phoneEdit = phoneEdit
        val phoneNum = session.pTokenHolder
        if (!PassportUtils.isInvalidString(phoneNum)) {
            // An encrypted number is shown masked and locked against editing; setText fires the
            // phone watcher, which sees the '*' and leaves the stored number intact.
            if (session.phoneEncrypted) {
                phoneEdit!!.setText(PassportUtils.formatPhoneMasked("", phoneNum, "****"))
                phoneEdit!!.setEnabled(false)
            } else {
                phoneEdit!!.setText(phoneNum)
            }
            phoneEdit!!.setSelection(phoneEdit.getText().length)
        }

        // Subclass views are created before the onPhoneChanged call below syncs the icons and
        // buttons with the restored number.
        initSubclassViews()
        onPhoneChanged(this.phoneEdit!!.getText().toString())

        // 距上次发送验证码不足60秒时继续倒计时
        val alreadyPassedSeconds = alreadyPassedSeconds()
        // Resumes the countdown from an earlier send: a send 45 s ago gives secondsLeft 15. While
        // sendTimeMillis is still 0, the elapsed value is the whole epoch in seconds, so no
        // countdown starts.
        if (alreadyPassedSeconds < 60) {
            countdownHandler.secondsLeft = 60 - alreadyPassedSeconds.toInt()
            countdownHandler.sendEmptyMessage(1)
        }

        val protocolText = phoneLoginView.findViewById<TextView>(R.id.psdk_tv_protocol) // 协议
        AccountViewUtils.setProtocolText(activity, protocolText, isUgLogin())
        otherLoginView = phoneLoginView.findViewById(R.id.lite_other_login_way_view)
        // PhoneVerifyFragment keeps the row's space but hides it; every other page shows the
        // other-login row.
        otherLoginView.setVisibility(if (this is PhoneVerifyFragment) View.INVISIBLE else View.VISIBLE)
        otherLoginView.bind(this, accountHelper, 0, getRpage())
        PingbackUtils.sendPingbackAsync(getRpage())

        val talkback = QyContext.isSysTalkbackOpen(PassportManager.getAppContext())
        if (talkback) {
            // With the system screen reader on, AccessibilityRunnable is posted to run 150 ms
            // later.
            phoneEdit!!.postDelayed(AccessibilityRunnable(this, 0), 150)
        }
        submitView!!.setText(sendButtonText)

        // UG mode replaces the standard login button, the other-login row and the login-way title
        // with the UG layout; its quick-login button then takes the standard button's role in the
        // code watcher, in updateButtonStates and in the auto-click.
        if (isUgLogin()) {
            val pho = phoneEditLayout.getLayoutParams() as RelativeLayout.LayoutParams
            pho.topMargin = PassportUtils.dpToPxWithContext(activity, 23f)
            phoneEditLayout.layoutParams = pho

            otherLoginView.setVisibility(View.GONE)
            smsLoginView.setVisibility(View.GONE)
            currentLoginWayText.setVisibility(View.GONE)

            val isAvailable = MobileLoginHelper.isPrefetchAvailable()

            ugLoginLayout = phoneLoginView.findViewById(R.id.lite_ug_login_ll)
            ugLoginLayout.setVisibility(View.VISIBLE)

            ugSwitchLoginLayout = phoneLoginView.findViewById(R.id.lite_ug_switch_login)
            val switchText = ugSwitchLoginLayout.findViewById<TextView>(R.id.lite_ug_switch_text)
            switchText.setText(resources.getString(R.string.psdk_login_ug_switch_to_current))
            ugSwitchLoginLayout.setOnClickListener(ModalClickDispatcher(this, 0))

            // The switch row stays only when a prefetched number is available, and the side
            // margins below are added only in that case.
            if (!isAvailable) {
                ugSwitchLoginLayout.setVisibility(View.GONE)
            }

            ugQuickLoginButton = phoneLoginView.findViewById(R.id.lite_ug_quick_login)
            ugQuickLoginButton!!.run {
                isEnabled = false
                text = this@SmsLoginFragment2.resources.getString(R.string.psdk_login_ug_btn_login1)
                setOnClickListener(PanelClickDispatcher(this@SmsLoginFragment2, 0))
            }
            if (ugSwitchLoginLayout.getVisibility() == View.VISIBLE) {
                val layoutParams = ugLoginLayout.getLayoutParams() as RelativeLayout.LayoutParams
                layoutParams.leftMargin = PassportUtils.dpToPxWithContext(activity, 10f)
                layoutParams.rightMargin = PassportUtils.dpToPxWithContext(activity, 10f)
                ugLoginLayout.layoutParams = layoutParams
            }
            LoginHelper.sendPingback("21", "ug_signal_cjhy", "login_number", null)
            if (checkBoxLayout != null) {
                val layoutParams = checkBoxLayout.getLayoutParams()
                if (layoutParams is LinearLayout.LayoutParams) {
                    layoutParams.bottomMargin = PassportUtils.dpToPx(8f)
                }
            }
        }
        return phoneLoginView
    }

    companion object {
        /**
         * Kept in the companion so it outlives fragment instances, letting a newly created page
         * resume the countdown; it stays 0 until the first send.
         */
        @JvmField
        var sendTimeMillis = 0L

        /**
         * Whole seconds since sendTimeMillis, truncated by Long division, so 59_999 ms gives 59;
         * abs makes a send time in the future count as elapsed too.
         */
        @JvmStatic
        fun alreadyPassedSeconds() = abs(System.currentTimeMillis() - sendTimeMillis) / 1000

        @JvmStatic
        fun openSmsLogin(activity: LanviRioActivity) {
            FontScaleHelper.applyFontType()
            val fragment = SmsLoginFragment()
            // Null arguments make createView clear the protocol flag, so the checkbox starts
            // unchecked.
            fragment.arguments = null
            fragment.showFragment(activity, "LiteSmsLoginUI")
        }

        /**
         * The bundle can carry phoneNumber, areaCode, areaName, phone_need_encrypt, psdk_action
         * and PSDK_RESET_PROTOCOL_IN_SMS_PAGE, all of which createView reads.
         */
        @JvmStatic
        fun openSmsLoginWithArgs(activity: LanviRioActivity, bundle: Bundle?) {
            FontScaleHelper.applyFontType()
            val fragment = SmsLoginFragment()
            fragment.arguments = bundle
            fragment.showFragment(activity, "LiteSmsLoginUI")
        }
    }

    override val isUsingSecondInspect: Boolean
        get() = true

    /**
     * Checks the network and then the phone number before recording the username and sending; each
     * failed check only shows a toast and returns.
     */
    override fun retryRequest() {
        LoginStatistics.sendLoginBegin(rpage, "psms")
        val act = activity
        val mHandler: Handler = PassportUtils.mainHandler
        if (!NetworkTypeUtils.isNetworkConnected(act)) {
            TipHelper.showToastRes(R.string.psdk_net_err, activity)
            return
        }

        this.phoneNumber = getPhoneInput()
        if (!PassportUtils.isValidPhoneNumber(areaCode, this.phoneNumber)) {
            TipHelper.showToastRes(R.string.psdk_enter_correct_phonenum, activity)
            return
        }
        LoginStatState.INSTANCE.setUsername(this.phoneNumber)
        val phone = this.phoneNumber
        // Whether the typed number matches the prefetched number, compared in masked form against
        // getSecurityPhone, only changes the pingback label; both paths call sendSmsCode with the
        // same number, and any exception in the comparison counts as no match.
        if (!PassportUtils.isInvalidString(phone)
                && MobileLoginHelper.isPrefetchAvailable()) {
            // 输入的手机号与预取到的本机号码一致
            val isSamePhone = try {
                val phoneMasked = PassportUtils.formatPhoneMasked("", phone, "****")
                val semPhoneMasked = PrefetchSession.InstanceHolder.instance.getSecurityPhone()
                !PassportUtils.isInvalidString(phoneMasked)
                        && phoneMasked == semPhoneMasked
            } catch (e: Exception) {
                false
            }
            if (isSamePhone) {
                LoginStatistics.sendSmsQualityPingback("click_mobile", "0")
                sendSmsCode(this.phoneNumber!!)
                return
            }
        }
        LoginStatistics.sendSmsQualityPingback("click_send", "0")
        sendSmsCode(this.phoneNumber!!)
    }

    /**
     * Stamps the shared send time that alreadyPassedSeconds, onPhoneChanged and later page
     * instances measure from, sends message 1 to countdownHandler, and moves focus to the code
     * field.
     */
    override fun onNextVerifyPage() {
        if (areaCodeInput != null) {
            areaCodeInput!!.requestFocus()
        }
        sendTimeMillis = System.currentTimeMillis()
        LoginStatState.INSTANCE.startTime = sendTimeMillis
        countdownHandler.sendEmptyMessage(1)
    }

    /**
     * Called by the phone watcher on every edit and once from createView after the number is
     * restored.
     */
    fun onPhoneChanged(phoneNumber: String) {
        var isPhoneInvalid = PassportUtils.isInvalidString(phoneNumber)    // 检测是null 或 空字符串
        phoneClearIcon!!.visibility = if (isPhoneInvalid) View.GONE else View.VISIBLE
        // Restyles the send button only after more than 60 s, so a running countdown keeps the
        // style that onCountdownTick set; 30 s after a send, for example, typing leaves the style
        // alone.
        if (alreadyPassedSeconds() > 60) {
            if (isPhoneValid() && protocolCheckBox.isChecked()) {
                setSubmitButtonStyle(2)
            } else {
                setSubmitButtonStyle(1)
            }
        }
        updateButtonStates()
    }

    /**
     * 发送验证码逻辑
     */
    open fun sendSmsCode(phone: String) {
        DebugLog.debug("SmsLoginFragment2", "LoginBySMSUI")
        val secondRemaining = alreadyPassedSeconds()
        // Elapsed seconds from 60 to 100 inclusive, for example 75, are reported under sms_loss,
        // and other values send nothing.
        if (secondRemaining >= 60 && secondRemaining <= 100) {
            LoginStatistics.sendSmsQualityPingback("sms_loss", "" + secondRemaining)
        }
        showLoading()
        val areadCode = areaCode
        // Continues asynchronously in VerifyCallback, which receives the number being sent.
        AccountRequests.checkAccount2(areadCode, phone, app.login.lite.VerifyCallback(this, phone))
    }

    open fun resetPhoneInput(isSendSuccess: Boolean) {
        // The base version clears the code field on every outcome and ignores isSendSuccess.
        areaCodeInput?.setText("")
    }

    open fun onViewClicked(v: View) {}

    /**
     * 点击登录：已同意协议则登录，否则弹出协议弹窗
     */
    fun onLoginClicked() {
        // saveCheckBoxState runs before the session flag is read below.
        saveCheckBoxState()
        PingbackUtils.sendPassportPingbackWithBlockAsync("pssdkhf-ph-btn", "Passport", rpage)
        if (PrefetchSession.InstanceHolder.instance.isThirdPartyLogin) {
            if (isUgLogin()) {
                LoginHelper.sendPingback("20", "ug_signal_cjhy", "login_login_number", "login")
            }
            // The code field's text becomes loginWithPhone's argument, which submitLogin receives
            // as the SMS code.
            loginWithPhone(areaCodeInput!!.getText().toString())
        } else {
            // Action 1 makes showProtocolDialog use the login agree label.
            showProtocolDialog(1)
        }
    }

    /**
     * Refresh buttons are enabled based on phone number validation and
     * protocol checkbox selection.
     */
    override fun onCountdownFinished() {
        // The countdown can finish after the fragment is detached, and getString would then throw
        // IllegalStateException.
        if (!isAdded()) {
            return
        }
        // This only ever enables the button. Disabling is left to onCountdownTick.
        if (isPhoneValid()) {
            submitView!!.setEnabled(true)
        }
        if (isPhoneValid() && protocolCheckBox.isChecked()) {
            // 手机号和隐私协议都满足时，其中某一框变化进行恢复高亮
            setSubmitButtonStyle(2)
        } else {
            setSubmitButtonStyle(1)
        }
        // After the subclass hook runs, the label returns from the countdown text to
        // sendButtonText.
        onResumeHook()
        submitView!!.setText(sendButtonText)
    }

    /**
     * Used both in createView and when the countdown finishes, so an override changes the label in
     * both places.
     */
    open val sendButtonText: String
        get() = getString(R.string.psdk_bind_phone_number_get_msg_text)

    /**
     * 提交短信验证码登录
     *
     * @param phone
     * @param code
     */
    open fun submitLogin(phone: String, code: String) {
        AccountViewUtils.hideSoftInput(areaCodeInput)
        activity.showLoading(activity.getString(R.string.psdk_loading_login))
        LoginStatState.INSTANCE.btype = "psms"
        // The waiting time is captured once here, so sms_enter now and sms_get in SmsCodeCallback
        // report the same number of seconds since the send.
        val waitingTime = alreadyPassedSeconds()
        LoginStatistics.sendSmsQualityPingback("sms_enter", "" + waitingTime)
        val resp = SmsCodeCallback(waitingTime)
        // The outcome of the request arrives in SmsCodeCallback.
        PassportLoginManager.getInstance().smsLoginOrRegister2(getStyle(), areaCode, phone, code, "", resp, PassportUtil.getStoredSessionToken())
    }

    /**
     * An inner class so its handlers can reach the fragment's activity, views and phoneNumber; it
     * holds only the waiting seconds from submitLogin.
     */
    inner class SmsCodeCallback(private val sendTime: Long) : BoolCallback {
        override fun onResult(token: String?, isToken: Boolean) {
            // Finishing the login is left to SmsLoginCallback, while the code field is cleared
            // right away.
            PassportManager.refreshUser(token, SmsLoginCallback(this@SmsLoginFragment2, isToken), isToken)
            LoginStatistics.sendSmsQualityPingback("sms_get", "" + sendTime)
            resetPhoneInput(true)
        }

        override fun onFailure(code: String, msg: String) {
            // Results that arrive after the fragment is detached are ignored.
            if (!isAdded()) {
                return
            }
            activity.dismissLoading()
            activity.resetMaskAnimation()

            resetPhoneInput(false)
            // With the default shouldAutoSubmit, every failure sends message 2 to
            // countdownHandler, the same message that onDestroy sends.
            if (shouldAutoSubmit()) {
                countdownHandler.sendEmptyMessage(2)
            }
            // P00180和P00182这两个错误处理在显示弹窗的方式和其它不一样
            if ("P00182" == code || "P00180" == code) {
                DialogUtils.showSignInFailedDialog(activity, msg, null)
                return
            }
            val handler = LoginVerifyHandler(
                    activity
            )
            // LoginVerifyHandler gets the first chance; when it returns true nothing more happens
            // here, and ResetInputCallback clears the phone and code fields if it calls back.
            if (!handler.handleLoginResult(code, msg, ResetInputCallback())) {
                if ("P00405" == code) {
                    onCodeError()
                } else {
                    PingbackUtils.sendPingbackUrl("code_timeout")
                }

                val enter = phoneNumber
                // An empty code is reported as NET001 instead of itself.
                if (PassportUtils.isInvalidString(code)) {
                    TraceManager.getInstance()
                    TraceManager.reportFailed(1, "NET001", "网络异常", enter)
                } else {
                    TraceManager.getInstance()
                    TraceManager.reportFailed(1, code, msg, enter)
                }
                // An empty msg leads to the failure dialog built from the code through
                // DialogHolder.getErrorCodeOrDefault, while a non-empty msg is only shown as a
                // toast.
                if (PassportUtils.isInvalidString(msg)) {
                    DialogUtils.showLoginFailureDialog(activity, msg, enter, 1, DialogHolder.getErrorCodeOrDefault(code))
                } else {
                    TipHelper.showToast(activity, msg)
                }
            }
        }

        /**
         * Mirrors the failure path but always reports NET001 and shows the network error dialog,
         * and it never sends message 2 to countdownHandler.
         */
        override fun onNetworkError() {
            if (!isAdded()) {
                return
            }
            resetPhoneInput(false)
            activity.dismissLoading()
            activity.resetMaskAnimation()
            PingbackUtils.sendPingbackUrl("code_timeout")
            TraceManager.getInstance()
            TraceManager.reportFailed(1, "NET001", "网络异常", phoneNumber)
            DialogUtils.showErrorDialogById(activity, R.string.psdk_net_err, phoneNumber, 1, "NET001")
        }

        inner class ResetInputCallback : DoneCallback {
            override fun onDone() {
                // phoneNumber is cleared only when the phone field exists, which keeps the two in
                // step.
                if (phoneEdit != null) {
                    phoneEdit!!.setText("")
                    phoneNumber = ""
                }
                phoneEdit?.requestFocus()
                resetPhoneInput(false)
            }
        }
    }

    /**
     * Reached only for P00405 failures that LoginVerifyHandler did not handle.
     */
    open fun onCodeError() {
        PingbackUtils.sendPingbackUrl("code_error")
    }

    /**
     * Subclasses return false to leave countdownHandler untouched on a login failure.
     */
    open fun shouldAutoSubmit(): Boolean {
        return true
    }

    override fun onPageReady() {
        PingbackUtils.sendPassportPingback("pssdkhf_close", rpage)
    }

    // 倒计时中，更新获取验证码按钮样式
    override fun onCountdownTick(count: Int) {
        if (!isAdded) {
            return
        }
        // Every tick disables the button again, and count 42, for example, shows the countdown
        // string with 42; onCountdownFinished later enables it.
        submitView!!.isEnabled = false
        setSubmitButtonStyle(0)
        submitView!!.text = getString(R.string.psdk_send_count_authcode, count)
    }

    open fun onResumeHook() {}

    /**
     * 登录成功展示时，UG登录上报投递
     */
    open fun onLoginSuccessShown() {
        // Only UG logins send the success pingback.
        var isUg = isUgLogin()
        DebugLog.infoFormat("LiteSmsLoginUI", "onShowSuccessLogin, isUGLogin:", isUg)
        if (isUg) {
            LoginHelper.sendPingback("22", "ug_signal_cjhy_numberlgi", null, null)
        }
    }

    /**
     * 验证码满6位时，根据手机号的有效性更新登录按钮、UG登录按钮的可点击状态
     */
    open fun updateButtonStates() {
        // Acts only when the code text is exactly six characters and otherwise returns without
        // disabling anything, leaving the code watcher's last state; with six characters, the
        // buttons follow phone validity alone.
        var isVaild = areaCodeInput != null && (areaCodeInput!!.text != null) && (areaCodeInput!!.text.length == 6)
        if (!isVaild) {
            return
        }

        // 登录按钮状态更新
        smsLoginView?.let {
            if (it.visibility == View.VISIBLE) {
                it.isEnabled = isPhoneValid()
            }
        }
        // UG登录按钮状态更新
        ugQuickLoginButton?.let {
            if (it.visibility == View.VISIBLE) {
                it.isEnabled = isPhoneValid()
            }
        }
    }

    /**
     * 根据手机号有效性更新隐私协议的背景
     */
    open fun updateProtocolBackground() {

        // The view is looked up by id in createView and may be null, in which case nothing
        // changes.
        if (protocolSelectLayout == null) {
            return
        }
        // Picks from four drawables: green when the phone is valid and gray otherwise, each in a
        // night and a day variant.
        if (PassportUtils.isNightMode(activity)) {
            protocolSelectLayout!!.setBackgroundResource(if (isPhoneValid()) R.drawable.lite_sms_login_protocol_green_dark else R.drawable.lite_sms_login_protocol_gray_dark)
        } else {
            protocolSelectLayout!!.setBackgroundResource(if (isPhoneValid()) R.drawable.lite_sms_login_protocol_green_light else R.drawable.lite_sms_login_protocol_gray_light)
        }
    }

    /**
     * 登录操作
     */
    fun loginWithPhone(phone: String) {
        // The phone parameter is the SMS code text; the number itself is read again from
        // getPhoneInput and validated against areaCode.
        LoginStorage.tips = ""
        phoneNumber = getPhoneInput()
        // An invalid number shows a toast and clears the code field, so submitLogin only ever
        // receives a validated number.
        if (!PassportUtils.isValidPhoneNumber(areaCode, phoneNumber)) {
            TipHelper.showToastRes(R.string.psdk_enter_correct_phonenum, activity)
            resetPhoneInput(false)
            return
        }
        LoginStorage.tips = ""
        // 登录操作
        submitLogin(phoneNumber!!, phone)
    }

    open fun initSubclassViews() {}

    /**
     * 判断是否是ug登录
     */
    fun isUgLogin(): Boolean {
        // Only psdkAction 68 in portrait counts as UG, and the font type is applied again on each
        // such call.
        if (psdkAction == 68) {
            val mHandler: Handler = PassportUtils.mainHandler
            FontScaleHelper.applyFontType()
            if (!activity.isLandscapeMode()) {
                return true
            }
        }
        return false
    }

    open fun onOtherLoginClicked() {    // 点击其他登录方式
        PingbackUtils.sendPassportPingbackWithBlockAsync("pssdkhf-ph-oc", "Passport", rpage)
        MobileLoginHelper.goToLoginPage(true, activity, this)
    }

    override fun getPageType(): Int {
        return 4
    }

    override fun hideLoading() {
        activity.dismissLoading()
    }

    override fun showLoading() {
        activity.showLoadingMessage(null, true)
    }

    override fun getCheckBox(): PCheckBox {
        return protocolCheckBox
    }

    override fun getPllView(): PLL? {
        return protocolLayout
    }

    /**
     * 显示同意弹窗
     *
     * @param action
     */
    fun showProtocolDialog(action: Int) {
        // isUgLogin picks the protocol text; action 1, from onLoginClicked, selects the login
        // agree label and any other value the submit label, and the action is also passed to
        // DelegatingClickListener.
        ToastHelper.showProtocolDialog(activity,
                activity.getString(if (isUgLogin()) R.string.psdk_default_protocol_ug else R.string.psdk_default_protocol),
                ProtocolRequiredClickListener(this),
                DelegatingClickListener(this, action, 0), rpage,
                if (action == 1) R.string.psdk_lite_login_protocol_dialog_agree else R.string.psdk_lite_submit_protocol_dialog_agree)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 7000 goes to SportMergeHelper, and every other result goes to the
        // superclass.
        if (requestCode == 7000) {
            SportMergeHelper.onMergeLoginResult(activity, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // sendTimeMillis lives in the companion and survives this, so a new page can still resume
        // the countdown from it.
        countdownHandler.sendEmptyMessage(2)
    }

    /**
     * Created at construction with this page as its listener for onCountdownTick and
     * onCountdownFinished; createView and onNextVerifyPage send it message 1.
     */
    val countdownHandler =
            CountdownHandler(this) // 倒计时
}
