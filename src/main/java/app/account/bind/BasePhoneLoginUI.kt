/*
 * Base page for entering a phone number and requesting an SMS verification code. Typing runs
 * onPhoneTextChanged, which enables submit only when the number length fits the area code and
 * isAgreementChecked is true. loginBySms calls checkAccount2 and then checkAccountStatus.
 * requestSmsCode and the token branch of onActivityResult send the code request through
 * AccountManager, which reports back to smsCodeCallback. Subclasses supply getVerifyScene and may
 * override the flow hooks. areaCode, phoneNumber and skipVerifyFlag are shared state, read when
 * the request and the next page's bundle are built.
 */
package app.account.bind

import account.dialog.DialogUtils
import account.dialog.ToastHelper
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.account2.AccountRequests
import app.auth.FontScaleHelper
import app.auth.TipHelper
import app.design.AuthTypeUtils
import app.login4.LoginState
import app.login5.PrefetchSession
import app.model7.LoginStorage
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.passport.util.PassportManager
import com.iqiyi.passportsdk.bean.Region
import com.velreren.share.helper.IdlLibVerifier
import device.ResultCallback
import login.match.AccountViewUtils
import org.velreren.android.video.ui.account.R
import org.velreren.android.video.ui.account.UiId
import pagestack.BasePassportPage
import passport.account2.AccountManager
import passport.account2.StatusCallback
import passport.login.SportMergeHelper

abstract class BasePhoneLoginUI : BasePassportPage() {
    /**
     * Used by both requestSmsCode and the token branch of onActivityResult. Each handler returns
     * at once if the page is no longer added, because activity and getString need an attached
     * page.
     */
    @JvmField
    val smsCodeCallback: StatusCallback = object : StatusCallback {
        override fun onSuccess() {
            if (!isAdded) {
                return
            }
            activity.dismissLoading()
            TipHelper.showToastRes(R.string.psdk_phone_email_register_vcodesuccess, activity)
            AccountViewUtils.hideSoftInputFromActivity(activity)
            // In the bind flow the page stays where it is after the code is sent, and the submit
            // button keeps its current state.
            if (isAccountBindFlow()) {
                return
            }
            setSubmitEnabled(true)
            val bundle = Bundle()
            bundle.putString("phoneNumber", phoneNumber)
            bundle.putString("areaCode", areaCode)
            bundle.putBoolean("KEY_INSPECT_FLAG", inspectFlag)
            bundle.putBoolean("isBaseLine", false)
            bundle.putBoolean("isMdeviceChangePhone", isChangePhoneFlow())
            // The value is 1 when checkAccount2 reported false (skipVerifyFlag); otherwise it is
            // the subclass's scene.
            bundle.putInt(
                "page_action_vcode",
                if (skipVerifyFlag) 1 else getVerifyScene()
            )
            PrefetchSession.InstanceHolder.instance.hasPendingLogin = false
            // Only the PhoneVerifyPhoneNum page goes to VERIFY_SMS_CODE2; every other page goes to
            // VERIFY_SMS_CODE.
            if ("PhoneVerifyPhoneNum" == getPageId()) {
                activity.switchPageWithData(UiId.VERIFY_SMS_CODE2.ordinal, bundle)
            } else {
                activity.switchPageWithData(UiId.VERIFY_SMS_CODE.ordinal, bundle)
            }
        }

        override fun onFailure(str: String, str2: String) {
            if (!this@BasePhoneLoginUI.isAdded) {
                return
            }
            // Unlike the other handlers, this dereferences submitButton directly, so it needs
            // initViews to have run.
            submitButton!!.isEnabled = true
            activity.dismissLoading()
            PingbackUtils.sendPsprtPingback(rpage, false, str)
            // str is the server code and str2 the message to show. Each of the two codes below
            // shows an OK dialog and sends its own pingbacks. P00223 leads to slide verification.
            // Any other code gets the generic login error.
            when (str) {
                "P00421" -> {
                    ToastHelper.showOkDialog(
                        activity,
                        str2,
                        getString(R.string.psdk_btn_OK),
                        object : View.OnClickListener {
                            override fun onClick(view: View) {
                                PingbackUtils.sendPassportPingback(
                                    "psprt_P00421_1/1",
                                    rpage
                                )
                            }
                        })
                    PingbackUtils.sendPingbackUrl("ver_versmstop")
                    return
                }
                "P00422" -> {
                    ToastHelper.showOkDialog(
                        activity,
                        str2,
                        getString(R.string.psdk_btn_OK),
                        object : View.OnClickListener {
                            override fun onClick(view: View) {
                                PingbackUtils.sendPassportPingback(
                                    "psprt_P00422_1/1",
                                    rpage
                                )
                            }
                        })
                    PingbackUtils.sendPingbackUrl("ver_vercounttop")
                    return
                }
                "P00223" -> {
                    // The shared session must hold an authListener here. At level 3 the error is
                    // shown instead of starting the slide check.
                    val authListener = PrefetchSession.InstanceHolder.instance.authListener!!
                    if (authListener.level == 3) {
                        ToastHelper.showLoginError(activity, str2, str, rpage, null)
                        return
                    }
                    AccountViewUtils.startSlideVerify(
                        activity,
                        activity.currentPage,
                        3,
                        authListener.token,
                        AuthTypeUtils.getStyleCodeFor(getVerifyScene()),
                        phoneNumber
                    )
                    return
                }
                else -> {
                    ToastHelper.showLoginError(activity, str2, str, rpage, null)
                    return
                }
            }
        }

        override fun onNetworkError() {
            if (!this@BasePhoneLoginUI.isAdded) {
                return
            }
            setSubmitEnabled(true)
            activity.dismissLoading()
            PingbackUtils.sendPassportPingback("psprt_timeout", rpage)
            TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity)
        }

