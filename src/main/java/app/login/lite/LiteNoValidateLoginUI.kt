/*
 * Shows a one-tap login screen that lists saved accounts and logs the chosen one in with its
 * stored token, with no verification step. createView inflates the layout for the current
 * orientation and wires the protocol check box and the submit button. It then uses the number of
 * entries from ChannelHelper.getTopEntries to pick single-account mode (avatar, name, VIP badge)
 * or list mode (a RecyclerView backed by UserListAdapter). Submit runs startQuickLogin, which
 * checks connectivity, shows a loading dialog and sends the token request. loginByToken refreshes
 * the user through PassportManager, then either closes the page or falls back to the full login
 * flow. userList and selectedUser carry state from createView to startQuickLogin, so createView
 * must run first.
 */
package app.login.lite

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.check.AccountInfo
import app.dialog.DialogHolder
import app.login5.PrefetchSession
import app.login7.LoginHelper
import app.model7.LoginStorage
import app.auth.ChannelHelper
import app.auth.FontScaleHelper
import app.auth.TipHelper
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.login4.LoginState
import app.passport.trace.LoginStatState
import app.passport.trace.LoginStatistics
import app.passport.trace.TraceManager
import app.passport.util.PassportManager
import app.share.GroupTaskRequestUtils
import app.areacode.UserListAdapter
import login.match.AccountViewUtils
import passport.module.PassportUtil
import com.iqiyi.pui.lite.LiteOtherLoginView
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil
import com.velreren.share.helper.IdlLibVerifier
import network2.NetworkTypeUtils
import org.velreren.android.video.ui.account.R
import org.velreren.basecore.imageloader.ImageLoader
import org.velreren.basecore.widget.QiyiDraweeView
import passport.account2.AuthCallback
import passport.module.PassportRequests
import account.dialog.DialogUtils
import psdk.view.PB
import psdk.view.PCheckBox
import psdk.view.PDV
import psdk.view.PLL

/**
 * All view fields stay null until createView assigns them, which is why every use below goes
 * through safe calls.
 */
class LiteNoValidateLoginUI : BaseVerifyFragment() {

    @JvmField
    var accountRecycler: RecyclerView? = null
    @JvmField
    var iconCheckBoxLayout: PLL? = null
    @JvmField
    var protocolLayout: PLL? = null
    @JvmField
    var contentView: View? = null
    @JvmField
    var protocolCheckBox: PCheckBox? = null
    @JvmField
    var nameLayout: PLL? = null
    @JvmField
    var userNameView: TextView? = null
    @JvmField
    var iconLogoView: PDV? = null
    @JvmField
    var otherLoginView: LiteOtherLoginView? = null
    @JvmField
    var vipLevelView: QiyiDraweeView? = null
    @JvmField
    var accountAdapter: UserListAdapter? = null
    /**
     * Set once in createView in single-account mode. In list mode it is replaced in
     * startQuickLogin from the adapter's selected row.
     */
    @JvmField
    var selectedUser: AccountInfo? = null
    /**
     * Its size picks the mode: exactly one entry gives single-account mode, and any other count,
     * including null or empty, gives list mode.
     */
    @JvmField
    var userList: List<AccountInfo>? = null

    override fun getRpage(): String = "quick_login"

    /**
     * Hands the protocol check box and its layout to BaseVerifyFragment, which declares these
     * getters.
     */
    override fun getCheckBox(): PCheckBox? = protocolCheckBox

    override fun getPllView(): PLL? = protocolLayout

    override fun onPageReady() {
        PingbackUtils.sendPassportPingback("quick_login_close", "quick_login")
    }

    /**
     * Despite its name, this sets up no views: it records a login cancel and a close pingback,
     * then calls clearAndFinish.
     */
    override fun initViews() {
        LoginStatistics.sendLoginCancel("quick_login")
        PingbackUtils.sendPassportPingbackWithRseat("quick_login_close", "Passport", "quick_login")
        clearAndFinish()
    }

