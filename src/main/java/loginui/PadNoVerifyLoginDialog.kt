/*
 * Shows a pad login panel that lists up to three saved accounts which can sign in without a
 * verification step. createContentView inflates the layout, fills the lateinit view fields and
 * calls updateUserData, which picks the header texts from the prefetch cookie value and the cached
 * phone, then binds ChannelHelper.getTopEntries to the item views. A tap goes through
 * quickLoginListener, with a protocol dialog first unless the session is a third-party login, to
 * quickLogin, which sends loginBySwitchToken2. LoginCallback then either refreshes the user
 * through LoginResultCallback or, on P00960, retries with the cached verify result through
 * ValidateCallback.
 */
package loginui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.passport.util.PassportManager
import cache.CacheUtils
import passport.account2.GenericCallback
import passport.module.PassportUtil
import com.iqiyi.sns.photo.selector.util.SPUtils
import dialogs.ConfirmDialogUtils
import account.dialog.DialogUtils
import app.auth.ChannelHelper
import account.dialog.ToastHelper
import app.common.Logger2
import app.login5.PassportLoginManager
import app.login5.PrefetchSession
import app.model7.LoginStorage
import app.model7.Result2
import network2.NetworkTypeUtils
import org.velreren.android.video.ui.account.R
import padlogin.LoginHelper
import psdk.view.PLL
import psdk.v.PRL
import psdk.v.PTV
import psdk.view.PVerifyView
import passport.module.PassportRequests
import app.passport.trace.LoginStatState
import app.passport.trace.LoginStatistics
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.login3.VerifyCodeHandler

open class PadNoVerifyLoginDialog : BaseLoginFragment() {

    /**
     * The three account slots, filled in list order by updateUserData; any slot beyond the entry
     * count is hidden.
     */
    lateinit var firstItemView: PVerifyView
    lateinit var secondItemView: PVerifyView
    lateinit var thirdItemView: PVerifyView
    /**
     * These title views serve the header used when at least one saved entry exists; the noHead
     * fields below serve the header used when the list is empty.
     */
    lateinit var titleLayout: PLL
    lateinit var subtitleView: PLL
    lateinit var titleView: PTV
    lateinit var noHeadTitleLayout: PLL
    lateinit var noHeadGuideText: PTV
    lateinit var noHeadDefaultTitle: PLL
    lateinit var headAreaLayout: PLL
    /**
     * The inflated root, assigned in createContentView. updateUserData looks up further views in
     * it, so it must not run before createContentView.
     */
    lateinit var contentView: View

