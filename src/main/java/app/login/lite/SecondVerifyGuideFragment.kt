/*
 * Builds the guide page shown when login needs a second verification, and routes the user from it
 * to local-number login or SMS login. createView inflates the layout and loads the verify bean
 * from LoginStorage, falling back to the temp slot. It fills the title and tips from that bean and
 * sets the "other login" button's text and click listener according to
 * isLocalNumberLoginAvailable. onGuideAction and jumpToDefaultVerify pick the next fragment.
 * clearVerifyData empties the shared LoginStorage slots that createView reads, so calling it
 * before createView leaves the page with default texts.
 */
package app.login.lite

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.auth.FontScaleHelper
import app.common.Logger2
import app.login4.LoginState
import app.login5.PrefetchSession
import app.galvavan.MobileLoginHelper
import app.model7.LoginStorage
import app.model7.SmsCacheInfo
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.passport.util.PBUtil
import app.passport.util.PassportManager
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil
import org.velreren.android.video.ui.account.R
import psdk.view.PB
import psdk.v.PTV

/**
 * 登录二次验证引导页
 */
class SecondVerifyGuideFragment : BaseVerifyFragment() {

    var contentView: View? = null

    var otherLoginView: PB? = null

    var secondVerifyView: PB? = null

    /**
     * Copied from LoginStorage in createView and reset by clearVerifyData; when non-null its title
     * and tips replace the page defaults.
     */
    var verifyBean: SmsCacheInfo? = null

