/*
 * Runs a two-step SMS login page on top of SmsLoginFragment2: a phone-number step and a
 * verification-code step, switched by switchState and recorded in mode. createView builds the
 * parent view, looks up this page's own views, attaches callbacks to the code input and buttons,
 * and starts in the phone step. When onPhoneSent is called, the page moves to the code step and
 * keeps the key in lastPhone. initViews goes back from the code step to the phone step, or
 * finishes from the phone step. getRpage and the pingback calls use the current step's page name,
 * so statistics match what is on screen.
 */
package app.login.lite

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.auth.FontScaleHelper
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.theme2.LightColorScheme
import app.theme2.ColorSchemeHolder
import com.velreren.baselib.utils.StringUtils
import login.match.AccountViewUtils
import login.match.TypefaceHelper
import login.match.KeyboardUtils
import org.velreren.android.video.ui.account.R
import psdk.view.PB
import psdk.v.PTV
import psdk.v.PVCE

class SmsLoginFragment : SmsLoginFragment2() {

    private var areaCodeLayout: View? = null
    private var loginButton: PB? = null
    private var sentHintView: TextView? = null
    private var codeInputView: PVCE? = null

    // 1=初始页(输入手机号), 2=验证码页
    var mode = PHONE
        /**
         * Only switchState writes mode, so mode always matches the visibility set last.
         */
        private set

    companion object {
        private const val PHONE = 1
        private const val CODE = 2

        /**
         * Lives in the companion object, so every instance of this fragment shares it and it
         * outlasts a single fragment; only onPhoneSent writes it.
         */
        private var lastPhone: String? = null

    }

    override fun createView(savedInstanceState: Bundle?): View {
        // The parent builds the base view first; the inherited views used below (phoneEdit,
        // submitView, regionChoiceView and others) are only read after this call.
        val view = super.createView(savedInstanceState)
        areaCodeLayout = view.findViewById(R.id.phone_my_account_edit_areacode_layout)
        loginButton = view.findViewById<PB>(R.id.tv_login_and_verify)
        sentHintView = view.findViewById<TextView>(R.id.sms_login_split_code_phone_toast)
        otherLoginWayText = view.findViewById<PTV>(R.id.current_phone_login_sms_feedback)
        codeInputView = view.findViewById<PVCE>(R.id.et_verify_code_aplit)

        codeInputView?.setInputFinishListener(VerifyCodeCallback(this@SmsLoginFragment))
        codeInputView?.setStartListener(SmsAutoFillCallback(this@SmsLoginFragment))
        otherLoginWayText?.setOnClickListener(WebPageClickListener())
        loginButton?.setOnClickListener(PhoneLoginClickListener(this@SmsLoginFragment))

        // Starting in the phone step gives every view a known visibility before the button state
        // and fonts are set.
        switchState(PHONE)

        // Focuses the phone field only when it holds no valid text and the caller passed
        // sms_open_keyboard_direct as true; a missing arguments bundle counts as false.
        if (phoneEdit != null && phoneEdit!!.getText() != null &&
            PassportUtils.isInvalidString(phoneEdit!!.getText().toString()) && (arguments != null && arguments!!.getBoolean("sms_open_keyboard_direct", false))
        ) {
            // Posting runs the focus on a later pass of the UI thread's queue, after the current
            // view setup has finished.
            phoneEdit!!.post(FocusInputRunnable(this@SmsLoginFragment))
        }

        // Sets the first enabled state here; updateButtonStates keeps it current as the phone
        // input changes.
        loginButton?.isEnabled = this.isPhoneValid()

        val typeface = TypefaceHelper.getTypeface(activity)
        // When the helper returns no typeface, the views keep their default fonts.
        if (typeface != null) {
            regionChoiceView?.typeface = typeface
            phoneEdit?.typeface = typeface
            sentHintView?.typeface = typeface
            areaCodeInput?.typeface = typeface
            loginButton?.typeface = typeface
        }


        FontScaleHelper.applyFontToTextView(loginButton)
        FontScaleHelper.applyFontToTextView(extraTextView)
        FontScaleHelper.applyFontType()
        FontScaleHelper.applyFontToView(submitView)
        AccountViewUtils.setCompoundIcon(activity, regionChoiceView, R.drawable.psdk_lite_icon_area_entrance_dark, R.drawable.psdk_lite_icon_area_entrance)

        return view
    }