    /**
     * Rebuilds the header and the account slots from the current saved entries. It runs on
     * creation and runs again after a failed quick login has removed an entry.
     */
    fun updateUserData() {
        val topEntries = ChannelHelper.getTopEntries()
        var defaultMargin: Int
        // This branch builds the header with avatars for one or more entries, and the else branch
        // builds the text-only header for an empty or null list.
        if (!PassportUtils.isListEmpty(topEntries) && topEntries.size >= 1) {
            titleLayout.visibility = View.VISIBLE
            titleView.visibility = View.VISIBLE
            subtitleView.visibility = View.VISIBLE
            noHeadTitleLayout.visibility = View.GONE
            // The session cookie value picks the title. Each known value keeps the subtitle and
            // gets a 120 dp top margin, and any other value gets the default title, hides the
            // subtitle and uses 135 dp.
            val versionCode = PrefetchSession.InstanceHolder.instance.cookieValue
            if ("playrecord" == versionCode) {
                titleView.text = "登录后同步观看历史"
                defaultMargin = PassportUtils.dpToPx(120f)
            } else if ("download_opt" == versionCode) {
                titleView.text = "登录后可下载"
                defaultMargin = PassportUtils.dpToPx(120f)
            } else if ("kaiping_old" == versionCode
                || "kaiping_new" == versionCode
            ) {
                titleView.text = "登录后享VIP特惠"
                defaultMargin = PassportUtils.dpToPx(120f)
            } else {
                titleView.text = "点击头像快速登录"
                subtitleView.visibility = View.GONE
                defaultMargin = PassportUtils.dpToPx(135f)
            }
            // defaultMargin is reassigned further down for the slot spacing, so the value set
            // above only affects this title margin.
            val params = titleView.layoutParams as LinearLayout.LayoutParams
            params.topMargin = defaultMargin
            // A cached phone switches to the experimental styling. The title comes from shared
            // preferences with a built-in fallback, and the text is opaque white (-0x1 is
            // 0xFFFFFFFF). The subtitle is white with alpha 0xB2 (-0x4d000001), and the divider
            // lines are white with alpha 0x1c.
            if (!PassportUtils.isInvalidString(LoginHelper.getCachedPhone())) {
                val title = SPUtils.getValue(
                    "kaiping_gpad_title_experimental",
                    "登录看新片",
                    "com.iqiyi.passportsdk.SharedPreferences"
                )
                titleView.text = title
                titleView.setTextColor(-0x1)
                val subtitleView =
                    contentView.findViewById<TextView>(R.id.tv_other_login)
                subtitleView.setTextColor(-0x4d000001)
                val leftSubTitleLine =
                    contentView.findViewById<View>(R.id.head_left_subtitle_line)
                leftSubTitleLine.setBackgroundColor(0x1cffffff)
                val rightSubTitleLine =
                    contentView.findViewById<View>(R.id.head_right_subtitle_line)
                rightSubTitleLine.setBackgroundColor(0x1cffffff)
                // Only the stored value "1" moves the title down to 260 dp. A missing key reads as
                // "0" and keeps the margin set above.
                if ("1" == SPUtils.getValue(
                        "kaiping_gpad_left_position",
                        "0",
                        "com.iqiyi.passportsdk.SharedPreferences"
                    )
                ) {
                    val lp =
                        titleView.layoutParams as LinearLayout.LayoutParams
                    lp.topMargin = PassportUtils.dpToPx(260f)
                }
            }
        } else {
            // Empty-list header: the avatar title block is hidden and the guide text is shown in
            // its place.
            titleLayout.visibility = View.GONE
            noHeadTitleLayout.visibility = View.VISIBLE
            noHeadGuideText.visibility = View.VISIBLE
            noHeadDefaultTitle.visibility = View.GONE
            // The same cookie value drives the guide text. For the two kaiping values, the cached
            // title and subtitle are used when isInvalidString accepts them, otherwise built-in
            // defaults, joined by a newline.
            val versionCode = PrefetchSession.InstanceHolder.instance.cookieValue
            if ("playrecord" == versionCode) {
                noHeadGuideText.text =
                    "登录后同步观看历史\n换端看剧无缝衔接"
            } else if ("download" == versionCode) {
                noHeadGuideText.text =
                    "登录后可下载" + "\n" + "没网也能看视频"
            } else if ("kaiping_old" == versionCode
                || "kaiping_new" == versionCode
            ) {
                val kaiPingTitle =
                    CacheUtils.getString(activity, "kaiping_gpad_title", "")
                val title =
                    if (!PassportUtils.isInvalidString(kaiPingTitle)) kaiPingTitle else "登录后享VIP特惠"
                val kaiPingSubTitle =
                    CacheUtils.getString(activity, "kaiping_gpad_sub_title", "")
                val subTitle =
                    if (PassportUtils.isInvalidString(kaiPingSubTitle)) "最低4折起" else kaiPingSubTitle
                noHeadGuideText.text = title + "\n" + subTitle
            } else {
                // For any other cookie value the default title replaces the guide text.
                noHeadGuideText.visibility = View.GONE
                noHeadDefaultTitle.visibility = View.VISIBLE
            }
            // A cached phone overrides whatever the cookie branch set. The guide text and the
            // default title are both shown, the left image is hidden, and the experimental texts
            // and colors are applied.
            if (!PassportUtils.isInvalidString(LoginHelper.getCachedPhone())) {
                noHeadTitleLayout.visibility = View.VISIBLE
                noHeadDefaultTitle.visibility = View.VISIBLE
                val leftDefaultImage =
                    contentView.findViewById<View>(R.id.no_head_left_default_image)
                leftDefaultImage.visibility = View.GONE
                noHeadGuideText.visibility = View.VISIBLE
                val title = SPUtils.getValue(
                    "kaiping_gpad_title_experimental",
                    "登录看新片",
                    "com.iqiyi.passportsdk.SharedPreferences"
                )
                noHeadGuideText.text = title
                noHeadGuideText.setTextColor(-0x1)
                val subtitle =
                    contentView.findViewById<TextView>(R.id.no_head_left_default_subtitle)
                val kaiPingSubtitle = SPUtils.getValue(
                    "kaiping_gpad_sub_title_experimental",
                    "最高4折会员优惠",
                    "com.iqiyi.passportsdk.SharedPreferences"
                )
                subtitle.text = kaiPingSubtitle
                subtitle.setTextColor(-0x4d000001)
                if ("1" == SPUtils.getValue(
                        "kaiping_gpad_left_position",
                        "0",
                        "com.iqiyi.passportsdk.SharedPreferences"
                    )
                ) {
                    val lp =
                        noHeadGuideText.layoutParams as LinearLayout.LayoutParams
                    lp.topMargin = PassportUtils.dpToPx(120f)
                }
                val noheadLeftSubTitleLine =
                    contentView.findViewById<View>(R.id.no_head_left_subtitle_line)
                noheadLeftSubTitleLine.setBackgroundColor(0x1cffffff)
                val noheadRightSubTitleLine =
                    contentView.findViewById<View>(R.id.no_head_right_subtitle_line)
                noheadRightSubTitleLine.setBackgroundColor(0x1cffffff)
            }
        }
        // notLogined is true when no valid cached phone exists. Each slot-count branch then passes
        // 1, 2 or 3 to bindVerifyInfo, and passes 4, 5 or 6 otherwise. For example, two entries
        // with a cached phone bind both slots with 5.
        val notLogined = PassportUtils.isInvalidString(LoginHelper.getCachedPhone())
        if (!PassportUtils.isListEmpty(topEntries) && topEntries.size == 1) {
            Logger2.info("PadNoVerifyLogin", "updateUserData size = 1")
            firstItemView.bindVerifyInfo(
                topEntries[0],
                if (!notLogined) 4 else 1,
                quickLoginListener,
                deleteAccountListener
            )
            secondItemView.visibility = View.GONE
            thirdItemView.visibility = View.GONE
            firstItemView.visibility = View.VISIBLE
            // Horizontal margin of the head area: 10 dp for one entry, 37 dp for two, 13 dp for
            // three or more, and 0 when the list is empty.
            defaultMargin = PassportUtils.dpToPx(10f)
        } else if (!PassportUtils.isListEmpty(topEntries) && topEntries.size == 2) {
            Logger2.info("PadNoVerifyLogin", "updateUserData size = 2")
            firstItemView.bindVerifyInfo(
                topEntries[0],
                if (!notLogined) 5 else 2,
                quickLoginListener,
                deleteAccountListener
            )
            secondItemView.bindVerifyInfo(
                topEntries[1],
                if (!notLogined) 5 else 2,
                quickLoginListener,
                deleteAccountListener
            )
            secondItemView.visibility = View.VISIBLE
            thirdItemView.visibility = View.GONE
            firstItemView.visibility = View.VISIBLE
            defaultMargin = PassportUtils.dpToPx(37f)
        } else if (!PassportUtils.isListEmpty(topEntries)
            && topEntries.size >= 3
        ) {
            // Only the first three entries are bound, and any further entries are never shown.
            Logger2.info("PadNoVerifyLogin", "updateUserData size >= 3")
            firstItemView.bindVerifyInfo(
                topEntries[0],
                if (!notLogined) 6 else 3,
                quickLoginListener,
                deleteAccountListener
            )
            secondItemView.bindVerifyInfo(
                topEntries[1],
                if (!notLogined) 6 else 3,
                quickLoginListener,
                deleteAccountListener
            )
            thirdItemView.bindVerifyInfo(
                topEntries[2],
                if (!notLogined) 6 else 3,
                quickLoginListener,
                deleteAccountListener
            )
            secondItemView.visibility = View.VISIBLE
            thirdItemView.visibility = View.VISIBLE
            firstItemView.visibility = View.VISIBLE
            defaultMargin = PassportUtils.dpToPx(13f)
            val params = headAreaLayout.layoutParams as RelativeLayout.LayoutParams
            params.rightMargin = defaultMargin
            params.leftMargin = defaultMargin
            // This branch applies its own margins and returns, so the shared margin code at the
            // end of the method does not run for it.
            return
        } else {
            // Reached for an empty or null list. All three slots are hidden and the head area
            // margins are set to 0 below.
            Logger2.info("PadNoVerifyLogin", "updateUserData size <= 0")
            secondItemView.visibility = View.GONE
            thirdItemView.visibility = View.GONE
            firstItemView.visibility = View.GONE
            defaultMargin = 0
        }
        val params = headAreaLayout.layoutParams as RelativeLayout.LayoutParams
        params.rightMargin = defaultMargin
        params.leftMargin = defaultMargin
    }