        override fun onCodeError(str: String, str2: String?) {
            if (!this@BasePhoneLoginUI.isAdded) {
                return
            }
            setSubmitEnabled(true)
            activity.dismissLoading()
            PingbackUtils.sendPassportPingback("psprt_P00174", rpage)
            if ("VerificationPhoneEntranceUI" == getPageId()) {
                PingbackUtils.sendPingbackUrl("ver_smstop")
            }
            // When isPermissionRequestCode accepts the scene, the SMS limit dialog is shown with
            // the server message. Otherwise an invalid str2 is replaced by the over-limit text
            // before the error is shown.
            if (activity.isPermissionRequestCode(getVerifyScene())) {
                FontScaleHelper.isFontChanged()
                showSmsLimitDialog(
                    inspectFlag,
                    false,
                    false,
                    "",
                    phoneNumber,
                    areaCode,
                    getVerifyScene(),
                    str2
                )
                return
            }
            var str3 = str2
            if (PassportUtils.isInvalidString(str2)) {
                str3 = activity.getString(R.string.psdk_sms_over_limit_tips)
            }
            ToastHelper.showLoginError(activity, str3, str, rpage, null)
        }
    }
    /**
     * Dialing code without the plus sign, such as "86". It is set by initRegion or by a region
     * pick, and sent with every SMS request.
     */
    @JvmField
    var areaCode: String? = null
    @JvmField
    var areaName: String? = null
    @JvmField
    var deleteImageView: ImageView? = null
    /**
     * Only read in this class. It is passed on as KEY_INSPECT_FLAG and to the SMS limit dialog.
     */
    @JvmField
    var inspectFlag = false
    @JvmField
    var phoneEditText: EditText? = null
    @JvmField
    var phoneNumber: String? = null
    @JvmField
    var region: Region? = null
    @JvmField
    var regionTextView: TextView? = null
    /**
     * Set from checkAccount2's result and true when that result was false. It switches the style
     * code and the page action to 1 instead of getVerifyScene.
     */
    @JvmField
    var skipVerifyFlag: Boolean = false
    @JvmField
    var submitButton: TextView? = null

    open fun onPrepareView() {}

    abstract fun getVerifyScene(): Int

    /**
     * Defaults to true, so unless a subclass overrides it the submit button depends only on the
     * number.
     */
    open val isAgreementChecked: Boolean
        get() = true

    open fun isAccountBindFlow(): Boolean {
        return false
    }
    open fun isChangePhoneFlow(): Boolean {
        return false
    }

    /**
     * Only the length is checked, not the characters. With "86", 11 characters pass and 10 fail.
     * With "886", exactly 10 pass. Any other code accepts any non-empty input.
     */
    val isPhoneNumberValid: Boolean
        get() = if ("86" == areaCode) {
            readPhoneInput().length == 11
        } else if ("886" == areaCode) {
            readPhoneInput().length == 10
        } else {
            readPhoneInput().length != 0
        }

    open fun getSceneType(): Int {
        return 1
    }

    open fun getLoginMode(): Int {
        return getVerifyScene()
    }

    /**
     * Must run before the methods that use these views with !!, and rootView must already be
     * inflated.
     */
    open fun initViews() {
        submitButton = rootView!!.findViewById(R.id.tv_submit)
        regionTextView = rootView!!
            .findViewById(R.id.phone_my_account_region_choice)
        regionTextView!!.setOnClickListener(AreaCodeClickListener(this))
        phoneEditText = rootView!!.findViewById(R.id.et_phone)
        phoneEditText!!.addTextChangedListener(InputTextWatcher(this))
        deleteImageView = rootView!!.findViewById(R.id.img_delete_t)
        PassportUtils.setImageResourceByMode(
            deleteImageView,
            R.drawable.psdk_close_gray_icon_dark,
            R.drawable.psdk_close_gray_icon
        )
        deleteImageView!!.setOnClickListener(ClearTextClickListener(this))
    }

    /**
     * Restores the region saved by onActivityResult. If either the saved code or the saved name is
     * invalid, it falls back to mainland with code 86. That fallback returns early when the page
     * is detached, because getString needs a context.
     */
    open fun initRegion() {
        val lastRegionCode: String? = IdlLibVerifier.getLastRegionCode()
        val lastRegionName: String? = IdlLibVerifier.getLastRegionName()
        if (PassportUtils.isInvalidString(lastRegionCode) || PassportUtils.isInvalidString(
                lastRegionName
            )
        ) {
            if (!isAdded) {
                return
            }
            PassportManager.getConfig()
            areaName = getString(R.string.psdk_phone_my_setting_region_mainland)
            areaCode = "86"
            regionTextView!!.text = "+" + areaCode
            return
        }
        areaCode = lastRegionCode
        areaName = lastRegionName
        regionTextView!!.text = "+" + areaCode
    }

    /**
     * Disables submit and shows loading before the two-step check. phoneNumber is captured here,
     * so the later callbacks use the value at submit time.
     */
    fun loginBySms() {
        LoginStorage.tips = ""
        IdlLibVerifier.setPendingLoginIntent("LoginBySMSUI")
        setSubmitEnabled(false)
        phoneNumber = readPhoneInput()
        activity
            .showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true)
        // Order: checkAccount2, then checkAccountStatus on success. On failure, P00159 goes
        // straight to the SMS request and P02040 opens merge confirmation.
        AccountRequests.checkAccount2(areaCode, phoneNumber, object : VerifyResultCallback() {
            override fun onSuccess(bool: Boolean?) {
                // The cast throws if the callback delivers null. For example, true gives
                // skipVerifyFlag false.
                skipVerifyFlag = !(bool as Boolean)
                AccountRequests.checkAccountStatus(
                    areaCode,
                    phoneNumber,
                    SmsSendCallback(this),
                    // No extra parameter, as the password page's same check sends.
                    ""
                )
            }

            // Submit is re-enabled on every failure. For P00159 the loading stays up, because
            // requestSmsCode(false) reuses it instead of showing a new one.
            override fun onFailed(obj: Any?) {
                    setSubmitEnabled(true)
                    if ("P00159" == obj) {
                        requestSmsCode(false)
                    } else if ("P02040" == obj) {
                        activity.dismissLoading()
                        SportMergeHelper.launchMergeConfirm(
                            activity,
                            activity.currentPage, "P02040",
                            2
                        )
                    } else {
                        activity.dismissLoading()
                        // A String failure is a server code handled by DialogUtils. Any other
                        // object gets the network-failure toast.
                        if (obj is String) {
                            DialogUtils.showSignInFailedAndLog(activity, obj, null)
                        } else {
                            TipHelper.showToastRes(
                                R.string.psdk_tips_network_fail_and_try,
                                activity
                            )
                        }
                    }
            }
        })
    }

    /** The account check of loginBySms; SmsSendCallback reaches the page through host. */
    abstract inner class VerifyResultCallback : ResultCallback<Boolean> {
        @JvmField
        val host: BasePhoneLoginUI = this@BasePhoneLoginUI
    }

    open fun readPhoneInput(): String {
        return phoneEditText!!.text.toString()
    }

    /**
     * Skips the account checks of loginBySms and shows its own loading dialog through
     * requestSmsCode(true).
     */
    fun resendSmsCode() {
        setSubmitEnabled(false)
        requestSmsCode(true)
    }

    /**
     * z only controls whether a new loading dialog is shown; loginBySms passes false because its
     * dialog is already up. The style code uses 1 when skipVerifyFlag is set, and the result
     * arrives in smsCodeCallback.
     */
    fun requestSmsCode(z: Boolean) {
        AccountViewUtils.hideSoftInputFromActivity(getActivity())
        if (z) {
            activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true)
        }
        phoneNumber = readPhoneInput()
        AccountManager.getInstance()
        val styleCode: Int =
            AuthTypeUtils.getStyleCodeFor(if (skipVerifyFlag) 1 else getVerifyScene())
        AccountManager.fetchInfo(
            styleCode,
            phoneNumber, areaCode, smsCodeCallback
        )
    }

    /**
     * Does nothing while submitButton is null, so it may be called before initViews.
     */
    fun setSubmitEnabled(z: Boolean) {
        if (submitButton != null) {
            submitButton?.isEnabled = z
        }
    }

    /**
     * The delete icon shows only while there is text. Submit is enabled only when both
     * isPhoneNumberValid and isAgreementChecked are true.
     */
    open fun onPhoneTextChanged(editable: Editable?) {
        if (editable == null || editable.isEmpty()) {
            deleteImageView!!.visibility = View.GONE
        } else {
            deleteImageView!!.visibility = View.VISIBLE
        }
        submitButton!!.isEnabled = if (isPhoneNumberValid && isAgreementChecked) {
            true
        } else {
            false
        }
    }

    open fun getPhoneNumber(): String {
        return readPhoneInput()
    }

    /**
     * resultCode -1 is Activity.RESULT_OK. Request 7000 is handed to SportMergeHelper whatever the
     * result. Request 0 is a region pick. Requests 2 and 3 repeat the SMS request with the
     * returned token.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == 7000) {
            SportMergeHelper.onMergeLoginResult(activity, resultCode, intent)
        } else if (requestCode == 0 && resultCode == -1) {
            val region2 = intent!!.getParcelableExtra<Region>("region")
            region = region2
            // A missing region leaves the previous area code and label in place.
            if (region2 != null) {
                // The area code comes from the region's city field and the saved name from its
                // province field. Both are stored for initRegion on the next visit.
                areaCode = region2.city
                regionTextView!!.text = "+" + areaCode
                submitButton!!.isEnabled =
                    if (isPhoneNumberValid && this.isAgreementChecked) true else false
                IdlLibVerifier.setLastRegionCode(areaCode)
                IdlLibVerifier.setLastRegionName(region2.province)
            }
        } else if ((requestCode == 2 || requestCode == 3) && resultCode == -1) {
            activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true)
            phoneNumber = readPhoneInput()
            // If the token extra is missing, null is passed on to fetchInfoWithKey.
            val stringExtra = intent?.getStringExtra("token")
            AccountManager.getInstance()
            val styleCode2: Int =
                AuthTypeUtils.getStyleCodeFor(if (skipVerifyFlag) 1 else getVerifyScene())
            AccountManager.fetchInfoWithKey(
                styleCode2,
                phoneNumber,
                areaCode,
                stringExtra,
                smsCodeCallback
            )
        }
    }
}
