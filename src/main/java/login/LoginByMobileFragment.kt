/*
 * Shows a one-tap mobile login page for a remembered phone number and hands the login itself to a
 * ThirdLoginPresenter, which reports back through the ThirdPartyLoginView callbacks below.
 * onViewCreated must run first, because it builds the presenter and binds the avatar, the phone
 * label, the protocol checkbox and the buttons. A submit click checks protocol consent, shows
 * loading and calls the presenter; its callbacks then switch pages, open dialogs or toasts, or
 * record the login type on success. The back key, the change-login button and plain errors leave
 * for the SMS or phone login page, chosen by PassportHelper.isSmsLoginMode. Shared flow state
 * lives in the LoginState singleton, whose loginVariant also picks the rpage sent with statistics.
 */
package login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import account.dialog.DialogUtils
import app.auth.TipHelper
import com.iqiyi.passportsdk.thirdparty.ThirdPartyLoginView
import com.velreren.share.helper.IdlLibVerifier
import finger.FingerLoginHelper
import flow.LoginFlow
import logging.Logger
import logout.PassportHelper
import app.passport.util.PassportManager
import merge.LoginDialogs
import passport.login.SportMergeHelper
import app.galvavan.MobileLoginHelper
import org.velreren.android.video.ui.account.PhoneAccountActivity
import org.velreren.android.video.ui.account.R
import org.velreren.android.video.ui.account.UiId
import app.dialog.ThirdLoginPresenter
import psdk.view.OtherLoginWayView
import psdk.view.PCheckBox
import psdk.view.PDV
import app.login4.LoginState
import app.login5.PassportLoginManager
import app.passport.trace.LoginStatistics
import stats.PassportAppLoginThirdStatisticsUtils
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.verify2.LoginVerifyHandler

class LoginByMobileFragment : BaseLoginPage(), View.OnClickListener, ThirdPartyLoginView {

	/**
	 * Nullable because it is bound only in onViewCreated; the activity-result and destroy paths
	 * use safe calls, so they tolerate it being unset.
	 */
	private var otherWayView: OtherLoginWayView? = null
	/**
	 * Built in onViewCreated; onClick calls it, so a click before view creation would hit an
	 * uninitialised lateinit.
	 */
	private lateinit var presenter: ThirdLoginPresenter
	private lateinit var reloginNameView: TextView
    /**
     * The consent bubble tip in onClick is anchored to this checkbox.
     */
    lateinit var protocolCheckBox:PCheckBox
    private lateinit var protocolTextView:TextView
    private lateinit var avatarIcon:PDV

	/**
	 * Also sets the shared page tag each time the layout is requested, so LoginState names this
	 * page while it is built.
	 */
	override fun getLayoutId(): Int {
		LoginState.get().pageTag = "LoginByMobileUI"
		return R.layout.psdk_login_mobile
	}

	override fun getPageId(): String {
		return "LoginByMobileUI"
	}