    override val fragment: Fragment
        get() = this@SmsLoginFragment

    override fun getContentView(): View {
        // Landscape and portrait each inflate their own layout, so both must contain every id that
        // createView looks up.
        val rootViewId = if (activity.isLandscapeMode())
            R.layout.psdk_lite_split_login_sms_land
        else
            R.layout.psdk_lite_split_login_sms

        return View.inflate(activity, rootViewId, null)
    }

    override fun getRpage(): String {
        // Any mode other than PHONE reports the code-page name. For example, mode CODE gives
        // "pssdkhf-yzm-dzh".
        return if (mode == PHONE) "pssdkhf-ph-dzh" else "pssdkhf-yzm-dzh"
    }

    /**
     * The smsKey is stored exactly as given. The else branch of onViewClicked passes the current
     * phone input here, which reopens the code step without sending a new code.
     */
    override fun onPhoneSent(smsKey: String?) {
        switchState(CODE)
        lastPhone = smsKey
    }

    override fun onCodeError() {
        PingbackUtils.sendPingbackSimple("pssdkhf-yzm-dzh", "yzm_wrong")
    }

    /**
     * Returns false, so this page never asks for the code to be submitted automatically.
     */
    override fun shouldAutoSubmit(): Boolean {
        return false
    }

    /**
     * A tap either restarts sending, which posts message 2 to countdownHandler and then runs
     * retryClickListener, or calls onPhoneSent with the same phone number to reopen the code step.
     * Once 60 or more seconds have passed, the send path is always taken.
     */
    override fun onViewClicked(view: View) {
        val targetPhone = getPhoneInput()
        // 需要重新获取验证码时走发送流程，否则直接回到验证码页
        if (submitView?.text == sendButtonText || !StringUtils.isEmpty(
                lastPhone
            ) || lastPhone != targetPhone || (alreadyPassedSeconds() >= 60)
        ) {
            countdownHandler.sendEmptyMessage(2)
            retryClickListener.onClick(view)
        } else {
            this.onPhoneSent(targetPhone)
        }
    }

    /**
     * Value 0 disables the view with the secondary text color, and 1 or 2 enable it with the green
     * color. Any other value leaves the view as it is.
     */
    override fun setSubmitButtonStyle(enable: Int) {
        if (submitView != null) {
            val schemeHolder: ColorSchemeHolder = ColorSchemeHolder.instance
            val colorScheme: LightColorScheme = schemeHolder.colorScheme
            when (enable) {
                0 -> {
                    submitView?.setEnabled(false)
                    submitView?.setTextColor(
                        PassportUtils.parseColorOrDefault(
                            0,
                            colorScheme.textSecondary
                        )
                    )
                }

                1, 2 -> {
                    submitView?.setEnabled(true)
                    submitView?.setTextColor(
                        PassportUtils.parseColorOrDefault(
                            0,
                            colorScheme.greenSurface
                        )
                    )
                }
            }
        }
    }

    /**
     * The code input is always cleared. The error look, and the shake when the mask is visible,
     * only apply when the reset does not come from the adapter.
     */
    override fun resetPhoneInput(fromAdapter: Boolean) {
        codeInputView?.setText(null)
        if (!fromAdapter) {
            codeInputView?.showError()
            if (activity.isMaskVisible()) {
                KeyboardUtils.shakeView(codeInputView)
            }
        }
    }

