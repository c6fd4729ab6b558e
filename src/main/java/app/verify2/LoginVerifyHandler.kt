/*
 * Reacts to the two second-verification codes of a login result for one PassportBaseActivity.
 * P00951 shows a confirm dialog whose confirm button goes to SecondVerifyClickListener. P00950
 * logs and stores trigger info, then picks a path by activity type. The lite activity shows a
 * guide fragment. PsdkNewAccountActivity launches LanviRioActivity with a bundle built from
 * PrefetchSession. Any other activity dispatches page action 6105 with cached verify data. The
 * return value tells the caller whether the code was consumed.
 */
package app.verify2

import android.os.Bundle
import app.chat.list.EmptyClickListener
import app.login4.LoginState
import app.login5.PrefetchSession
import app.galvavan.MobileLoginHelper
import app.model7.LoginStorage
import app.page.PassportBaseActivity
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.common.Logger2
import app.login5.DoneCallback
import app.login.lite.SecondVerifyGuideFragment
import app.auth.FontScaleHelper
import com.iqiyi.pui.account.PsdkNewAccountActivity
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil
import account.dialog.DialogUtils
import login.match.AccountViewUtils
import org.velreren.android.video.ui.account.R
import org.velreren.android.video.ui.account.lite.LanviRioActivity

class LoginVerifyHandler(private val activity: PassportBaseActivity) {

    /**
     * Returns true when the code was handled here, and false for a dead activity or any code other
     * than P00950 and P00951.
     */
    fun handleLoginResult(
        code: String?,
        message: String?,
        mAuthenticationListener: DoneCallback?
    ): Boolean {
        val context = activity
        if (!PassportUtils.isActivityAlive(context)) return false

        when (code) {
            // 二次验证
            "P00950" -> {
                // P00950 leaves the when and runs the code after it; P00951 and every other code
                // return inside the when.
                FontScaleHelper.isFontChanged()
            }

            "P00951" -> {
                PingbackUtils.sendPingbackUrl("viplgctrl_fbd")
                val cancelText = context.getString(R.string.psdk_btn_cancel)
                val confirmText =
                    context.getString(R.string.psdk_account_primarydevice_chg_account)
                val title = ""
                val description = message

                if (!PassportUtils.isInvalidString(title)) {
                    PingbackUtils.sendPingbackUrl(title)
                } else {
                    PingbackUtils.sendPingbackUrl("psprt_pop")
                }

                // Cancel does nothing, and the dialog cannot be dismissed by tapping outside it.
                // Confirm passes mAuthenticationListener and this handler to
                // SecondVerifyClickListener. The method returns true as soon as the dialog is
                // shown.
                DialogUtils.buildConfirmDialog(
                    context,
                    title,
                    description,
                    cancelText,
                    EmptyClickListener(),
                    confirmText,
                    SecondVerifyClickListener(
                        mAuthenticationListener,
                        this
                    )
                ).show()
                    .setCanceledOnTouchOutside(false)

                return true
            }

            else -> return false
        }

        // P00950 处理逻辑
        val cacheInfo = LoginStorage.verifyData
        // Builds "uidEnc,currentMillis". If no verify data is cached, the template yields the text
        // "null" before the comma.
        val triggerInfo = "${cacheInfo?.uidEnc},${System.currentTimeMillis()}"
        Logger2.log("PsdkLoginSecondVerify", triggerInfo)

        // The trigger info is written to passport SharedPreferences before any navigation, so it
        // is stored even if the activity has died by the next check.
        ScrollBridgeUtil.putStringConfig(
            "TRIGGER_SECOND_VERIFY_USER_INFO",
            triggerInfo,
            "com.iqiyi.passportsdk.SharedPreferences"
        )

        val context2 = activity
        // The code was already consumed, so a dead activity still yields true.
        if (!PassportUtils.isActivityAlive(context2)) return true

        val isLite = context2 is LanviRioActivity
        val isAccount = context2 is PsdkNewAccountActivity

        if (isLite || isAccount) {
            AccountViewUtils.hideSoftInputFromActivity(activity)

            // The lite activity shows only the guide fragment and skips the prefetch and launch
            // below.
            if (isLite) {
                SecondVerifyGuideFragment().showFragment(
                    activity as LanviRioActivity,
                    "LiteSecondVerifyGuideUI"
                )
                return true
            }

            LoginState.SingletonHolder.INSTANCE
            val session = PrefetchSession.InstanceHolder.instance
            session.getCookieValue()

            // A phone prefetch is started only when mobile login is enabled and no prefetch result
            // is available yet.
            if (MobileLoginHelper.isMobileLoginEnabled(activity) &&
                !MobileLoginHelper.isPrefetchAvailable()
            ) {
                MobileLoginHelper.prefetchPhone(
                    activity,
                    PrefetchCallback(),
                    "review_login",
                    true
                )
            }

            // Marks a pending login on the shared session before LanviRioActivity is launched.
            session.hasPendingLogin = true

            val bundle = Bundle()
            bundle.putBoolean("CLEAR_CALLBACK", false)
            bundle.putBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false)
            bundle.putInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1)
            bundle.putString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", "")
            // rpage and block in the launch bundle come from the session's cookie value and
            // session key.
            bundle.putString("rpage", session.getCookieValue())
            bundle.putString("block", session.getSessionKey())

            LanviRioActivity.launchFromBundle(context2, 67, bundle)
        } else {
            // Other activities disable the prefetch session. The uidEnc, reason type and phone are
            // added only when verify data is cached; otherwise those keys are left out.
            PrefetchSession.InstanceHolder.instance.isEnabled = false
            val secondVerifyStorage = LoginStorage.verifyData
            val bundle = Bundle()
            secondVerifyStorage?.let {
                bundle.putString("SECOND_VERIFY_UID_ENC", it.uidEnc)
                bundle.putInt("SECOND_VERIFY_REASON_TYPE", it.reasonType)
                bundle.putString("phoneNumber", it.phone)
            }
            bundle.putInt("SECOND_VERIFY_SOURCE_TYPE", 1)
            // The number of required verify items is read from passport SharedPreferences under
            // login_verify_qty.
            bundle.putInt(
                "PSDK_MUST_VERIFY_ITEM_NUMBER",
                ScrollBridgeUtil.getIntConfig(2, "login_verify_qty", "com.iqiyi.passportsdk.SharedPreferences")
            )

            // The host activity is asked to open the second-verify page with the bundle built
            // above.
            context2.dispatchPageAction(6105, true, false, bundle)
        }

        return true
    }
}
