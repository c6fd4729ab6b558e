/*
 * Runs a pad dialog for password login with a phone number or email. onCreateContentView inflates
 * the layout and binds the views. It fills the account field from PrefetchSession, locking the
 * field when the prefill contains '*', and picks the area code. A login click first checks the
 * protocol agreement, then doLogin passes area code, account and password to LoginManager with the
 * presenter's listener. The LoginView callbacks handle the outcome: success, error codes mapped to
 * dialogs or a switch to SMS login, and risk checks that lead to a slide or verify-center
 * challenge whose token re-enters login through loginWithToken. PrefetchSession is shared by the
 * prefill, getPhoneNumber, isInputValid and the clear button, so masked text can be turned back
 * into its stored value before sending.
 */
package loginui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import account.dialog.DialogUtils
import account.dialog.ToastHelper
import app.auth.TipHelper
import app.auth.VerifyCenterHelper
import app.check.CheckEnvResult
import app.common.AppBroadcaster
import app.common.Logger2
import app.login3.VerifyCodeHandler
import app.login4.LoginManager
import app.login4.LoginPresenter
import app.login4.LoginState
import app.login4.LoginView
import app.login5.PassportLoginManager
import app.login5.PrefetchSession
import app.model7.LoginStorage
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.passport.padverify.PadScanVerifyDialog
import app.passport.padverify.PhoneVerifyPresenter
import app.passport.trace.LoginStatState
import app.passport.trace.LoginStatistics
import app.passport.util.PassportManager
import passport.module.PassportUtil
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil
import com.velreren.share.helper.IdlLibVerifier
import cupid.union.CupidUnionUtils
import device.ResultCallback
import logout.PassportHelper
import login.match.AccountViewUtils
import network2.NetworkTypeUtils
import org.velreren.android.video.ui.account.R
import org.velreren.pad.DialogLoginActivity
import passport.login.SportMergeHelper
import psdk.view.PB
import psdk.view.PE
import psdk.view.PEyeCheckBox
import psdk.v.PRL
import psdk.v.PTV