    fun dismissLoadingDialog() {
        activity.dismissLoading()
    }

    override fun createView(outState: Bundle?): View {
        // The landscape and portrait layouts must share the same view ids, because the lookups
        // below do not branch on orientation.
        contentView = if (activity.isLandscapeMode()) {
            View.inflate(activity, R.layout.psdk_lite_login_no_validate_land, null)
        } else {
            View.inflate(activity, R.layout.psdk_lite_login_no_validate, null)
        }
        // A local copy lets the compiler smart-cast the mutable property to non-null.
        val contentView = contentView
        if (contentView != null) {
            protocolCheckBox = contentView.findViewById(R.id.psdk_cb_protocol_info)
            val mProtocolCheckBox = protocolCheckBox
            mProtocolCheckBox?.setRPage("quick_login")
            iconCheckBoxLayout = contentView.findViewById(R.id.psdk_icon_select_check_box_pll)
            protocolCheckBox?.setOnCheckedChangeListener(RememberCheckListener())
            // ToggleClickDispatcher is built with this fragment and index 0, so taps on the
            // surrounding layout are handled there as well as on the box itself.
            iconCheckBoxLayout?.setOnClickListener(ToggleClickDispatcher(this, 0))

            protocolLayout = contentView.findViewById(R.id.psdk_select_protocol_layout_pll)
            accountRecycler = contentView.findViewById(R.id.switch_account_recycle)
            nameLayout = contentView.findViewById(R.id.ll_name_layout)

            // Marks the flow as not third-party, and the protocol box starts unchecked on every
            // createView.
            PrefetchSession.InstanceHolder.instance.isThirdPartyLogin = false
            protocolCheckBox?.setChecked(false)
            val protocolTv = contentView.findViewById<TextView>(R.id.psdk_tv_protocol)
            AccountViewUtils.setProtocolText(activity, protocolTv, false)

            userNameView = contentView.findViewById(R.id.tv_user_name)
            iconLogoView = contentView.findViewById(R.id.iv_icon_logo)
            val submitView = contentView.findViewById<TextView>(R.id.tv_submit)
            submitView.setOnClickListener {
                startQuickLogin()
            }
            otherLoginView = contentView.findViewById(R.id.lite_other_login_way_view)
            otherLoginView?.bind(this, accountHelper, 0, "quick_login")
            var loginError = LoginState.SingletonHolder.INSTANCE.retryCount
            // When retryCount equals 68, the other-login row is made INVISIBLE, so it still keeps
            // its space in the layout.
            if (loginError == 68) {
                otherLoginView?.visibility = View.INVISIBLE
            }
            vipLevelView = contentView.findViewById(R.id.psdk_show_vip_level)
            userList = ChannelHelper.getTopEntries()
            // Dispatches CallbackTaskDispatcher in the background while the mode setup below
            // continues on this thread.
            GroupTaskRequestUtils.runInBackground(CallbackTaskDispatcher(this, 0))
            // Example: one saved account gives single mode. A null list gives a null size, which
            // is not 1, so it takes list mode.
            if (userList?.size == 1) {
                switchAccountMode(true)
                accountRecycler?.visibility = View.GONE
                selectedUser = userList?.get(0)
                // Only an unexpired account fills in its avatar, name and badge. An expired one
                // stays in single mode with empty views, and startQuickLogin still uses its token.
                if (selectedUser?.expired == false) {
                    if (!PassportUtils.isInvalidString(selectedUser?.icon)) {
                        iconLogoView?.let {
                            val iconUrl = selectedUser?.icon
                            if (!PassportUtils.isInvalidString(iconUrl)) {
                                activity?.let { activity ->
                                    ImageLoader.loadImage(activity, iconUrl, AvatarImageListener(it, this))
                                }
                            }
                        }
                    }
                    userNameView?.text = selectedUser?.name
                    // The badge URL comes from PassportUtil.getVipLevelIconUrl and does not use
                    // the vipLevel value here. vipLevel only decides whether the badge shows.
                    if (!PassportUtils.isInvalidString(selectedUser?.vipLevel)) {
                        val vipLevelUrl = PassportUtil.getVipLevelIconUrl()
                        vipLevelView?.visibility = View.VISIBLE
                        vipLevelView?.setImageURI(vipLevelUrl)
                    } else {
                        vipLevelView?.visibility = View.GONE
                    }
                }
                adjustBottomMargins(true)
            } else {
                switchAccountMode(false)
                // A new adapter is built on each createView, so items start empty.
                accountAdapter = UserListAdapter(activity)
                accountRecycler?.layoutManager = LinearLayoutManager(activity)
                accountRecycler?.overScrollMode = View.OVER_SCROLL_NEVER
                val adapter = accountAdapter
                accountRecycler?.adapter = adapter
                if (adapter != null) {
                    val users = userList
                    val items = adapter.items
                    // Items are replaced only when the list is non-empty. An empty list leaves the
                    // new adapter showing no rows.
                    if (users != null && users.size != 0) {
                        items.clear()
                        items.addAll(users)
                        adapter.notifyDataSetChanged()
                    }
                }
                PingbackUtils.sendPingbackSimple("quick_login", "quick_login-more")
                adjustBottomMargins(false)
            }
        }
        PingbackUtils.sendPingbackAsync("quick_login")
        // Throws if inflation produced no view.
        return contentView!!
    }