    companion object {

        @JvmStatic
        fun isLocalNumberLoginAvailable(): Boolean {
            if (!PassportManager.isLoggedIn()) {
                return MobileLoginHelper.isPrefetchAvailable()
            }
            if (MobileLoginHelper.isPrefetchAvailable()) {
                val s1 = LoginState.SingletonHolder.INSTANCE.securityPhone
                val s3 = PassportUtils.formatPhoneMasked("", PBUtil.getPhone(), "****")
                if (!PassportUtils.isInvalidString(s1) && s1 != s3) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Clears the stored verify data and then navigates straight away, so on this path the guide
     * content is never used.
     */
    override fun onPageReady() {
        clearVerifyData()
        jumpToDefaultVerify()
    }

    /**
     * 清除二次验证UI数据
     */
    fun clearVerifyData() {
        Logger2.log("PsdkLoginSecondVerifyBean", "setVerifyData bean is null")
        LoginStorage.verifyData = null
        verifyBean = null

        Logger2.log("PsdkLoginSecondVerifyBean", "setVerifyTempData bean is null")
        LoginStorage.tempVerifyData = null
    }


    override fun createView(savedInstanceState: Bundle?): View {

        val handler = PassportUtils.mainHandler
        FontScaleHelper.applyFontType()
        this.contentView = View.inflate(
            activity,
            R.layout.psdk_lite_second_verify_guide_2024, null
        )

        val bundle = arguments
        if (bundle != null) {
            PassportUtils.getSafeString(bundle, "from_login_page")
        }
        contentView?.apply {
            verifyBean = LoginStorage.verifyData
            // Fallback when the main slot is empty: the temp bean is taken and the temp slot is
            // cleared, then the bean is written back to both verifyData and tempVerifyData. Both
            // slots end up holding the same bean.
            if (verifyBean == null) {
                val tempVerifyData = LoginStorage.tempVerifyData
                if (tempVerifyData != null) {
                    verifyBean = tempVerifyData
                    Logger2.log("PsdkLoginSecondVerifyBean", "setVerifyTempData bean is null")
                    LoginStorage.tempVerifyData = null

                    val verifyData = verifyBean
                    Logger2.log("PsdkLoginSecondVerifyBean", "setVerifyData bean is $verifyData")
                    LoginStorage.verifyData = verifyData
                    if (verifyData != null) {
                        LoginStorage.tempVerifyData = verifyData
                    }
                }
            }
            otherLoginView = findViewById(R.id.other_login_tv)
            secondVerifyView = findViewById(R.id.second_verify_tv)
            FontScaleHelper.applyFontToTextView(otherLoginView)
            FontScaleHelper.applyFontToTextView(secondVerifyView)
            val prefetchSession = PrefetchSession.InstanceHolder.instance
            prefetchSession.getCookieValue()

            // With local-number login possible, the button offers it directly. Otherwise it offers
            // another account, and when mobile login is enabled a ShowLocalLoginRunnable for this
            // fragment is posted on the button after 800 ms.
            if (MobileLoginHelper.isMobileLoginEnabled(activity) && isLocalNumberLoginAvailable()) {
                otherLoginView?.text = "使用本机号码登录"
                otherLoginView?.setOnClickListener(ReviewLoginClickListener2(this@SecondVerifyGuideFragment))
            } else {
                otherLoginView?.text = "登录其他账号"
                otherLoginView?.setOnClickListener(ReviewLoginClickListener(this@SecondVerifyGuideFragment))
                prefetchSession.getCookieValue()
                if (MobileLoginHelper.isMobileLoginEnabled(activity)) {
                    otherLoginView?.postDelayed(
                        ShowLocalLoginRunnable(
                            this@SecondVerifyGuideFragment
                        ), 800L
                    )
                }
            }

            val messages = ScrollBridgeUtil.getStringConfig(
                "lite_second_verify_guide_pop_msg",
                "",
                "com.iqiyi.passportsdk.SharedPreferences"
            )
            val vipBubbleTv = findViewById<PB>(R.id.lite_verify_vip_bubble)
            // An invalid or missing config string hides the bubble; otherwise the string is shown
            // as its text.
            if (PassportUtils.isInvalidString(messages)) {
                vipBubbleTv.visibility = View.GONE

            } else {
                vipBubbleTv.visibility = View.VISIBLE
                vipBubbleTv.text = messages
            }
            if (vipBubbleTv != null) {
                FontScaleHelper.applyFontType()
            }
            secondVerifyView?.setOnClickListener(DispatchClickListener(this@SecondVerifyGuideFragment, 0))

            if (verifyBean == null) {
                Logger2.log("PsdkLoginSecondVerifyBean", "verifyBean is null")
            }
            // Default title is set first so that a bean with an invalid title leaves it in place;
            // tips are replaced only when the bean's tips are valid.
            activity.setTitleText("账号安全验证")

            verifyBean?.let { verifyBean ->
                if (!PassportUtils.isInvalidString(verifyBean.title)) {
                    activity.setTitleText(verifyBean.title)
                }

                val textView = findViewById<PTV>(R.id.lite_second_verify_tips_tv)
                if (!PassportUtils.isInvalidString(verifyBean.tips)) {
                    textView.text = verifyBean.tips
                }
            }
            FontScaleHelper.applyFontType()

            // In landscape the tips get a 30dp top margin and the verify layout a 360dp height;
            // errors raised while sizing the layout are caught and ignored, so the view is still
            // returned.
            if (activity.isLandscapeMode()) {
                val tipsView = findViewById<PTV>(R.id.lite_second_verify_tips_tv)
                val layoutParams = tipsView.layoutParams as LinearLayout.LayoutParams
                layoutParams.topMargin = PassportUtils.dpToPx(30F)
            }
            FontScaleHelper.applyFontToView(
                findViewById<TextView>(R.id.lite_second_verify_tips_tv)
            )
            try {
                if (activity.landscape) {
                    val secondVerifyLayout =
                        findViewById<LinearLayout>(R.id.lite_second_verify_layout)
                    if (secondVerifyLayout != null) {
                        val layoutParams = secondVerifyLayout.layoutParams
                        if (layoutParams != null) {
                            layoutParams.height = PassportUtils.dpToPx(360F)
                        }
                    }
                }
            } catch (ex: Exception) {
            }
        }

        // Both pingbacks are sent on every createView, not only on first show.
        PingbackUtils.sendPingbackAsync("review_login")
        PingbackUtils.sendPingbackSimple("review_login", "block_review_login")
        return contentView!!
    }

    /**
     * Unless the session cookie value is "kaiping_new" or "kaiping_old", the source page and block
     * are set to this page before navigating. When retryCount equals 68, a bundle with psdk_action
     * 68 goes to mobile login if prefetch and local-number login are available, else to SMS login.
     * Otherwise actionType 1 always opens mobile login. Type 2 opens mobile login when available
     * and otherwise falls back to jumpToDefaultVerify, which then opens SMS login. Any other type
     * calls jumpToDefaultVerify.
     */
    fun onGuideAction(actionType: Int) {
        val session = PrefetchSession.InstanceHolder.instance
        if ("kaiping_new" != session.getCookieValue() && "kaiping_old" != session.getCookieValue()) {
            session.srcRpage = "review_login"
            session.srcBlock = "block_review_login"
        }
        clearVerifyData()
        val loginState = LoginState.SingletonHolder.INSTANCE
        val isLoginUg = loginState.retryCount == 68
        Logger2.log(
            "LiteSecondVerifyGuideUI",
            "jumpToOtherLoginPage, " +
                    "isLoginUG:$isLoginUg , ${loginState.retryCount}"
        )

        if (isLoginUg) {
            val bundle = Bundle()
            bundle.putInt("psdk_action", 68)
            if (MobileLoginHelper.isPrefetchAvailable() && isLocalNumberLoginAvailable()) {
                LiteMobileLoginFragment.showWithArgs(activity, bundle)
            } else {
                SmsLoginFragment2.openSmsLoginWithArgs(activity, bundle)
            }
        } else {
            when (actionType) {
                1 -> LiteMobileLoginFragment.showIn(activity)
                2 -> if (isLocalNumberLoginAvailable()) {
                    LiteMobileLoginFragment.showIn(activity)
                } else {
                    getActivity()
                    // A shrunk call stood here; the push-config target it named is not in the tree.
                    jumpToDefaultVerify()
                }
                else -> jumpToDefaultVerify()
            }
        }
    }

    /**
     * Opens local-number login when isLocalNumberLoginAvailable is true, otherwise the SMS login
     * page.
     */
    fun jumpToDefaultVerify() {
        if (isLocalNumberLoginAvailable()) {
            LiteMobileLoginFragment.showIn(activity)
        } else {
            SmsLoginFragment2.openSmsLogin(activity)
        }
    }


    /**
     * Clears the shared verify data before finishing the host activity, so the next guide page
     * starts empty.
     */
    override fun initViews() {
        clearVerifyData()
        if (activity != null) {
            activity.finish()
        }
    }


}