open class PadPwdLoginFragment : BaseLoginFragment(), LoginView, View.OnClickListener {
    lateinit var contentView: View
    lateinit var presenter: LoginPresenter
    @JvmField
    var pendingFlag = false
    lateinit var loginButton: PB
    /**
     * Set in onCreateContentView from the last used region, or "86" when none is stored. It is
     * sent with every login request and saved under the user id on success.
     */
    @JvmField
    var areaCode: String? = null
    @JvmField
    var areaName: String? = null
    lateinit var pwdInput: PE
    lateinit var pwdClearButton: ImageView
    lateinit var forgetPwdView: PTV
    lateinit var phoneClearButton: ImageView
    lateinit var phoneInput: PE
    lateinit var phoneNumLayout: PRL
    lateinit var pwdKeyLayout: PRL
    lateinit var verifyCodeErrView: PTV
    /**
     * False while the account field shows a prefill containing '*'. The phone clear button sets it
     * back to true.
     */
    @JvmField
    var phoneInputEditable = true
    /**
     * Every method that touches the lateinit views or the presenter depends on this having run
     * first, since both are assigned here.
     */
    final override fun onCreateContentView(bundle: Bundle?): View {
        contentView = View.inflate(activity, R.layout.pad_dialog_pwd_login_layout, null)

        Logger2.log("PadPwdLoginFragment", "onCreateContentView")
        presenter = LoginPresenter(this)

        loginButton = contentView.findViewById(R.id.tv_pwd_login)
        pwdInput = contentView.findViewById(R.id.pwd_keycode)
        pwdClearButton = contentView.findViewById(R.id.psdk_pwd_key_clear)
        forgetPwdView = contentView.findViewById(R.id.tv_forget_pwd)
        phoneClearButton = contentView.findViewById(R.id.pad_pwd_phone_clear)
        phoneInput = contentView.findViewById(R.id.pwd_et_phone)
        phoneNumLayout = contentView.findViewById(R.id.pad_pwd_phonenum_layout)
        pwdKeyLayout = contentView.findViewById(R.id.pad_pwd_key_layout)
        verifyCodeErrView = contentView.findViewById(R.id.pad_verify_code_err)

        phoneInput?.run { 
            val prefetchSession = PrefetchSession.InstanceHolder.instance
            var account = prefetchSession.pTokenHolder
            // Only a non-empty holder value is prefilled. When phoneEncrypted is set, the text
            // shown is the "****"-formatted form, not the raw value.
            if (PassportUtils.isInvalidString(account).not()) {
                if (prefetchSession.phoneEncrypted)
                    account = PassportUtils.formatPhoneMasked("", account, "****")
                phoneInput.setText(account)
                phoneInput.setSelection(phoneInput.text.length)
                // A masked number cannot be edited, only cleared
                if (account.contains("*")) {
                    phoneInputEditable = false
                    phoneInput.setEnabled(false)
                }
            }
        }

        // Sets only the starting visibility of the clear button, based on whatever the prefill
        // left in the field.
        if (phoneInput.text != null && phoneInput.text.length > 0) {
            phoneClearButton.visibility = View.VISIBLE
        } else {
            phoneClearButton.visibility = View.GONE
        }

        val showPwdCheckbox = contentView.findViewById<PEyeCheckBox>(R.id.cb_show_passwd)
        showPwdCheckbox.setOnCheckedChangeListener(PasswordVisibilityListener(this))

        // Password visibility starts from the stored WORD_INPUT_SHOW flag, which defaults to
        // false. The eye checkbox is then checked to match, so its state agrees with the input
        // type.
        val defaultWordInputShow = ScrollBridgeUtil.getBooleanConfig("WORD_INPUT_SHOW", "default_sharePreference", false)
        if (defaultWordInputShow) {
            pwdInput.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
        } else {
            pwdInput.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        }
        showPwdCheckbox.isChecked = defaultWordInputShow
        showPwdCheckbox.setOnClickListener(this)

        loginButton.setOnClickListener(this)
        forgetPwdView.setOnClickListener(FindPwdListener(this))
        pwdClearButton.setOnClickListener(ClearPasswordListener(this))
        phoneClearButton.setOnClickListener(this)
        phoneInput.addTextChangedListener(PasswordTextWatcher(this))
        phoneInput.setOnFocusChangeListener(PasswordFocusListener(this))
        pwdInput.addTextChangedListener(PasswordInputWatcher(this))
        pwdInput.setOnFocusChangeListener(AccountFocusListener(this))
        pwdInput.setOnEditorActionListener(LoginEditorActionListener(this))

        val defaultCode = IdlLibVerifier.getLastRegionCode()
        areaName = IdlLibVerifier.getLastRegionName()
        // A stored region code wins. An empty one falls back to "86" with the mainland region name
        // string.
        if (!TextUtils.isEmpty(defaultCode)) {
            areaCode = defaultCode
        } else {
            PassportManager.getConfig()
            areaCode = "86"
            areaName = activity.getString(R.string.psdk_phone_my_setting_region_mainland)
        }
        Logger2.log("PadPwdLoginFragment", "area_code is $areaCode")
        val editText = phoneInput
        // View.post defers the keyboard call until the queued work after this method, when the
        // view is attached.
        editText?.post { AccountViewUtils.showSoftInput(editText) }
        return contentView
    }