    fun startQuickLogin() {
        // Uses the same mode test as createView. In list mode, the adapter's selectedPosition
        // picks the account, and a null item leaves selectedUser null.
        if (userList?.size != 1) {
            accountAdapter?.let { selectedUser = it.items[it.selectedPosition] as AccountInfo? }
        }
        // A missing token or userId becomes an empty string, and the request is still sent with
        // it.
        val token = selectedUser?.token ?: ""
        val username = selectedUser?.userId ?: ""
        LoginStorage.tips = ""
        val context = PassportManager.getAppContext()
        val mainThread = PassportUtils.mainHandler
        // Offline returns before any statistics or loading dialog, so there is nothing to dismiss.
        if (!NetworkTypeUtils.isNetworkConnected(context)) {
            TipHelper.showToastRes(R.string.psdk_net_err, activity)
            return
        }
        LoginStatistics.sendLoginBegin("quick_login", "pnoverify")
        LoginStatState.INSTANCE.setUsername(username)
        activity.showLoading(activity.getString(R.string.psdk_loading_login))
        // QuickLoginCallback receives this fragment and the username used for the statistics
        // above.
        PassportRequests.loginBySwitchToken2(token, QuickLoginCallback(this, username))
    }

    fun cancelLoading() {
        activity.dismissLoading()
    }

    /**
     * Single mode shows the avatar and name row and hides the list. List mode does the reverse.
     */
    fun switchAccountMode(isSingleMode: Boolean) {
        accountRecycler?.visibility = if (isSingleMode) View.GONE else View.VISIBLE
        iconLogoView?.visibility = if (isSingleMode) View.VISIBLE else View.GONE
        nameLayout?.visibility = if (isSingleMode) View.VISIBLE else View.GONE
    }

    /**
     * Applies only in portrait. Example: the submit button gets a 53dp bottom margin in single
     * mode and 20dp in list mode, with a 44dp height either way.
     */
    fun adjustBottomMargins(isSingleMode: Boolean) {
        if (!activity.isLandscapeMode()) {
            val mainThread = PassportUtils.mainHandler
            FontScaleHelper.applyFontType()
            val submit = contentView?.findViewById<PB>(R.id.tv_submit)
            val params = submit?.layoutParams
            // Margins change only when the parent is a RelativeLayout. Other parent layouts keep
            // their XML values.
            if (params is RelativeLayout.LayoutParams) {
                params.bottomMargin = PassportUtils.dpToPx(if (isSingleMode) 53f else 20f)
                params.height = PassportUtils.dpToPx(44f)
                AccountViewUtils.setGradientButtonBackground(submit)
            }
            val iconParams = iconLogoView?.layoutParams
            // The avatar gets a 10dp bottom margin only in single mode.
            if (iconParams is RelativeLayout.LayoutParams && isSingleMode) {
                iconParams.bottomMargin = PassportUtils.dpToPx(10f)
            }
        }
    }