	/**
	 * Returning true consumes the back press after a pingback and a prefetch-cost report, then
	 * replaces this page; any other key returns false and passes through.
	 */
	override fun handleKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PingbackUtils.sendQuickLoginPingback(1)
			MobileLoginHelper.reportCtccPrefetchCost(System.currentTimeMillis())
			if (PassportHelper.isSmsLoginMode()) {
				activity?.showPage(UiId.LOGIN_SMS.ordinal, null, true)
			} else {
				activity?.showPage(UiId.LOGIN_PHONE.ordinal, null, true)
			}
			return true
		}
		return false
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		rootView = view
        presenter = ThirdLoginPresenter(this)

        avatarIcon = view.findViewById(R.id.phone_avatar_icon)
        reloginNameView = rootView.findViewById(R.id.tv_relogin_name)
        val loginTv: TextView = rootView.findViewById(R.id.tv_submit)
        val changeLoginTv: TextView = rootView.findViewById(R.id.tv_chg_login)

        protocolTextView = rootView.findViewById(R.id.psdk_tv_protocol)
        protocolCheckBox = rootView.findViewById(R.id.psdk_cb_protocol_info)
        // rpage comes from getRpage, so the checkbox gets the name matching the current
        // loginVariant.
        protocolCheckBox.setRPage(rpage)
        // Only under PhoneAccountActivity is the checkbox wired to the activity's shared listener
        // and given its checked state; elsewhere it keeps the layout default.
        if (activity is PhoneAccountActivity) {
            protocolCheckBox?.also {
                it.setOnCheckedChangeListener((activity as PhoneAccountActivity).checkListener)
                PhoneAccountActivity.setCheckBoxChecked(protocolCheckBox)
            }
        }

        loginTv.setOnClickListener(this)
        loginTv.isEnabled = true
        changeLoginTv.setOnClickListener(this)

        otherWayView = rootView.findViewById(R.id.other_way_view)
        // The !! requires the layout to contain other_way_view and throws if it is missing.
        otherWayView!!.setFragment(this)

        val user = PassportManager.getCurrentUser()
        val loginPhone = PassportUtils.formatPhoneMasked(user.areaCode, user.userPhoneNum, "****")
        val shownPhone = LoginState.get().loginPhone
        // The stored avatar is used only when the current user's number, masked with four
        // asterisks, equals the phone LoginState says is shown; any mismatch gets the default
        // image.
        if (loginPhone == shownPhone) {
            // A lastIcon rejected by isInvalidString also falls back to the default image.
            if (!PassportUtils.isInvalidString(user.lastIcon)) {
                avatarIcon.setImageURI(Uri.parse(user.lastIcon))
            } else {
                avatarIcon.setImageResource(R.drawable.psdk_my_main_login_img)
            }
        } else {
            avatarIcon.setImageResource(R.drawable.psdk_my_main_login_img)
        }
        // The label always shows LoginState's phone, even when it differs from the current user's.
        reloginNameView.text = shownPhone

        PassportHelper.setProtocolText2(activity, protocolTextView, false)

        activity.intent
        LoginFlow.get().prepare()

        sendPageStat()
        MobileLoginHelper.reportCuccPrefetchCost(System.currentTimeMillis())
	}

	override fun onClick(view: View) {
		when (view.id) {
			R.id.tv_submit -> {
				// Consent is enforced only inside PhoneAccountActivity; without it the bubble
				// points at the checkbox and neither pingback nor login happens.
				if (activity is PhoneAccountActivity && !LoginState.get().protocolChecked) {
					TipHelper.showBubbleTip(activity,
							protocolCheckBox,
							R.string.psdk_not_select_protocol_info)
					return
				}

				PingbackUtils.sendQuickLoginPingback(0)

				// Loading is shown before the presenter call; onLoginError hides it.
				activity.showLoadingMessage(null, true)
				presenter.onLoginClick(activity)
			}
			// Same SMS-or-phone choice as the back key, preceded by an "other" pingback carrying
			// the current rpage.
			R.id.tv_chg_login -> {
				PingbackUtils.sendPassportPingback("psprt_other", rpage)
				if (PassportHelper.isSmsLoginMode()) {
					activity.showPage(UiId.LOGIN_SMS.ordinal, null, true)
				} else {
					activity.showPage(UiId.LOGIN_PHONE.ordinal, null, true)
				}
				MobileLoginHelper.reportCtccPrefetchCost(System.currentTimeMillis())
			}
		}
	}

	/**
	 * One request code goes to the merge helper; every other result is forwarded to the
	 * other-login-way view, skipped if it is null.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == 0x1B58) {
			SportMergeHelper.onMergeLoginResult(activity, resultCode, data)
		} else {
            otherWayView?.onActivityResult(requestCode, resultCode, data)
		}
	}


	/**
	 * Unregisters the other-way view's receivers when this view is torn down.
	 */
	override fun onDestroyView() {
		super.onDestroyView()
		otherWayView?.unregisterReceivers()
	}

	/**
	 * The message is ignored; the flags mark another account not started from a page before
	 * switching to the phone verification entrance.
	 */
	override fun onPhoneBind(msg: String?) {
		LoginState.get().isOtherAccount = true
		LoginState.get().loginFromPage = false
		activity.switchPage(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal)
	}

	override fun onLoginFinish() {
		activity.switchPage(UiId.VERIFY_DEVICE_H5.ordinal)
	}

	/**
	 * loginVariant 1, 2 and 3 map to quick_login2, quick_login3 and quick_login4; any other value,
	 * such as 0, gives quick_login1.
	 */
	override fun getRpage(): String {
		val loginVariant = LoginState.get().loginVariant
		return when (loginVariant) {
			1 -> "quick_login2"
			2 -> "quick_login3"
			3 -> "quick_login4"
			else -> "quick_login1"
		}
	}

	override fun onLoginCancel() {
		PassportHelper.showNewDeviceDialog(activity, rpage, false)
	}

	override fun onLoginStep(msg: String?) {
		PassportHelper.showLoginProtectSmsDialog(activity, rpage)
	}

	/**
	 * Shows the login loading text, unlike the submit click's loading, which passes a null
	 * message.
	 */
	override fun showLoading() {
		activity.showLoadingMessage(getString(R.string.psdk_loading_login), true)
	}

	override fun hideLoading() {
		activity.dismissLoading()
	}

	override fun showLoginNotice(msg: String?) {
		DialogUtils.showSignInFailedDialog(activity, msg, null)
	}

	override fun onLoginStart() {
		Logger.d("ConfirmDialog---->", "show register dialog")
		LoginDialogs.getInstance().show(activity)
	}

	/**
	 * Stores the login type in two places before the success toast, then launches finger login
	 * with true.
	 */
	override fun onLoginSuccess(loginType: Int) {
		PassportLoginManager.getInstance().saveLoginType(loginType)
		IdlLibVerifier.setLastLoginWay(loginType.toString())
		TipHelper.showToast(activity, activity.getString(R.string.psdk_login_success))

		FingerLoginHelper.launch(activity, true)
	}

	override fun onLoginError(requestCode: Int,
							   code: String?, errorMsg: String?) {
		// Hiding loading comes first, so the loading shown by the submit click is dismissed on
		// every error path, including the early return below.
		hideLoading()
		PassportAppLoginThirdStatisticsUtils.recordResult(code, errorMsg, "oneKey_auth")
		LoginStatistics.sendLoginFailed(rpage)
		Logger.d("LoginByMobileUI", "onThirdLoginFailed")
		// When the merge helper launches a confirmation for this code, it owns the next step and
		// nothing further runs here.
		if (SportMergeHelper.launchMergeConfirm(activity, activity.currentPage, code, 13)) {
			return
		}
		// These two codes go to the verification handler instead of a toast and page switch.
		if ("P00950" == code || "P00951" == code) {
			LoginVerifyHandler(activity).handleLoginResult(code, errorMsg, null)
		} else {
            // An errorMsg rejected by isInvalidString is replaced by the generic mobile-login
            // failure string.
            val msg = if (PassportUtils.isInvalidString(errorMsg)) {
                activity.getString(R.string.psdk_mobile_login_failed)
            } else {
                errorMsg
            }
            TipHelper.showToast(activity, msg)
			// Variant 3, whose rpage is quick_login4, falls back to registration; every other
			// variant goes to SMS or phone login.
			if (LoginState.get().loginVariant == 3) {
				activity.showPage(UiId.REGISTER.ordinal, null, true)
			} else if (PassportHelper.isSmsLoginMode()) {
				activity.showPage(UiId.LOGIN_SMS.ordinal, null, true)
			} else {
				activity.showPage(UiId.LOGIN_PHONE.ordinal, null, true)
			}
		}
	}

	override fun proceedLogin() {
		val act = activity
		// actionid defaults to 1 when absent; only -2 shows the under-login page, and every other
		// value, the default included, launches finger login.
		val actionId = act.intent.getIntExtra("actionid", 1)
		if (actionId == -2) {
			act.showPage(UiId.UNDERLOGIN.ordinal, null, true)
		} else {
			FingerLoginHelper.launch(activity, true)
		}
	}

}