    /**
     * Reacts to two ids, the phone clear button and the login button. Any other id, such as the
     * eye checkbox that also uses this listener, takes no branch.
     */
    final override fun onClick(v: View?) {
        val id = v!!.id
        if (id == R.id.pad_pwd_phone_clear) {
            // Clearing also resets the session prefill data, so later calls to getPhoneNumber and
            // isInputValid no longer match '*' text against a stored value. The field is then made
            // editable again.
            phoneInput.setText(null)
            PrefetchSession.InstanceHolder.instance.apply {
                pTokenHolder = ""
                phoneEncrypted = false
                isAccountMasked = false
                areaCode = ""
            }
            phoneInput.setEnabled(true)
            phoneInputEditable = true
        } else if (id == R.id.tv_pwd_login) {
            val prefetchSession = PrefetchSession.InstanceHolder.instance
            // The session flag isThirdPartyLogin acts as the agreement gate. Once it is true it is
            // kept; otherwise it copies the protocol checkbox state, when a checkbox exists.
            if (!prefetchSession.isThirdPartyLogin) {
                val protocolCheckBox = getProtocolCheckBox()
                if (protocolCheckBox != null) {
                    prefetchSession.isThirdPartyLogin = protocolCheckBox.isChecked
                }
            }
            PingbackUtils.sendPassportPingbackWithRseat("key_login_button", "Passport", "login_page")
            if (prefetchSession.isThirdPartyLogin) {
                // The button is disabled before the request. It is enabled again by the no-network
                // branch of doLogin or by notifyHostBack.
                setLoginButtonEnabled(false)
                doLogin()
            } else {
                // Without agreement no login starts here. The protocol dialog's agree and cancel
                // listeners decide what follows.
                ToastHelper.showProtocolDialog(
                        activity,
                        activity.getString(R.string.psdk_default_protocol),
                        CancelQuickLoginClickListener(this),
                        QuickLoginAgreeListener(this),
                        "login_page",
                        R.string.psdk_lite_login_protocol_dialog_agree)
            }
        }
    }

    /**
     * Invalid text fails. Text containing '*' passes only if the session says the prefill was
     * encrypted or masked. Any other text must be numeric or an email, so "13800000000" passes and
     * "abc" fails.
     */
    fun isInputValid(): Boolean {
        var valid: Boolean
        val accountStr = phoneInput.text.toString()
        if (PassportUtils.isInvalidString(accountStr)) {
            valid = false
        } else {
            // The trim strips every leading and trailing char at or below the space character, not
            // just spaces.
            val account = accountStr.trim { it <= ' ' }
            if (account.contains("*")) {
                val prefetchSession = PrefetchSession.InstanceHolder.instance
                valid = prefetchSession.phoneEncrypted || prefetchSession.isAccountMasked
            } else {
                // Same as isNumeric(account) || isEmail(account).
                valid = !(!PassportUtils.isNumeric(account) && !AppBroadcaster.isEmail(account))
            }
        }
        return valid
    }