    fun loginByToken(authToken: String?, userName: String?) {
        // An invalid token skips the network call: it clears the loading dialog, records a failure
        // and opens the full login flow. Both cancelLoading and dismissLoadingDialog call
        // dismissLoading.
        if (PassportUtils.isInvalidString(authToken)) {
            cancelLoading()
            LoginStatistics.sendLoginFailed("quick_login")
            dismissLoadingDialog()
            if (activity != null) {
                LoginHelper.InstanceHolder.instance.startLogin(activity, false, false)
            }
        } else {
            PassportManager.refreshUser(authToken, object : AuthCallback {
                override fun onSuccess() {
                    // If the fragment has been detached, all the success steps are skipped,
                    // including closing the page.
                    if (isAdded) {
                        IdlLibVerifier.setLastLoginWay("LiteNoValidateLoginUI")
                        activity?.showLoginSuccess(false)
                        cancelLoading()
                        LiteNoValidateLoginUI.clearLogoutSaveInfo()
                        PingbackUtils.sendVipPingback("quick_login_suc")
                        // handleBack(true) closes the page once the login success has been shown.
                        activity?.handleBack(true)
                    }
                }

                // This failure path shows a network error dialog with code NET001 and leaves the
                // user on this page, with no fallback to full login.
                override fun onFailed2() {
                    dismissLoadingDialog()
                    cancelLoading()
                    DialogUtils.showErrorDialogById(activity, R.string.psdk_net_err, "", 4, "NET001")
                }

                override fun onFailure(code: String?, message: String?) {
                    dismissLoadingDialog()
                    cancelLoading()
                    // An empty code is reported as NET001 with a fixed message. Otherwise the
                    // server's code and message are passed through.
                    if (PassportUtils.isInvalidString(code)) {
                        TraceManager.reportFailed(4, "NET001", "网络异常", "")
                    } else {
                        TraceManager.reportFailed(4, code, message, "")
                    }
                    // Neither branch displays the server message. Without one, a dialog shows the
                    // code mapped by DialogHolder.getErrorCodeOrDefault. With one, a toast shows
                    // the generic failure text.
                    if (PassportUtils.isInvalidString(message)) {
                        DialogUtils.showErrorDialogById(activity, R.string.psdk_no_validate_login_fail, "", 4, DialogHolder.getErrorCodeOrDefault(code))
                    } else {
                        TipHelper.showToastRes(R.string.psdk_no_validate_login_fail, activity)
                    }
                    LiteNoValidateLoginUI.clearLogoutSaveInfo()
                    // Drops the failed account from ChannelHelper's entries before opening the
                    // full login flow.
                    ChannelHelper.removeEntry(userName)
                    if (activity != null) {
                        LoginHelper.InstanceHolder.instance.startLogin(activity, false, false)
                    }
                }
            }, false)
        }
    }

    companion object {

        // Clears the user info that was saved for the last logged-out account.
        @JvmStatic
        fun clearLogoutSaveInfo() {
            // The last logged-out uid is read from the shared prefs file and selects that user's
            // prefs file. There the saved user info is blanked and the checked flag is reset to
            // "0".
            val lastLogoutUid = ScrollBridgeUtil.getStringConfig("LOGOUT_UID_LAST_SAVE", "", "com.iqiyi.passportsdk.SharedPreferences")
            ScrollBridgeUtil.putStringConfig("LOGOUT_USER_INFO_LAST_SAVE", "", PassportUtil.getUserPrefsName(lastLogoutUid))
            ScrollBridgeUtil.putStringConfig("LOGOUT_LAST_SAVE_CHECKED", "0", PassportUtil.getUserPrefsName(lastLogoutUid))
        }
    }
}