    /**
     * Inflates the layout and fills every lateinit view field before updateUserData runs, because
     * that method reads them all. Each lookup is cast to a psdk view type and throws
     * ClassCastException if the layout holds another type.
     */
    final override fun createContentView(paramBundle: Bundle?): View {
        contentView = View.inflate(activity, R.layout.pad_dialog_noverify_layout, null)
        Logger2.info("PadNoVerifyLogin", "onCreateContentView")
        firstItemView = contentView.findViewById<View>(R.id.verify_login_first_item) as PVerifyView
        secondItemView = contentView.findViewById<View>(R.id.verify_login_second_item) as PVerifyView
        thirdItemView = contentView.findViewById<View>(R.id.verify_login_third_item) as PVerifyView
        titleLayout = contentView.findViewById<View>(R.id.no_verify_login_title_layout) as PLL
        subtitleView = contentView.findViewById<View>(R.id.tv_no_verify_login_subtitle) as PLL
        titleView = contentView.findViewById<View>(R.id.tv_no_verify_login_title) as PTV
        noHeadTitleLayout = contentView.findViewById<View>(R.id.no_head_login_title_layout) as PLL
        noHeadGuideText = contentView.findViewById<View>(R.id.no_head_left_guide_text) as PTV
        noHeadDefaultTitle = contentView.findViewById<View>(R.id.no_head_left_default_title) as PLL
        headAreaLayout = contentView.findViewById<View>(R.id.pad_noe_verify_login_head_area_pll) as PLL
        val rrll = contentView.findViewById<View>(R.id.pad_no_verify_login_container) as PRL
        // Taps on the outer container go to ClearVerifyViewsClickListener, which receives this
        // dialog.
        rrll.setOnClickListener(ClearVerifyViewsClickListener(this))
        updateUserData()
        return contentView
    }