    /**
     * A null message falls back to the default wrong-password text. The three buttons go to the
     * forget-password switch, the lost-password flow and a plain cancel.
     */
    fun showPwdWrongDialog(showMsgTxt: String?) {
        var msgTxt = showMsgTxt;
        if (msgTxt == null) {
            msgTxt = activity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_text)
        }
        ToastHelper.showThreeButtonDialog(
                activity,
                msgTxt,
                activity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_btn1),
                ForgetPwdSwitchListener(this),
                activity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_btn2),
                LostPwdListener(this),
                activity.getString(R.string.psdk_btn_cancel),
                CancelForgetPwdListener())
    }

    fun doLogin() {
        // Clears any previous login state before the network check, so it is cleared even when no
        // request is sent.
        PassportHelper.clearLoginState()
        if (!NetworkTypeUtils.isNetworkConnected(activity)) {
            TipHelper.showToastRes(R.string.psdk_net_err, activity)
            // Re-enables the button that onClick disabled, because no request is started and no
            // callback will come back to do it.
            setLoginButtonEnabled(true)
        }
        else {
            LoginStorage.tips = ""
            AccountViewUtils.hideSoftInput(pwdInput)
            LoginStatistics.sendLoginBegin("login_page", "ppwd")
            // getPhoneNumber resolves masked text, so the statistics username and the request both
            // get the stored value when the mask matches.
            LoginStatState.INSTANCE.setUsername(getPhoneNumber())
            val validareaCode = areaCode
            val phoneNumber = getPhoneNumber()
            val password = pwdInput.text.toString()
            (presenter.view as LoginView).showLoading()
            LoginManager.getInstance().loginByPassword(
                    validareaCode,
                    phoneNumber,
                    password,
                    null,
                    presenter.listener)
        }
    }

    fun loginWithToken(ptoken: String?) {
        // Resends the same area code, account and password through the presenter, this time with
        // the verification token. onActivityResult calls it after a successful slide check, and
        // the token may be null.
        presenter.login(areaCode, getPhoneNumber(), pwdInput.text.toString(), ptoken)
    }

    fun setLoginButtonEnabled(enabled: Boolean) {
        // This can run before onCreateContentView has assigned the button, for example from
        // notifyHostBack, so the check avoids an uninitialized-property exception.
        if (::loginButton.isInitialized) {
            loginButton.isEnabled = enabled
        }
    }

    fun setVerifyCodeErrVisible(visible: Boolean) {
        verifyCodeErrView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    final override fun onLoginSuccess() {
        // Each LoginView callback returns early once the fragment is detached, because it needs
        // activity and getString.
        if (!isAdded) {
            return
        }
        // Resets the manager's loginType to 0 before the success toast.
        PassportLoginManager.getInstance().loginType = 0
        TipHelper.showToast(activity, getString(R.string.psdk_login_success))
        val userId = PassportManager.getCurrentUser().getLoginResponse().userId
        // A shrunk passport step after login (mj_2.z(userId)) stood here; it is not in the tree.
        PassportUtil.saveLoginAreaCode(userId, areaCode)
        AccountViewUtils.hideSoftInputFromActivity(activity)
        PingbackUtils.sendPingbackUrl("mbapwdlgnok")
        val state = LoginState.SingletonHolder.INSTANCE
        // When LoginState is not logged in, the activity is asked to go back and nothing else
        // runs.
        if (!state.isLoggedIn) {
            activity?.onBackRequested()
            return
        }
        val retryCount = state.retryCount
        // Only the retry counts 7, 17 and 30 finish the login directly. Any other value, such as
        // 0, shows the must-change-password dialog and sends the CoAttack_tip pingback.
        if (retryCount == 7 || retryCount == 17 || retryCount == 30) {
            finishLogin()
        } else {
            ToastHelper.showTwoButtonDialog(
                    activity,
                    getString(R.string.psdk_phone_my_account_mustchangepsw0),
                    getString(R.string.psdk_phone_my_account_mustchangepsw),
                    getString(R.string.psdk_phone_my_account_mustchangepsw1),
                    CoAttackChangePwdListener(this),
                    getString(R.string.psdk_phone_my_account_mustchangepsw3),
                    CoAttackCancelListener(this))
            PingbackUtils.sendPingbackUrl("CoAttack_tip")
        }
    }

    final override fun onLoginCancel() {
        if (!isAdded) {
            return
        }
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity)
    }

    final override fun showError(errorCode: String?, displayMessage: String?) {
        if (!isAdded) {
            return
        }
        var errorCode = errorCode
        // An invalid or null code becomes "", so the pingback gets a string and the when falls
        // through to the else toast.
        if (PassportUtils.isInvalidString(errorCode)) {
            errorCode = ""
        }
        PingbackUtils.sendPsprtPingback("login_page", true, errorCode)
        when (errorCode) {
            "P00108" -> {
                PingbackUtils.sendPassportPingback("psprt_go2reg", "al_noreg")
                // An account that is not numeric, such as an email, only shows the server message.
                // A numeric account gets the not-registered toast and is handed to SMS login along
                // with its area.
                if (PassportUtils.isNotNumeric(phoneInput.text.toString())) {
                    if (!PassportUtils.isInvalidString(displayMessage)) {
                        DialogUtils.showSignInFailedAndLog(activity, displayMessage, null)
                    }
                } else {
                    TipHelper.showToastRes(R.string.psdk_account_not_register, activity)

                    val extra = Bundle()
                    extra.putBoolean("isBaseLine", true)
                    extra.putString("areaCode", areaCode);
                    extra.putString("areaName", areaName);
                    extra.putString("phoneNumber", getPhoneNumber())

                    // Switch to SMS login unless that tab is already shown
                    if (activity is DialogLoginActivity) {
                        // The switch happens only in a DialogLoginActivity whose currentTab is not
                        // 1. In any other activity only the toast appears.
                        if ((activity as DialogLoginActivity).currentTab != 1) {
                            (activity as DialogLoginActivity).showSmsLogin(extra)
                        }
                    }
                }
            }
            "P00117" -> {
                PingbackUtils.sendPingbackUrl("al_ronpwd")
                // Shows the inline error view, then the server message if there is one.
                setVerifyCodeErrVisible(true)
                if (!PassportUtils.isInvalidString(displayMessage)) {
                    DialogUtils.showSignInFailedAndLog(activity, displayMessage, null)
                }
            }
            "P00119" -> {
                PingbackUtils.sendPingbackUrl("al_fgtpwd")
                setVerifyCodeErrVisible(true)
                // Codes P00119 and P00125 both show the wrong-password dialog. P00119 uses the
                // default text; P00125 uses the server's message.
                showPwdWrongDialog(null)
            }
            "P00125" -> {
                PingbackUtils.sendPingbackUrl("al_fgtpwd")
                setVerifyCodeErrVisible(true)
                showPwdWrongDialog(displayMessage)
            }
            "P02040" -> SportMergeHelper.launchMergeConfirm(activity, this, errorCode, 1)
            "P00159" -> showVerifyAccountDialog()
            else -> TipHelper.showToast(activity, displayMessage)
        }
    }
    /**
     * Shows a confirm dialog whose button listener is EmptyClickListener.
     */
    final override fun onLogoutFinish() {
        if (!isAdded) {
            return
        }
        ToastHelper.showConfirmDialog(
                activity,
                getString(R.string.psdk_verification_phone_entrance_title),
                getString(R.string.psdk_system_preserve),
                getString(R.string.psdk_phone_my_account_cancel),
                getString(R.string.psdk_btn_OK),
                EmptyClickListener(), true)
    }

    final override fun onSmsSent() {
        if (!isAdded) {
            return
        }
        PingbackUtils.sendPassportPingback("psprt_P00801", "login_page")
        AccountViewUtils.hideSoftInputFromActivity(activity)
        PassportHelper.showNewDeviceDialogWithoutEncrypt(activity, "login_page")
    }

    final override fun onTokenExpired() {
        if (!isAdded) {
            return
        }
        // Opens the phone account activity with mode 29, then finishes this login.
        PingbackUtils.sendPassportPingback("psprt_P00803", "login_page")
        AccountViewUtils.hideSoftInputFromActivity(activity)
        AccountViewUtils.startPhoneAccountActivity(activity, 29, null)
        finishLogin()
    }

    final override fun onPasswordLoginSuccess() {
        if (!isAdded) {
            return
        }
        // A password login that reports success here still goes through the phone verification
        // dialog.
        PhoneVerifyPresenter(activity, null).dialog.show()
    }

    final override fun showMessage(code: String?, msg: String?) {
        // Unlike the other callbacks, this one has no isAdded guard and ignores msg.
        VerifyCodeHandler.handleVerifyCode(activity, code, null)
    }

    final override fun showLoading() {
        if (!isAdded) {
            return
        }
        activity?.showLoadingMessage(null, true)
    }

    final override fun hideLoading() {
        if (!isAdded) {
            return
        }
        // Hiding the loading state means going through notifyHostBack, which re-enables the login
        // button.
        notifyHostBack()
    }

    final override fun notifyHostBack() {
        super.notifyHostBack()
        // This runs after the base handling, and it can run before the button is bound.
        setLoginButtonEnabled(true)
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1502: result of the slide verification started from showCaptcha
        if (requestCode == 1502 && resultCode == Activity.RESULT_OK) {
            var token: String? = null
            if (data != null) {
                token = data.getStringExtra("token")
            }
            loginWithToken(token)
        } else if (requestCode == 7000) {
            // The merge flow's result is handed to SportMergeHelper, whatever the result code.
            SportMergeHelper.onMergeLoginResult(activity, resultCode, data)
        }
    }

    final override fun showAccountError(account: String?) {
        if (!isAdded) {
            return
        }
        val prefetchSession = PrefetchSession.InstanceHolder.instance
        val passportId = prefetchSession.passportId
        // Without a passport id in the session, only the login-protect dialog is shown.
        if (PassportUtils.isInvalidString(passportId)) {
            PassportHelper.showLoginProtectDialog(activity, "login_page")
            return
        }
        val scanargs = Bundle()
        scanargs.putString("PWD_PROTECT_DEVICE_AUTH_UID", passportId)
        scanargs.putString("phoneNumber", getPhoneNumber())
        // The session passport id is cleared before the dialog opens, so a later account error
        // without a new id takes the protect-dialog path.
        prefetchSession.passportId = ""
        PadScanVerifyDialog(activity, scanargs).dialog.show()
    }

    /**
     * The resolved phone is sent both as the account to verify and as phoneNumber. The security
     * flag is set to true.
     */
    fun showVerifyAccountDialog() {
        val bundle = Bundle()
        val phone = getPhoneNumber()

        bundle.putString("to_verify_account", phone)
        bundle.putString("phoneNumber", phone)
        bundle.putString("areaCode", areaCode)
        bundle.putString("areaName", areaName)
        bundle.putBoolean("security", true)

        PadScanVerifyDialog(activity, bundle).dialog.show()
    }
    
    final override fun showCaptcha(checkEnvResult: CheckEnvResult?) {
        // A null result is ignored and the button stays disabled.
        if (!isAdded || checkEnvResult == null) {
            return
        }
        // Level 3 skips the captcha and goes straight to account verification. The button is
        // re-enabled first because no login request is pending.
        if (checkEnvResult.level == 3) {
            setLoginButtonEnabled(true)
            showVerifyAccountDialog()
            return
        }
        val needVerifyToken = checkEnvResult.token
        val authType = checkEnvResult.authType
        Logger2.log("PadPwdLoginFragment", "onP00223 token received")
        // Auth type 11 uses the verify center with the device fingerprint, and TokenCallback gets
        // the answer. Every other type uses slide verification under request code 1502, which is
        // answered in onActivityResult.
        if (authType == 11) {
            val fp = CupidUnionUtils.getFingerprint()
            VerifyCenterHelper.startVerification(
                    activity,
                    needVerifyToken,
                    fp,
                    TokenCallback(this, needVerifyToken),
                    getPhoneNumber())
        } else {
            AccountViewUtils.startSlideVerify(
                    activity,
                    this,
                    1502,
                    needVerifyToken,
                    0,
                    getPhoneNumber())
        }
    }

    /**
     * Text without '*' is returned as typed. Masked text is checked first against the formatted
     * pTokenHolder, returning the full token on a match. It is then checked against the masked
     * session areaCode, returning that value on a match. Text that matches neither is returned
     * unchanged, stars included.
     */
    fun getPhoneNumber(): String {
        var inputNumber: String = phoneInput.getText().toString()
        if (PassportUtils.isInvalidString(inputNumber)) {
            return ""
        }
        // A masked input stands for the stored full value it was built from
        if (inputNumber.contains("*")) {
            val prefetchSession = PrefetchSession.InstanceHolder.instance
            val realToken: String = prefetchSession.pTokenHolder
            // This local shadows the fragment's areaCode field and holds the session value, not
            // the selected region.
            val areaCode = prefetchSession.areaCode
            if (PassportUtils.formatPhoneMasked("", realToken, "****").equals(inputNumber)) {
                return realToken
            }
            if (AppBroadcaster.maskAccount(areaCode).equals(inputNumber)) {
                return areaCode
            }
        }


        return inputNumber
    }

    /**
     * The verify center's answer; token is the verification token that was sent, used when the
     * answer carries none.
     */
    class TokenCallback(@JvmField val fragment: PadPwdLoginFragment, @JvmField val token: String?) : ResultCallback<String> {
        /**
         * Failure is posted to PassportUtils.mainHandler instead of touching the fragment
         * directly, so the fragment work runs on that handler's thread. The cancel statistic is
         * sent at once.
         */
        override fun onFailed(error: Any?) {
            PassportUtils.mainHandler.post(LoginFailureRunnable(fragment))
            LoginStatistics.sendLoginCancel("login_page")
            Logger2.log("PadPwdLoginFragment", "onP00223 failed")
        }
        override fun onSuccess(res: String?) {
            // The raw result is posted with this callback, so the runnable can reach both the
            // fragment and the stored token.
            PassportUtils.mainHandler.post(DelayedShowRunnable(this, res))
        }
    }
}
