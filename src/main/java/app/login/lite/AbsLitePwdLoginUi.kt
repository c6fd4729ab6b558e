/*
 * Runs the lite phone-and-password login sheet. createView inflates a portrait or landscape
 * layout, wires the inputs, toggles and buttons to this class or to small listener classes, and
 * seeds the area code from the last saved region, or "86" when none is saved. A tap on the login
 * button goes through onClick to doLogin, which passes the area code, the resolved phone and the
 * password to LoginManager together with the LoginPresenter's listener. Results come back through
 * the LoginView overrides here (onLoginSuccess, showError, showCaptcha and the rest). Shared state
 * lives in the PrefetchSession and LoginState singletons, which this class both reads and resets.
 * Verification screens report back through onActivityResult, which retries the login with a token
 * or finishes the flow.
 */
package app.login.lite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.auth.FontScaleHelper
import app.auth.TipHelper
import app.auth.VerifyCenterHelper
import app.check.CheckEnvResult
import app.common.Logger2
import app.login4.LoginManager
import app.login4.LoginPresenter
import app.login4.LoginState
import app.login4.LoginView
import app.login5.PassportLoginManager
import app.login5.PrefetchSession
import app.model7.LoginStorage
import account.dialog.DialogUtils
import account.dialog.ToastHelper
import app.passport.login.PingbackUtils
import app.passport.login.PassportUtils
import com.velreren.baselib.utils.StringUtils
import app.common.AppBroadcaster
import app.passport.trace.LoginStatState
import app.passport.trace.LoginStatistics
import app.passport.trace.TraceManager
import app.passport.util.PassportManager
import app.verify2.LoginVerifyHandler
import cupid.union.CupidUnionUtils
import device.ResultCallback
import login.match.AccountViewUtils
import logout.PassportHelper
import network2.NetworkTypeUtils
import org.velreren.android.video.ui.account.R
import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity
import org.velreren.context.QyContext
import app.dialog.DialogHolder
import passport.login.SportMergeHelper
import passport.module.PassportActionHandler
import passport.module.PassportUtil
import psdk.view.PCheckBox
import psdk.view.PEyeCheckBox
import psdk.view.PLL
import psdk.v.PRL
import com.iqiyi.passportsdk.bean.Region
import com.iqiyi.pui.lite.LiteOtherLoginView
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil
import com.velreren.share.helper.IdlLibVerifier

abstract class AbsLitePwdLoginUi : BaseVerifyFragment(), View.OnClickListener, LoginView {
    var loginButton: TextView? = null
    /**
     * Set to false by fillPhone when a masked number is shown and the field is locked. The
     * clear-phone icon in onClick sets it back to true.
     */
    @JvmField var phoneEditable = true
    lateinit var phoneEdit: EditText
    lateinit var regionText: TextView
    lateinit var pwdEdit: EditText
    lateinit var clearPhoneIcon: ImageView
    lateinit var protocolLayout: PLL
    lateinit var clearPwdIcon: ImageView
    lateinit var forgetPwdText: TextView
    lateinit var protocolBox: PCheckBox
    lateinit var rootView: View
    /**
     * Dial code without the leading "+", shown as "+code" in regionText. It is saved against the
     * user id after a successful login.
     */
    var areaCode: String? = null
    lateinit var presenter: LoginPresenter
    /**
     * Read only in onActivityResult, where it is combined with isInputValid to decide whether the
     * login button is enabled after a region is picked.
     */
    @JvmField var canLogin = false
    var areaName: String? = null
    /**
     * Bundle.getInt returns 0 when "show_type" is absent, so 0 is also the value used when no
     * arguments are given.
     */
    var showType = 0

    override fun getRpage(): String = "pssdkhf-psph"

    override fun getCheckBox(): PCheckBox = protocolBox

    override fun getPllView(): PLL = protocolLayout

    override fun onPageReady() {
        PingbackUtils.sendPassportPingback("pssdkhf_close", "pssdkhf-psph")
    }

    override fun initViews() {
        LoginStatistics.sendLoginCancel("pssdkhf-psph")
        clearAndFinish()
    }