    /**
     * 切换登录页面的样式
     * @param state 当前的登录状态
     */
    private fun switchState(state: Int) {
        // A state other than PHONE or CODE changes nothing, including mode.
        if (state == PHONE) {
            mode = PHONE
            currentLoginWayText.visibility = View.INVISIBLE
            areaCodeLayout?.visibility = View.INVISIBLE
            extraTextView?.visibility = View.GONE
            loginButton?.visibility = View.VISIBLE
            phoneEditLayout?.visibility = View.VISIBLE
            protocolCheckBox?.visibility = View.VISIBLE
            sentHintView?.visibility = View.INVISIBLE
            protocolLayout?.visibility = View.VISIBLE
            submitView?.visibility = View.GONE
            otherLoginWayText?.visibility = View.GONE
            // The phone step is the first screen, so it shows no back button and an empty title.
            activity.setBackButtonVisible(false)
            activity.setTitleText("")
        } else if (state == CODE) {
            mode = CODE
            // 发送pingback
            PingbackUtils.sendPingbackAsync("pssdkhf-yzm-dzh")

            areaCodeLayout?.visibility = View.VISIBLE
            extraTextView?.visibility = View.GONE
            submitView?.visibility = View.VISIBLE
            currentLoginWayText?.visibility = View.INVISIBLE
            loginButton?.visibility = View.INVISIBLE
            phoneEditLayout?.visibility = View.INVISIBLE

            protocolCheckBox?.visibility = View.INVISIBLE
            sentHintView?.visibility = View.VISIBLE
            // With areaCode "86" and phone "13800000000", the argument is "+86 13800000000".
            sentHintView?.text = activity.getString(R.string.psdk_split_sms_sended, "+" + areaCode + " " + getPhoneInput())
            protocolLayout?.visibility = View.INVISIBLE
            otherLoginWayText?.visibility = View.INVISIBLE
            activity.setBackButtonVisible(true)
            activity.setTitleText("请输入验证码")
            // DeferredSubmitTask runs 60 ms later through the code input's message queue, after
            // the visibility changes above.
            codeInputView?.postDelayed(DeferredSubmitTask(this@SmsLoginFragment), 60L)
        }
    }

    override fun onLoginSuccessShown() {
        super.onLoginSuccessShown()
        PingbackUtils.sendVipPingback("pssdkhf-phsuc-dzh")
    }

    /**
     * Acts as the back step. From the code step it sends the back pingback and the phone-page
     * pingback, hides the keyboard and returns to the phone step. From the phone step it finishes
     * the flow.
     */
    override fun initViews() {
        if (mode == CODE) {
            PingbackUtils.sendPassportPingbackAsync("back", "pssdkhf-yzm-dzh")
            AccountViewUtils.hideSoftInput(codeInputView)
            PingbackUtils.sendPingbackAsync("pssdkhf-ph-dzh")
            switchState(PHONE)
        } else {
            clearAndFinish()
        }
    }

    /**
     * 更新登录按钮的可用状态
     */
    override fun updateButtonStates() {
        super.updateButtonStates()
        if (loginButton != null) {
            // Uses the same rule as the first check in createView, so the login button tracks
            // whether the phone is valid after each update from the parent.
            loginButton?.isEnabled = this@SmsLoginFragment.isPhoneValid()
        }
    }

    /**
     * This page leaves the protocol background unchanged.
     */
    override fun updateProtocolBackground() {
        return
    }

    override fun onResumeHook() {
        if (otherLoginWayText != null) {
            // areaCodeLayout is only VISIBLE in the code step, so after a resume the
            // other-login-way text shows only on the code page. For example, resuming in the phone
            // step finds areaCodeLayout INVISIBLE, so the text is set to GONE.
            otherLoginWayText?.visibility = if ((areaCodeLayout != null && areaCodeLayout?.visibility == View.VISIBLE)) View.VISIBLE else View.GONE
        }
    }

    /**
     * onViewClicked compares submitView's text with this value to decide whether a new code must
     * be sent.
     */
    override val sendButtonText: String
        get() = "重新获取"



}