    /**
     * Reads the token and uid tags carried by the tapped item view, and ignores the tap unless
     * both are Strings. Unless the session is a third-party login, the protocol dialog is shown
     * first, and AgreeQuickLoginClickListener receives the token and uid so it can continue the
     * login later.
     */
    val quickLoginListener =
        View.OnClickListener { view ->
            val token = view.getTag(R.id.tag_token)
            val uid = view.getTag(R.id.tag_uid)
            if (token is String && uid is String) {
                val info = token
                val uname = uid
                PingbackUtils.sendPassportPingbackWithRseat(
                    "quick_login", "Passport",
                    "login_page"
                )
                if (!PrefetchSession.InstanceHolder.instance.isThirdPartyLogin) {
                    ConfirmDialogUtils.showProtocolDialog(
                        activity,
                        activity.getString(R.string.psdk_default_protocol),
                        CancelProtocolClickListener(this@PadNoVerifyLoginDialog),
                        AgreeQuickLoginClickListener(this@PadNoVerifyLoginDialog, info, uname),
                        "login_page",
                        R.string.psdk_lite_login_protocol_dialog_agree
                    )
                } else {
                    quickLogin(info, uname)
                }
            }
        }

    /**
     * An invalid token is dropped silently, and an offline device gets a network toast. Otherwise
     * the method clears the tips, records the login start and the username, shows a loading
     * message and sends the switch-token request, whose result is handled by LoginCallback.
     */
    fun quickLogin(token: String?, uname: String?) {
        if (PassportUtils.isInvalidString(token)) {
            return
        }
        if (!NetworkTypeUtils.isNetworkConnected(activity)) {
            ToastHelper.showToastRes(R.string.psdk_net_err, activity)
            return
        }
        LoginStorage.tips = ""
        LoginStatistics.sendLoginBegin("login_page", "pnoverify")
        LoginStatState.INSTANCE.setUsername(uname)
        // The loading message is skipped when the fragment has no activity, but the request below
        // is still sent.
        if (activity != null) {
            activity.showLoadingMessage(null, true)
        }
        PassportRequests.loginBySwitchToken2(token, LoginCallback(this, uname))
    }

    /**
     * A tap is ignored unless the view carries a String uid tag. Confirming the dialog hands that
     * uid to DeleteQuickLoginClickListener.
     */
    val deleteAccountListener: View.OnClickListener = View.OnClickListener { v ->
            val tag = v.getTag(R.id.tag_uid)
            if (tag is String) {
                ConfirmDialogUtils.showDeleteAccountDialog(
                        activity,
                        "删除账号后\n再次登录需重新验证",
                        "取消",
                        CancelDeleteQuickLoginClickListener(this@PadNoVerifyLoginDialog),
                        "确认",
                        DeleteQuickLoginClickListener(this@PadNoVerifyLoginDialog, tag)
                )
            }
        }