    override fun createView(savedInstanceState: Bundle?): View {
        activity.maskView?.visibility = View.VISIBLE
        // Only the portrait path applies the font type before inflating.
        val layoutId = if (activity.isLandscapeMode()) {
            R.layout.psdk_lite_password_land
        } else {
            FontScaleHelper.applyFontType()
            R.layout.psdk_lite_password_2024
        }
        rootView = View.inflate(activity, layoutId, null)
        val interceptLayout = rootView.findViewById<PRL>(
            R.id.phone_my_account_edit_phone_layout
        )
        arguments?.let {
            showType = it.getInt("show_type")
        }
        // The presenter must exist before the listeners below, because doLogin and loginWithToken
        // use it.
        presenter = LoginPresenter(this)
        val instance = PrefetchSession.InstanceHolder.instance
        // The flag is reset on every view creation, so the protocol box below always starts
        // unchecked. Its AgreementCheckListener is attached only later, so this initial state does
        // not pass through that listener.
        instance.isThirdPartyLogin = false

        loginButton = rootView.findViewById(R.id.tv_login)

        // Настройка чекбокса соглашений
        protocolBox = rootView.findViewById(R.id.psdk_cb_protocol_info)
        protocolBox.setRPage("pssdkhf-psph")
        protocolBox.isChecked = instance.isThirdPartyLogin

        regionText = rootView.findViewById(R.id.phone_my_account_region_choice)
        protocolLayout = rootView.findViewById(R.id.protocol_select_layout_pwd)
        val checkBoxLayout = rootView.findViewById<PLL>(
            R.id.psdk_icon_select_check_box_pll
        )
        pwdEdit = rootView.findViewById(R.id.et_pwd)
        clearPwdIcon = rootView.findViewById(R.id.img_delete_b)
        forgetPwdText = rootView.findViewById(R.id.tv_forget_pwd)
        clearPhoneIcon = rootView.findViewById(R.id.img_delete_t)

        AccountViewUtils.tintCloseIcon(clearPhoneIcon)
        AccountViewUtils.tintCloseIcon(clearPwdIcon)

        checkBoxLayout.setOnClickListener(this)

        // Настройка текста соглашения
        val agreementText = rootView.findViewById<TextView>(R.id.psdk_tv_protocol)
        AccountViewUtils.setProtocolText(activity, agreementText, false)
        FontScaleHelper.applyFontToView(agreementText)

        // Поле телефона
        phoneEdit = rootView.findViewById(R.id.et_phone)
        // The phone is filled before the clear icon's visibility is chosen, so a prefilled number
        // shows the icon straight away.
        fillPhone(phoneEdit)

        if (phoneEdit.text?.isNotEmpty() == true) {
            clearPhoneIcon.visibility = View.VISIBLE
        } else {
            clearPhoneIcon.visibility = View.GONE
        }

        // Переключатель видимости пароля
        val eyeCheckBox = rootView.findViewById<PEyeCheckBox>(R.id.cb_show_passwd)
        eyeCheckBox.setOnCheckedChangeListener(PasswordVisibilityListener(this))

        // Whether the password starts visible comes from the "WORD_INPUT_SHOW" config, defaulting
        // to hidden. The input type and the eye checkbox are both set from the same value so they
        // agree.
        val passwordVisible = ScrollBridgeUtil.getBooleanConfig(
            "WORD_INPUT_SHOW",
            "default_sharePreference",
            false
        )
        if (passwordVisible) {
            pwdEdit.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            pwdEdit.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        eyeCheckBox.isChecked = passwordVisible
        eyeCheckBox.setOnClickListener(this)

        // Настройка других способов входа
        val otherWayView = rootView.findViewById<LiteOtherLoginView>(
            R.id.lite_other_login_way_view
        )
        otherWayView.visibility = View.VISIBLE
        otherWayView.bind(this, accountHelper, 0, "pssdkhf-psph")

        // When the shared retryCount is exactly 68, the other-login view is hidden with INVISIBLE,
        // which keeps its layout space.
        if (LoginState.SingletonHolder.INSTANCE.retryCount == 68) {
            otherWayView.visibility = View.INVISIBLE
        }
        FontScaleHelper.applyFontType()

        // Настройка слушателей
        protocolBox.setOnCheckedChangeListener(app.login2.AgreementCheckListener())
        loginButton!!.setOnClickListener(this)
        forgetPwdText.setOnClickListener(FindPwdClickListener(this))
        clearPwdIcon.setOnClickListener(ClearInputClickListener(this))
        clearPhoneIcon.setOnClickListener(this)
        regionText.setOnClickListener(this)
        phoneEdit.addTextChangedListener(PhoneTextWatcher(this))
        phoneEdit.onFocusChangeListener = InputFocusListener(this)
        pwdEdit.addTextChangedListener(ClearButtonWatcher(this))
        pwdEdit.onFocusChangeListener = ClearFocusListener(this)
        pwdEdit.setOnEditorActionListener(HostEditorActionListener(this))

        // Установка кода страны по умолчанию
        val lastRegionCode = IdlLibVerifier.getLastRegionCode()
        areaName = IdlLibVerifier.getLastRegionName()
        // A null or empty saved code falls back to the mainland default: areaCode "86" and the
        // localized mainland name, which overrides the name read above.
        if (!TextUtils.isEmpty(lastRegionCode)) {
            areaCode = lastRegionCode
        } else {
            PassportManager.getConfig()
            areaCode = "86"
            areaName = activity.getString(R.string.psdk_phone_my_setting_region_mainland)
        }
        regionText.text = "+$areaCode"

        PingbackUtils.sendPingbackAsync("pssdkhf-psph")

        // Доступность для слабовидящих
        if (QyContext.isSysTalkbackOpen(PassportManager.getAppContext())) {
            phoneEdit.postDelayed({
                phoneEdit.sendAccessibilityEvent(8)
                interceptLayout.sendAccessibilityEvent(4096)
            }, 150L)
        }
        return rootView
    }

    override fun onLoginSuccess() {
        // Presenter callbacks can arrive after the fragment is detached, so this method, like the
        // other callbacks below, returns early when it is not added.
        if (!isAdded) return
        PassportLoginManager.getInstance().setLoginType(0)
        activity.showLoginSuccess(false)

        val userId = PassportManager.getCurrentUser().loginResponse.userId
        // A shrunk passport step after login (mj_2.z(userId)) stood here; it is not in the tree.
        PassportUtil.saveLoginAreaCode(userId, areaCode)

        AccountViewUtils.hideSoftInputFromActivity(activity)
        PingbackUtils.sendVipPingback("pssdkhf-psphscs")

        val loginState = LoginState.SingletonHolder.INSTANCE
        // For a logged-in state, retryCount 7, 17 or 30 just finishes the activity. Any other
        // value shows the must-change-password dialog and keeps the sheet open.
        if (loginState.isLoggedIn) {
            val retryCount = loginState.retryCount
            if (retryCount != 7 &&
                retryCount != 17 &&
                retryCount != 30) {

                ToastHelper.showMustChangePwdDialog(
                    activity,
                    getString(R.string.psdk_phone_my_account_mustchangepsw0),
                    getString(R.string.psdk_phone_my_account_mustchangepsw),
                    getString(R.string.psdk_phone_my_account_mustchangepsw1),
                    CoAttackModifyPwdListener(this),
                    getString(R.string.psdk_phone_my_account_mustchangepsw3),
                    CoAttackCancelListener(this)
                )
                PingbackUtils.sendPingbackUrl("CoAttack_tip")
                return
            }
            activity.finish()
            return
        }

        // A bound account opens the phone account page, mode 8 if the email is activated and 3
        // otherwise. It then disables the prefetch session and closes the sheet. Otherwise the
        // activity handles back with true.
        if (PassportHelper.isBoundAccount()) {
            if (PassportUtil.isEmailActivated()) {
                AccountViewUtils.startPhoneAccountActivity(activity, 8, null)
            } else {
                AccountViewUtils.startPhoneAccountActivity(activity, 3, null)
            }
            PrefetchSession.InstanceHolder.instance.isEnabled = false
            clearAndFinish()
            return
        }
        activity?.handleBack(true)
    }

    /**
     * Returns "" for an empty field. Text containing "*" is compared with the saved phone masked
     * by formatPhoneMasked and with the saved account masked by maskAccount; the first match
     * returns the unmasked saved value. If neither matches, the masked text itself is returned.
     */
    fun getPhoneNumber(): String? {
        val allText = phoneEdit.text.toString()
        if (StringUtils.isEmpty(allText)) {
            return ""
        }
        // Замаскированный номер сопоставляется с сохранённым телефоном или аккаунтом
        if (allText.contains("*")) {
            val instance = PrefetchSession.InstanceHolder.instance
            val savedPhone = instance.pTokenHolder
            val savedAccount = instance.areaCode
            if (PassportUtils.formatPhoneMasked("", savedPhone, "****") == allText) {
                return savedPhone
            }
            if (AppBroadcaster.maskAccount(savedAccount) == allText) {
                return savedAccount
            }
        }
        return allText
    }

    /**
     * A cancelled login is reported and shown as the network failure NET001, tagged with the
     * resolved phone number.
     */
    override fun onLoginCancel() {
        if (!isAdded) return
        dismissLoading()
        val traceManager = TraceManager.getInstance()
        val phoneNumber = getPhoneNumber()
        TraceManager.reportFailed(2, "NET001", "网络异常", phoneNumber)
        DialogUtils.showErrorDialogById(
            activity,
            R.string.psdk_tips_network_fail_and_try,
            getPhoneNumber(),
            2,
            "NET001"
        )
    }

    /**
     * A masked number is shown only when phoneEncrypted is set. The caret goes to the end of the
     * text.
     */
    open fun fillPhone(editText: EditText?) {
        // With nothing saved in pTokenHolder, the field is left untouched.
        if (editText == null) return

        val instance = PrefetchSession.InstanceHolder.instance
        val savedPhone = instance.pTokenHolder

        if (StringUtils.isEmpty(savedPhone)) return

        var displayText: String? = savedPhone
        if (instance.phoneEncrypted) {
            displayText = PassportUtils.formatPhoneMasked("", savedPhone, "****")
        }

        editText.setText(displayText)
        val textLength = editText.getText().length
        editText.setSelection(textLength)

        // Any "*" in the shown text locks the field. Only the clear-phone icon unlocks it and
        // wipes the saved values that getPhoneNumber matches against.
        if (displayText?.contains("*") == true) {
            phoneEditable = false
            editText.isEnabled = false
        }
    }

    /**
     * Validation rules: empty text fails. Trimmed text containing "*" passes only while the
     * session marks the phone as encrypted or the account as masked. Any other text must be
     * numeric or an email address.
     */
    fun isInputValid(): Boolean {
        val inputText = phoneEdit.text.toString()
        if (StringUtils.isEmpty(inputText)) {
            return false
        }

        val trimmedText = inputText.trim()
        // A shrunk passport step (oj_2.g()) stood here; it is not in the tree.

        if (trimmedText.contains("*")) {
            val instance = PrefetchSession.InstanceHolder.instance
            if (!instance.phoneEncrypted && !instance.isAccountMasked) {
                return false
            }
        } else if (!StringUtils.isNumeric(trimmedText) && !AppBroadcaster.isEmail(trimmedText)) {
            return false
        }
        return true
    }

    /**
     * The same resolved number goes under both "to_verify_account" and "phoneNumber", along with
     * the area code and name. The bundle is dispatched as page action 6100.
     */
    fun openVerifyAccount() {
        val phoneNumber = getPhoneNumber()
        val bundle = Bundle().apply {
            putString("to_verify_account", phoneNumber)
            putString("phoneNumber", phoneNumber)
            putString("areaCode", areaCode)
            putString("areaName", areaName)
            putBoolean("security", true)
        }
        activity.dispatchPageAction(6100, false, false, bundle)
    }

    fun doLogin() {
        // Login state is cleared before the network check, so it is cleared even when the attempt
        // stops offline.
        PassportHelper.clearLoginState()

        // onClick disabled the button before calling here, so the offline path re-enables it.
        // Otherwise it would stay disabled.
        if (!NetworkTypeUtils.isNetworkConnected(activity)) {
            TipHelper.showToastRes(R.string.psdk_net_err, activity)
            setLoginEnabled(true)
            return
        }

        LoginStorage.setPendingPhone("")
        AccountViewUtils.hideSoftInput(pwdEdit)
        LoginStatistics.sendLoginBegin("pssdkhf-psph", "ppwd")
        LoginStatState.INSTANCE.setUsername(getPhoneNumber())

        val loginPresenter = presenter
        val areaCode = this.areaCode
        val phoneNumber = getPhoneNumber()
        val password = pwdEdit.text.toString()
        (loginPresenter.view as LoginView).showLoading()
        // The outcome arrives through the presenter's listener, which leads to the LoginView
        // callbacks in this class.
        LoginManager.getInstance().loginByPassword(
            areaCode, phoneNumber, password, null, loginPresenter.listener
        )
    }

    /**
     * Only resets the activity's mask animation. hideLoading is the method that re-enables the
     * button and dismisses the activity's loading view.
     */
    fun dismissLoading() {
        activity.resetMaskAnimation()
    }

    /**
     * Repeats the login with the same area code, phone and password plus a verification token.
     * onActivityResult calls it for request codes 1501 and 1502.
     */
    fun loginWithToken(token: String?) {
        presenter.login(areaCode, getPhoneNumber(), pwdEdit.text.toString(), token)
    }

    fun setLoginEnabled(enabled: Boolean) {
        loginButton?.isEnabled = enabled
    }

    fun showPwdWrongDialog(message: String?) {
        // A null message falls back to the default wrong-password text. The dialog's three buttons
        // are reset, find password and cancel.
        val displayMessage = message ?: activity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_text)
        ToastHelper.showPwdWrongDialog(
            activity,
            displayMessage,
            activity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_btn1),
            ResetPwdClickListener(this),
            activity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_btn2),
            FindPwdClickListener(this),
            activity.getString(R.string.psdk_btn_cancel),
            CancelClickListener()
        )
    }

    override fun showError(errorCode: String?, errorMessage: String?) {
        if (!isAdded) return

        // A null or empty code becomes "", so it reaches the else branch of the when and is
        // reported as NET001.
        val code = if (StringUtils.isEmpty(errorCode)) "" else errorCode

        dismissLoading()
        PingbackUtils.sendPsprtPingback("pssdkhf-psph", true, code)

        when (code) {
            "P00108" -> {
                PingbackUtils.sendPassportPingback("psprt_go2reg", "al_noreg")
                val inputPhone = phoneEdit.text.toString()

                // An unregistered account goes to SMS login with the number prefilled only when
                // the typed text is empty or unmasked and is not an email. An empty field
                // therefore also takes this route. Masked or email input instead shows the server
                // message, if any.
                if ((StringUtils.isEmpty(inputPhone) || !inputPhone.contains("*")) &&
                    !AppBroadcaster.isEmail(phoneEdit.text.toString())) {

                    TipHelper.showToastRes(R.string.psdk_account_not_register, activity)
                    val bundle = Bundle().apply {
                        putBoolean("isBaseLine", true)
                        putString("areaCode", areaCode)
                        putString("areaName", areaName)
                        putString("phoneNumber", getPhoneNumber())
                    }
                    SmsLoginFragment2.openSmsLoginWithArgs(activity, bundle)
                } else if (!StringUtils.isEmpty(errorMessage)) {
                    DialogUtils.showSignInFailedAndLog(activity, errorMessage, null)
                }
            }
            "P00117" -> {
                PingbackUtils.sendPingbackUrl("al_ronpwd")
                if (!StringUtils.isEmpty(errorMessage)) {
                    DialogUtils.showSignInFailedAndLog(activity, errorMessage, null)
                }
            }
            "P02040" -> {
                SportMergeHelper.launchMergeConfirm(activity, activity.pageHelper, code, 1)
            }
            "P00119" -> {
                PingbackUtils.sendPingbackUrl("al_fgtpwd")
                showPwdWrongDialog(null)
            }
            "P00125" -> {
                PingbackUtils.sendPingbackUrl("al_fgtpwd")
                showPwdWrongDialog(errorMessage)
            }
            "P00159" -> {
                openVerifyAccount()
            }
            else -> {
                if (StringUtils.isEmpty(code)) {
                    TraceManager.getInstance()
                    TraceManager.reportFailed(2, "NET001", "网络异常", getPhoneNumber())
                } else {
                    TraceManager.getInstance()
                    TraceManager.reportFailed(2, code, errorMessage, getPhoneNumber())
                }

                // With no server message, a failure dialog shows the code, or its default from
                // getErrorCodeOrDefault. With a message, only a toast is shown.
                if (StringUtils.isEmpty(errorMessage)) {
                    DialogUtils.showLoginFailureDialog(
                        activity, errorMessage, getPhoneNumber(),
                        2, DialogHolder.getErrorCodeOrDefault(code)
                    )
                } else {
                    TipHelper.showToast(activity, errorMessage)
                }
            }
        }
    }

    override fun showCaptcha(checkEnvResult: CheckEnvResult?) {
        // A null result is ignored, and the loading view stays as it is.
        if (!isAdded || checkEnvResult == null) return

        dismissLoading()

        // Level 3 skips the captcha: it re-enables the button and opens account verification
        // instead.
        if (checkEnvResult.level == 3) {
            setLoginEnabled(true)
            openVerifyAccount()
        } else {
            val authType = checkEnvResult.authType
            val token = checkEnvResult.token
            Logger2.info("AbsLiteSuperPwdLoginUI", "onP00223 token received")

            // Auth type 11 goes to the verify center with a device fingerprint, and its answer
            // comes back through TokenCallback. Any other type starts slide verification with
            // request code 1502, whose token returns in onActivityResult.
            if (authType == 11) {
                val fingerprint = CupidUnionUtils.getFingerprint()
                VerifyCenterHelper.startVerification(activity, token, fingerprint, TokenCallback(this, token), getPhoneNumber())
            } else {
                AccountViewUtils.startSlideVerifyForLanviRio(activity, this, 1502, token, 0, getPhoneNumber())
            }
        }
    }

    override fun hideLoading() {
        if (!isAdded) return
        setLoginEnabled(true)
        activity.dismissLoading()
    }

    override fun showMessage(code: String?, message: String?) {
        dismissLoading()
        // Stores "ppwd", the same login-type string doLogin sends to statistics, in the shared
        // LoginState before the handler processes the code.
        LoginState.SingletonHolder.INSTANCE.smsCode = "ppwd"
        val handler = LoginVerifyHandler(activity)
        handler.handleLoginResult(code, message, null)
    }

    override fun showLoading() {
        if (!isAdded) return
        activity.showLoading(activity.getString(R.string.psdk_loading_login))
    }

    override fun onSmsSent() {
        if (!isAdded) return
        dismissLoading()
        PingbackUtils.sendPassportPingback("psprt_P00801", "pssdkhf-psph")
        AccountViewUtils.hideSoftInputFromActivity(activity)
        PassportHelper.showNewDeviceDialog(activity, "pssdkhf-psph", false)
    }

    /**
     * Opens phone account page 29 and closes this sheet.
     */
    override fun onTokenExpired() {
        if (!isAdded) return
        PingbackUtils.sendPassportPingback("psprt_P00803", "pssdkhf-psph")
        AccountViewUtils.hideSoftInputFromActivity(activity)
        AccountViewUtils.startPhoneAccountActivity(activity, 29, null)
        clearAndFinish()
    }

    /**
     * Marks the session as user-verified but not device-verified, opens phone account page 16,
     * then disables the session and closes the sheet.
     */
    override fun onPasswordLoginSuccess() {
        if (!isAdded) return
        PingbackUtils.sendPassportPingback("psprt_P00807", "pssdkhf-psph")
        AccountViewUtils.hideSoftInputFromActivity(activity)

        val loginState = LoginState.SingletonHolder.INSTANCE
        val instance = PrefetchSession.InstanceHolder.instance
        instance.isDeviceVerified = false
        instance.isUserVerified = true

        AccountViewUtils.startPhoneAccountActivity(activity, 16, null)
        instance.isEnabled = false
        clearAndFinish()
    }

    override fun showAccountError(errorMessage: String?) {
        if (!isAdded) return
        dismissLoading()
        // The message is not shown; the login-protect SMS dialog appears instead.
        PassportHelper.showLoginProtectSmsDialog(activity, "pssdkhf-psph")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 0 is the area-code picker started from onClick. The Region's city becomes
        // the dial code and its province the display name. Both are saved as the last region, so
        // the next createView starts from them.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            val region = data!!.getParcelableExtra<Region>("region")
            if (region != null) {
                val province = region.province
                areaCode = region.city
                // Recomputes the button state, because changing region can change whether the
                // input is accepted.
                setLoginEnabled(canLogin && isInputValid())
                regionText.text = "+$areaCode"
                IdlLibVerifier.setLastRegionCode(areaCode)
                IdlLibVerifier.setLastRegionName(province)
                areaName = province
            }
            return
        }

        // Request codes 1501 and 1502 are the verification screens. A RESULT_OK retries the login
        // with their "token" extra.
        if ((requestCode == 1501 || requestCode == 1502) && resultCode == Activity.RESULT_OK) {
            loginWithToken(data?.getStringExtra("token"))
            return
        }

        // Request code 7000 is passed to the merge helper whatever its result code is.
        if (requestCode == 7000) {
            SportMergeHelper.onMergeLoginResult(activity, resultCode, data)
            return
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            onLoginSuccess()
        }
    }

    override fun onClick(view: View) {
        val viewId = view.id

        if (viewId == R.id.tv_login) {
            saveCheckBoxState()
            PingbackUtils.sendPassportPingbackWithBlockAsync(
                "pssdkhf-psphlg", "Passport", "pssdkhf-psph"
            )

            val instance = PrefetchSession.InstanceHolder.instance
            // The login starts only when the session's isThirdPartyLogin flag is true. Otherwise
            // the protocol confirm dialog is shown and no request is sent.
            if (instance.isThirdPartyLogin) {
                // The button is disabled before the request to block repeat taps. doLogin
                // re-enables it when offline, and hideLoading re-enables it after a result.
                setLoginEnabled(false)
                doLogin()
            } else {
                ToastHelper.showProtocolConfirmDialog(
                    activity,
                    activity.getString(R.string.psdk_default_protocol),
                    ProtocolOrRemoveClickListener(this, 0),
                    QrLoginClickListener(this),
                    "pssdkhf-psph",
                    R.string.psdk_lite_login_protocol_dialog_agree
                )
            }
            return
        }

        if (viewId == R.id.psdk_icon_select_check_box_pll) {
            // Tapping the surrounding layout toggles the protocol box, so it reacts the same way
            // as tapping the box itself.
            protocolBox.isChecked = !protocolBox.isChecked
            return
        }

        if (viewId == R.id.phone_my_account_region_choice) {
            AccountViewUtils.hideSoftInputFromActivity(activity)
            val intent = Intent(activity, AreaCodeListActivity::class.java)

            // Style 2 is used for landscape and 1 for portrait. The request code 0 matches the
            // region branch of onActivityResult.
            if (activity.isLandscapeMode()) {
                intent.putExtra("KEY_STYLE", 2)
            } else {
                intent.putExtra("KEY_STYLE", 1)
            }

            intent.putExtra("KEY_AREA_TYPE", 1)
            startActivityForResult(intent, 0)
            return
        }

        // Clearing the phone also wipes the saved phone, account and mask flags in the session and
        // unlocks the field. After that, masked text is neither resolved by getPhoneNumber nor
        // accepted by isInputValid.
        if (viewId == R.id.img_delete_t) {
            phoneEdit.setText(null)
            val instance = PrefetchSession.InstanceHolder.instance
            instance.pTokenHolder = ""
            instance.phoneEncrypted = false
            instance.isAccountMasked = false
            instance.areaCode = ""
            phoneEdit.isEnabled = true
            phoneEditable = true
        }
    }

    override fun onLogoutFinish() {
        if (!isAdded) return
        dismissLoading()
        ToastHelper.showVerifyCancelDialog(
            activity,
            getString(R.string.psdk_verification_phone_entrance_title),
            getString(R.string.psdk_system_preserve),
            getString(R.string.psdk_phone_my_account_cancel),
            getString(R.string.psdk_btn_OK),
            ClickDispatcher(this, 0),
            true
        )
    }

    /** The verify center's answer to a P00223 login: its token logs in, else fallbackToken does. */
    class TokenCallback(@JvmField val host: AbsLitePwdLoginUi, @JvmField val fallbackToken: String?) : ResultCallback<String> {
        /**
         * The work is posted to mainHandler so it runs on the main thread whatever thread the
         * verify center calls back on.
         */
        override fun onFailed(o: Any?) {
            PassportUtils.mainHandler.post(LoginFailureTask(host))
            LoginStatistics.sendLoginCancel("pssdkhf-psph")
            Logger2.info("AbsLiteSuperPwdLoginUI", "onP00223 failed")
        }

        override fun onSuccess(o: String?) {
            // Passes the verify center's result, together with this callback and its
            // fallbackToken, to a task run on the main thread.
            PassportUtils.mainHandler.post(LookupResultTask(this, o))
        }
    }
}