    /**
     * Handles the switch-token response. It keeps the dialog and the uid so that a later step can
     * drop that uid's entry or pass both to LoginResultCallback.
     */
    class LoginCallback(dialog: PadNoVerifyLoginDialog, uid: String?)
        : GenericCallback {
        private val owner: PadNoVerifyLoginDialog
        private val uid: String?
        override fun onSuccess(result: Any?) {
            // The result is cast to String?, so a non-String result throws. An invalid token only
            // hands control back and records the failure, without any toast.
            val token = result as String?
            val dialog = owner
            if (PassportUtils.isInvalidString(token)) {
                dialog.notifyHostBack()
                LoginStatistics.sendLoginFailed("login_page")
                return
            }
            PassportManager.refreshUser(
                token, LoginResultCallback(dialog, uid),
                false
            )
        }

        override fun onFailure(code: String?, msg: String?) {
            val dialog = owner
            dialog.notifyHostBack()
            // P00950 first goes to VerifyCodeHandler, and only a true result ends the method here.
            // A false result falls through to the generic failure below.
            val verifyCode = "P00950" == code
            if (verifyCode && VerifyCodeHandler.handleVerifyCode(
                    dialog.activity, "P00950",
                    null
                )
            ) {
                return
            }
            // For P00960, a valid cached lastResult text triggers a token retry with that result,
            // which ValidateCallback then handles. Without such a result the code falls through to
            // the generic failure.
            if ("P00960" == code) {
                if (!PassportUtils.isInvalidString(
                        LoginStorage.lastResult?.text
                    )
                ) {
                    val cachePhone = LoginStorage.lastResult
                    if (cachePhone != null) {
                        // retry the login token request with the cached verify result
                        PassportLoginManager.getInstance()
                        val listener = ValidateCallback(this)
                        PassportLoginManager.requestToken(
                            cachePhone,
                            listener
                        )
                        return
                    }
                }
            }
            // Generic failure: show a toast, clear the saved logout state, and drop this uid's
            // entry. The slots are then rebuilt so the removed account disappears, and the failure
            // is recorded.
            ToastHelper.showToastRes(
                R.string.psdk_no_validate_login_fail,
                dialog.activity
            )
            clearLogoutState()
            ChannelHelper.removeEntry(uid)
            dialog.updateUserData()
            LoginStatistics
                .sendLoginFailed("login_page")
        }

        /**
         * Receives the retried token request. A valid token continues the same way as
         * LoginCallback.onSuccess, reusing the owner and the uid of the wrapping callback.
         */
        class ValidateCallback(loginCallback: LoginCallback) : Result2.ResultListener2 {
            private val loginCallback: LoginCallback
            public override fun onSuccess(paramString: String?) {
                val owner = loginCallback.owner
                val uid = loginCallback.uid
                if (PassportUtils.isInvalidString(paramString)) {
                    owner.notifyHostBack()
                    LoginStatistics
                        .sendLoginFailed("login_page")
                    return
                }
                PassportManager.refreshUser(paramString, LoginResultCallback(owner, uid), false)
            }

            /**
             * Shows only the failure toast and records no statistic.
             */
            public override fun onError(paramString: String?) {
                ToastHelper.showToastRes(
                    R.string.psdk_no_validate_login_fail,
                    loginCallback.owner.activity
                )
            }

            /**
             * The first argument is ignored. A valid second string is shown as the toast, and an
             * invalid one falls back to the generic failure toast.
             */
            public override fun onPair(paramString1: String?, paramString2: String?) {
                val toast = loginCallback.owner
                if (PassportUtils.isInvalidString(paramString2)) {
                    ToastHelper.showToastRes(
                        R.string.psdk_no_validate_login_fail,
                        toast.activity
                    )
                    return
                }
                ToastHelper.showToast(toast.activity, paramString2)
            }

            init {
                this.loginCallback = loginCallback
            }
        }

        /**
         * Hands control back, records the failure and shows the modal network error dialog with
         * the same arguments as LoginResultCallback.onFailed2.
         */
        override fun onNetworkError() {
            val dialog = owner
            dialog.notifyHostBack()
            LoginStatistics
                .sendLoginFailed("login_page")
            DialogUtils.showErrorDialogById(
                dialog.activity, R.string.psdk_net_err,
                "", 4, "NET001"
            )
        }

        init {
            owner = dialog
            this.uid = uid
        }
    }

    companion object {
        @JvmStatic
        fun clearLogoutState() {
            val tag_last_uid =
                SPUtils.getValue("LOGOUT_UID_LAST_SAVE", "", "com.iqiyi.passportsdk.SharedPreferences")
            SPUtils.putStringConfig(
                "LOGOUT_USER_INFO_LAST_SAVE",
                "",
                PassportUtil.getUserPrefsName(tag_last_uid)
            )
            SPUtils.putStringConfig(
                "LOGOUT_LAST_SAVE_CHECKED", "0",
                PassportUtil.getUserPrefsName(tag_last_uid)
            )
        }
    }
}
