/*
 * Runs a passport login page: startLiteLogin and launchFromBundle pack the caller's options into
 * intent extras, and onCreate reads them back. onCreate resets shared state held in the
 * PrefetchSession, LoginState and LoginHelper singletons, builds the views, and then routes on an
 * action id. Depending on that id it shows a login, verification or profile-edit fragment,
 * forwards to another activity, or finishes. Each shown page calls applyPageLayout with its page
 * name, which sizes the content frame and picks the title text, title image or gif. On high-end
 * devices a mask with a logo animation can cover the page, and showLoading, onBackPressed and
 * finish all check it first; finish can play a success animation before the activity really
 * closes. onDestroy resets the shared session fields, may deliver or drop the pending
 * login-success callback, and unregisters the SIM receiver and the keyboard listener.
 */
package org.velreren.android.video.ui.account.lite

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.window.area.g_2
import app.page.PassportBaseActivity
import security.fingerprint.FingerPrintSp
import lanvirio.ActionRunnable
import lanvirio.AnimationSuccessListener
import lanvirio.FadeOutEndListener
import lanvirio.KeyboardLayoutHandler
import lanvirio.LiteLoginClickListener
import lanvirio.ShowViewAnimListener
import lanvirio.SlideUpRunnable
import passport.module.PassportUtil
import com.iqiyi.evvolio.publish.material.filmclips.MaterialDispatchTask
import com.iqiyi.passportsdk.bean.UnderTakeInfo
import com.iqiyi.passportsdk.model.UserInfo
import com.iqiyi.passportsdk.thirdparty.ThirdPartyCallbacks
import com.iqiyi.pexui.editinfo.EditInfoUtils
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil
import com.velreren.baselib.utils.StringUtils
import com.velreren.share.helper.IdlLibVerifier
import lite.editinfo.HalfInfoEditFragment
import lite.editinfo.LiteTransparentUserInfoFragment
import lite.editinfo.SingleAvatarFragment
import lite.editinfo.SingleNicknameFragment
import app.login7.LoginHelper
import app.zaldaza.ExceptionUtils2
import account.finger.FingerAuthDialog
import account.finger.FingerDialogLoginListener
import account.finger.FingerprintCleanupTask
import fingerprint.FingerprintPrefs
import app.login5.PrefetchSession
import app.auth.FontScaleHelper
import app.auth.JsonUtil
import app.auth.TipHelper
import app.auth.VerifyCenterHelper
import app.diagnostics.ImmersiveBarHelper
import kotlin.math.min
import app.login.lite.LiteMobileLoginFragment
import app.login.lite.LiteReSnsLoginUi
import app.login.lite.PhoneNumberPage
import app.login.lite.PhoneVerifyFragment
import app.login.lite.SavedAccountFragment
import app.login.lite.SecondVerifyGuideFragment
import app.login.lite.SmsLoginFragment
import app.login.lite.SmsLoginFragment2
import app.login.lite.SmsVerifySubmitFragment
import app.login.lite.ThirdLoginCallback
import app.login.lite.VerifySmsFragment
import app.common.Logger2
import app.passport.util.PBUtil
import app.passport.util.PassportManager
import login.match.AccountViewUtils
import login.match.KeyboardUtils
import login.match.LoginMatchUtil
import app.galvavan.MobileLoginHelper
import app.activity.ActivityRegistry
import org.json.JSONException
import org.json.JSONObject
import org.velreren.android.video.ui.account.R
import org.velreren.basecore.aeanimation.AEScaleType
import org.velreren.basecore.aeanimation.QYAnimationView
import org.velreren.basecore.imageloader.ImageLoader
import org.velreren.basecore.widget.QiyiDraweeView
import org.velreren.pad.DialogLoginActivity
import org.velreren.video.module.event.passport.UserTracker
import org.velreren.video.module.icommunication.Callback
import org.velreren.video.router.annotation.RouterMap
import app.account.PhoneNumberFormatter
import app.dialog.LogoutPopManager
import app.dialog.ThirdLoginPresenter
import psdk.view.PLL
import psdk.v.PRL
import account.phone.NoOpFrameCache
import zalvofen.signcheck.SignChecker
import app.login4.LoginState
import app.passport.trace.LoginStatState
import app.passport.trace.LoginStatistics
import app.model7.LoginStorage
import app.share.GroupTaskRequestUtils
import app.passport.login.PackageUtils
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.passport.login.SwitchLoginHelper

/**
 * The numeric suffixes of the registry keys (500 to 504) are the same values that onCreate maps
 * from biz_sub_id to action ids.
 */
@RouterMap(
        registry = ["103_500", "103_501", "103_502", "103_503", "103_504"],
        value = ["iqiyi://router/passport/lite"]
)
/**
 * All view fields are filled in onCreate by findViewById and stay null when setup stops early or a
 * layout lacks the id, which is why most methods null-check them.
 */
open class LanviRioActivity : PassportBaseActivity() {

    @JvmField
    var loginHelper: ThirdLoginCallback? = null

    @JvmField
    var thirdPartyLogin: ThirdLoginPresenter? = null

    @JvmField
    var callbackHolder: KeyboardUtils.KeyboardListener? = null

    @JvmField
    var contentFrame: View? = null

    @JvmField
    var emptyView: View? = null

    @JvmField
    var titleLayout: View? = null

    @JvmField
    var loadingView: View? = null

    @JvmField
    var jumpView: TextView? = null

    @JvmField
    var maskView: View? = null

    @JvmField
    var closeView: ImageView? = null

    @JvmField
    var backView: ImageView? = null

    @JvmField
    var titleText: TextView? = null

    @JvmField
    var pendingLogin = false

    @JvmField
    var currentUiName: String? = null

    @JvmField
    var userTracker: UserChangeTracker? = null

    @JvmField
    var screenHeight = 0

    @JvmField
    var container: View? = null

    @JvmField
    var maskImage: QiyiDraweeView? = null

    @JvmField
    var maskLogoAnim: QYAnimationView? = null

    @JvmField
    var maskMoveLogo: ImageView? = null

    @JvmField
    var gifMarket: QiyiDraweeView? = null

    @JvmField
    var titleBackground: QiyiDraweeView? = null

    @JvmField
    var landscape = false

    @JvmField
    var titleString: String? = ""

    @JvmField
    var startTime = 0L

    @JvmField
    var callbackCleared = false

    @JvmField
    var actionId = -1

    @JvmField
    var maskShown = false

    companion object {
        @JvmField
        val INIT_FLAG = 0

        /**
         * Names of the profile-editing pages; applyPageLayout gives them a fixed-height frame with
         * rounded corners.
         */
        @JvmStatic
        fun isLiteEditUI(uiName: String?): Boolean {
            return "LiteEditInfoUINew" == uiName ||
                    "LiteSingeAvatarUI" == uiName ||
                    "LiteSingleNicknameUI" == uiName ||
                    "LiteInfoDefaultUI" == uiName ||
                    "LiteGuidUserInfoUI" == uiName ||
                    "LitePhotoSelectUI" == uiName
        }

        /**
         * LiteReSnsLoginUI and LoginByQRCodeUI appear both here and in isLiteLoginUI, so
         * applyPageLayout runs both of its empty-view branches for them.
         */
        @JvmStatic
        fun isLiteReLoginUI(uiName: String?): Boolean {
            return "LiteReSnsLoginUI" == uiName ||
                    "LoginByQRCodeUI" == uiName ||
                    "LiteNoValidateLoginUI" == uiName ||
                    "LiteUpSmsVerifyUI" == uiName ||
                    "LiteSecondVerifyGuideUI" == uiName
        }

        /**
         * Page names treated as login pages: applyPageLayout shows the title and the empty spacer
         * for them.
         */
        @JvmStatic
        fun isLiteLoginUI(uiName: String?): Boolean {
            return "LiteSmsLoginUI" == uiName ||
                    "LiteMobileLoginUI" == uiName ||
                    "LiteEmailPwdLoginUI" == uiName ||
                    "LiteReSnsLoginUI" == uiName ||
                    "LoginByQRCodeUI" == uiName ||
                    "LitePhonePwdLoginUI" == uiName
        }

        /**
         * Sends a load-exception pingback that carries at most the first 100 characters of the
         * exception message, tagged with the given type and source page. Any exception thrown
         * while building or sending it is caught and ignored, so the caller's error handling
         * carries on.
         */
        @JvmStatic
        fun reportLoadException(rpage: String?, type: String?, e: Exception) {
            // An invalid source page is sent as an empty value rather than passed through.
            val rpageToUse = if (PassportUtils.isInvalidString(rpage)) "" else rpage
            try {
                val message = e.message
                val msg = if (PassportUtils.isInvalidString(message)) "" else message!!
                    .substring(0, min(100, message.length - 1))
                LoginStatistics.sendLoginPingback(
                    "lite",
                    "pageshow",
                    "" + LoginMatchUtil.getLazyValue(),
                    "30",
                    msg,
                    "loadexception",
                    type,
                    rpageToUse,
                    false
                )
            } catch (_: Exception) {
            }
        }

        /**
         * Clamps alpha into the range 0 to 1 before applying it, so 1.3 becomes 1.0 and -0.2
         * becomes 0.0; a null view is ignored.
         */
        @JvmStatic
        fun setViewAlpha(alpha: Float, view: View?) {
            if (view == null) {
                return
            }
            var value = alpha
            if (value < 0.0f) {
                value = 0.0f
            } else if (value > 1.0f) {
                value = 1.0f
            }
            view.alpha = value
        }

        /**
         * Null-tolerant setter. Callers pass the raw View constants 0 (VISIBLE), 4 (INVISIBLE) and
         * 8 (GONE).
         */
        @JvmStatic
        fun setViewVisibility(visibility: Int, view: View?) {
            if (view == null) {
                return
            }
            view.visibility = visibility
        }

        /**
         * Reads the launch options from a bundle and forwards them to startLiteLogin in portrait
         * mode, with no auth skip, uiMode -1, no user-info guide and no new pad page. A null
         * bundle gives the same defaults as a bundle that lacks the keys: CLEAR_CALLBACK true, no
         * transparent page, background -1 and empty strings.
         */
        @JvmStatic
        fun launchFromBundle(context: Context?, actionId: Int, bundle: Bundle?) {
            val bgUrl: String?
            val clearCallback: Boolean
            val transPage: Boolean
            val transPageBg: Int
            val rpage: String?
            val block: String?
            val rseat: String?
            val title: String?
            if (bundle != null) {
                rpage = bundle.getString("rpage", "")
                block = bundle.getString("block", "")
                rseat = bundle.getString("rseat", "")
                title = bundle.getString("title", "")
                clearCallback = bundle.getBoolean("CLEAR_CALLBACK", true)
                transPage = bundle.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false)
                transPageBg = bundle.getInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1)
                bgUrl = bundle.getString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", "")
            } else {
                title = ""
                rpage = ""
                block = ""
                rseat = ""
                bgUrl = ""
                clearCallback = true
                transPage = false
                transPageBg = -1
            }
            startLiteLogin(
                context, false, title, actionId, rpage, block, rseat, clearCallback, false, -1, false,
                transPage, transPageBg, false, bgUrl
            )
        }

        /**
         * Every parameter becomes an intent extra under the key that onCreate reads back, so
         * renaming a key here also needs the matching change in onCreate.
         */
        @JvmStatic
        fun startLiteLogin(
            context: Context?,
            landscape: Boolean,
            title: String?,
            actionId: Int,
            rpage: String?,
            block: String?,
            rseat: String?,
            clearCallback: Boolean,
            skipIqiyiAuth: Boolean,
            uiMode: Int,
            guideUserInfo: Boolean,
            transPage: Boolean,
            transPageBg: Int,
            useNewPadPage: Boolean,
            transPageBgUrl: String?
        ) {
            val intent = Intent()
            intent.putExtra("rpage", rpage)
            intent.putExtra("block", block)
            intent.putExtra("rseat", rseat)
            intent.putExtra("KEY_CHANGE_UI_DARK_LIGHT", uiMode)
            intent.putExtra("key_landscape", landscape)
            intent.putExtra("CLEAR_CALLBACK", clearCallback)
            intent.putExtra("key_skip_iqiyi_auth", skipIqiyiAuth)
            intent.putExtra("KEY_GUIDE_USER_INFO_AFTER_LOGIN", guideUserInfo)
            intent.putExtra("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", transPage)
            intent.putExtra("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", transPageBg)
            intent.putExtra("USE_NEW_PAD_LOGIN_PAGE", useNewPadPage)
            intent.putExtra("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", transPageBgUrl)
            // A transparent-page launch turns off the self-info improvement step; onCreate reads
            // key_improve_selfinfo with a default of true and passes it to EditInfoUtils.enabled.
            if (transPage) {
                intent.putExtra("key_improve_selfinfo", false)
            }
            // With no context supplied, the app context is used to start the activity.
            val ctx: Context = context ?: PassportManager.getAppContext()
            intent.setClassName(ctx, "org.velreren.android.video.ui.account.lite.LanviRioActivity")
            intent.putExtra("actionid", actionId)
            // The title extra is added only when it is non-empty; otherwise applyPageLayout falls
            // back on resolveTitle.
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra("title", title)
            }
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity
            // is started from a context that is not an Activity.
            if (ctx !is Activity) {
                intent.setFlags(268435456)
            }
            ctx.startActivity(intent)
        }
    }

    /**
     * This override and the other launchPage overrides below run the base navigation and then
     * close this activity, so the next page replaces it instead of opening on top of it.
     */
    final override fun launchPage26(transactionId: Boolean, resultCaptured: Boolean, results: Bundle?) {
        super.launchPage26(transactionId, resultCaptured, results)
        finish()
    }

    final override fun launchPage72(transactionId: Boolean, resultCaptured: Boolean, results: Bundle?) {
        super.launchPage72(transactionId, resultCaptured, results)
        finish()
    }

    final override fun launchPageMinus2(transactionId: Boolean, resultCaptured: Boolean, results: Bundle?) {
        super.launchPageMinus2(transactionId, resultCaptured, results)
        finish()
    }

    /**
     * Ignores its arguments. It marks the session to finish on success without binding, opens the
     * phone account activity with 16, and closes. Action 16 in onCreate opens the same activity
     * but sets finishOnSuccess to false.
     */
    final override fun finishWithSuccess(loggedIn: Boolean, authed: Boolean, results: Bundle?) {
        val loginState = PrefetchSession.InstanceHolder.instance
        loginState.finishOnSuccess = true
        loginState.bindOnSuccess = false
        AccountViewUtils.startPhoneAccountActivity(this, 16, null)
        finish()
    }

    /**
     * While the mask is visible, no spinner is shown. Any loading indicator is dismissed, and on
     * the first call only, animateMaskLogo(false) slides the content frame away and brings the
     * logo in; maskShown blocks repeats until resetMaskAnimation runs.
     */
    final override fun showLoading(message: String?) {
        if (isMaskVisible()) {
            dismissLoading()
            if (!maskShown) {
                maskShown = true
                animateMaskLogo(false)
            }
            return
        }
        showLoadingMessage(message, true)
    }

    /**
     * The deferred task is dropped only when nobody is logged in (dropping it is the cancel).
     * callbackCleared stops onDestroy from dropping it again.
     */
    fun clearLoginCallback() {
        val loginState = PrefetchSession.InstanceHolder.instance
        val verifyHelper = loginState.verifyHelper
        if (verifyHelper != null && !PassportManager.isLoggedIn()) {
            loginState.verifyHelper = null
            callbackCleared = true
        }
    }

    /**
     * Called with each page's name. It records the name, sizes and rounds the content frame, and
     * shows or hides the title, spacer, jump and close views. It then picks the title in this
     * order: the fixed login title, a guide dialog image or gif, an undertake image keyed by
     * source page and block, and finally a text title. Last, it sets the back button for the
     * verification pages.
     */
    fun applyPageLayout(uiName: String?) {
        currentUiName = uiName
        // For pages that are neither login nor re-login pages, the frame background is made
        // transparent (colour 0). Edit pages get 325 dp with all corners rounded in landscape, or
        // 369 dp with the top corners rounded in portrait; LiteTransparentUserInfo gets a height
        // of -1, which is MATCH_PARENT.
        if (!isLiteReLoginUI(uiName) && !isLiteLoginUI(uiName)) {
            val frame = contentFrame
            if (frame != null) {
                frame.setBackgroundColor(0)
                if (isLandscapeMode() && isLiteEditUI(uiName)) {
                    val lp = contentFrame!!.layoutParams
                    lp.height = PassportUtils.dpToPx(325f)
                    contentFrame!!.layoutParams = lp
                    AccountViewUtils.setRoundedBackground(PassportUtils.dpToPx(8f), contentFrame)
                } else if (isLiteEditUI(uiName)) {
                    val lp = contentFrame!!.layoutParams
                    lp.height = PassportUtils.dpToPx(369f)
                    contentFrame!!.layoutParams = lp
                    AccountViewUtils.handleKaipingCheck(this)
                    AccountViewUtils.setTopRoundedBackground(PassportUtils.dpToPx(8f), contentFrame)
                } else if ("LiteTransparentUserInfo" == uiName) {
                    val lp = contentFrame!!.layoutParams
                    lp.height = -1
                    contentFrame!!.layoutParams = lp
                }
            }
            setViewVisibility(8, titleLayout)
            setViewVisibility(8, emptyView)
        } else {
            if (isLandscapeMode()) {
                AccountViewUtils.setRoundedBackground(PassportUtils.dpToPx(8f), contentFrame)
            } else {
                // In portrait the work is posted to the frame's queue, so it runs later on the UI
                // thread rather than during this call.
                contentFrame!!.post(g_2(this, 2))
            }
            setViewVisibility(0, titleLayout)
            // Repeats onCreate's choice between the skip button and mask on one side and the close
            // button on the other, because every page change runs this method again.
            if (guideLoginByTrans) {
                setViewVisibility(4, closeView)
                setViewVisibility(0, jumpView)
                applyMaskLayout(0, maskView)
            } else {
                setViewVisibility(8, jumpView)
                setViewVisibility(0, closeView)
                applyMaskLayout(8, maskView)
            }
            // Because of the name overlap, LiteReSnsLoginUI first hides the spacer and then shows
            // it again, so it ends up visible; LiteUpSmsVerifyUI appears only in the re-login list
            // and ends up hidden.
            if (isLiteReLoginUI(uiName)) {
                setViewVisibility(8, emptyView)
            }
            if (isLiteLoginUI(uiName)) {
                setViewVisibility(0, emptyView)
            }
        }

        // Both title images are reset first, so an image from the previous page stays hidden
        // unless a branch below shows it again.
        gifMarket?.visibility = 8
        titleBackground?.visibility = 8

        // Undertake entries on the SMS / password / no-validate pages use the plain login title
        var showLoginTitle = false
        // The fixed title applies only in portrait, on these three pages, when the source page is
        // not kaiping_new, an undertake entry exists for the source page and block, and
        // hasGuideImage is false.
        if (!PassportUtils.isInvalidString(uiName) && !isLandscapeMode() && (
                "LiteSmsLoginUI" == uiName ||
                "LitePhonePwdLoginUI" == uiName ||
                "LiteNoValidateLoginUI" == uiName
            )
        ) {
            val loginState = PrefetchSession.InstanceHolder.instance
            if ("kaiping_new" != loginState.srcRpage) {
                FontScaleHelper.isFontChanged()
                val rpage = loginState.srcRpage
                val block = loginState.srcBlock
                if (!PassportUtils.isInvalidString(rpage) &&
                    !PassportUtils.isInvalidString(block) &&
                    (SignChecker.getUnderTakeInfos()[rpage + block] as UnderTakeInfo?) != null && !hasGuideImage()
                ) {
                    val title = resolveTitle()
                    var hasUndertakeImage = false
                    if ("kaiping_new" != loginState.srcRpage) {
                        val dialogInfo = LogoutPopManager.getValidDialogInfo()
                        // A guide dialog title picture counts as an image unless the source page
                        // is kaiping_old. Otherwise a type 1 undertake entry counts when any one
                        // of its url, extraUrl or subtitle is valid.
                        if ("kaiping_old" != loginState.srcRpage && dialogInfo != null && dialogInfo.isValid() &&
                            !StringUtils.isEmpty(dialogInfo.titlePic)
                        ) {
                            hasUndertakeImage = true
                        } else {
                            val rpage1 = loginState.srcRpage
                            val block1 = loginState.srcBlock
                            if (!PassportUtils.isInvalidString(rpage1) && !PassportUtils.isInvalidString(block1)) {
                                val underTakeInfo = SignChecker.getUnderTakeInfos()[rpage1 + block1] as UnderTakeInfo?
                                if (underTakeInfo != null && underTakeInfo.type == 1 &&
                                    (!PassportUtils.isInvalidString(underTakeInfo.url) ||
                                        !PassportUtils.isInvalidString(underTakeInfo.extraUrl) ||
                                        !PassportUtils.isInvalidString(underTakeInfo.subtitle))
                                ) {
                                    hasUndertakeImage = true
                                }
                            }
                        }
                    }
                    // For example, a type 1 entry with only a url set gives the fixed title even
                    // when resolveTitle returns an empty title.
                    showLoginTitle = hasUndertakeImage || !PassportUtils.isInvalidString(title)
                }
            }
        }
        if (showLoginTitle) {
            titleString = "登录"
            titleText?.text = "登录"
            // The fixed title keeps the 5 dp top margin and a single-line title, with a 369 dp
            // frame.
            updateTitleLayout(369, false)
        } else {
            val gif = gifMarket
            // Title images are considered only when at least one of the two image views exists.
            if (gif != null || titleBackground != null) {
                val background = titleBackground
                FontScaleHelper.isFontChanged()
                val dialogInfo = LogoutPopManager.getValidDialogInfo()
                var guideShown = false
                // The guide dialog comes first: its title picture fills the background (and the
                // frame grows to 388 dp), otherwise its icon fills the gif, otherwise its words
                // alone count. Any of these three skips the undertake fallback.
                if (dialogInfo != null && hasGuideImage()) {
                    if (background != null && !StringUtils.isEmpty(dialogInfo.titlePic)) {
                        background.visibility = 0
                        background.tag = dialogInfo.titlePic
                        ImageLoader.loadImage(background)
                        updateTitleLayout(388, true)
                        guideShown = true
                    } else if (gif != null && !StringUtils.isEmpty(dialogInfo.titleIcon)) {
                        gif.visibility = 0
                        gif.tag = dialogInfo.titleIcon
                        ImageLoader.loadImage(gif)
                        guideShown = true
                    } else if (!StringUtils.isEmpty(dialogInfo.titleWords)) {
                        // Words alone show no image here, but getServerTitle later returns those
                        // words as the title.
                        guideShown = true
                    }
                }
                if (!guideShown) {
                    val loginState = PrefetchSession.InstanceHolder.instance
                    val rpage = loginState.srcRpage
                    val block = loginState.srcBlock
                    if (!PassportUtils.isInvalidString(rpage) && !PassportUtils.isInvalidString(block)) {
                        val underTakeInfo = SignChecker.getUnderTakeInfos()[rpage + block] as UnderTakeInfo?
                        if (underTakeInfo != null) {
                            // Type 2 entries show their url in the gif view. Type 1 entries show a
                            // background image, but only in portrait.
                            if (underTakeInfo.type == 2 && gif != null && !PassportUtils.isInvalidString(underTakeInfo.url)) {
                                gif.visibility = 0
                                gif.tag = underTakeInfo.url
                                ImageLoader.loadImage(gif)
                            } else if (underTakeInfo.type == 1 && background != null && !isLandscapeMode()) {
                                var greyUrl = underTakeInfo.url
                                var darkGreyUrl = underTakeInfo.darkUrl
                                // The mobile login page uses subtitle and extraInfo, and the
                                // re-SNS page uses extraUrl and extraTitle, each only when valid.
                                // Other pages keep url and darkUrl.
                                if ("LiteMobileLoginUI" == uiName) {
                                    if (!PassportUtils.isInvalidString(underTakeInfo.subtitle)) {
                                        greyUrl = underTakeInfo.subtitle
                                    }
                                    if (!PassportUtils.isInvalidString(underTakeInfo.extraInfo)) {
                                        darkGreyUrl = underTakeInfo.extraInfo
                                    }
                                } else if ("LiteReSnsLoginUI" == uiName) {
                                    if (!PassportUtils.isInvalidString(underTakeInfo.extraUrl)) {
                                        greyUrl = underTakeInfo.extraUrl
                                    }
                                    if (!PassportUtils.isInvalidString(underTakeInfo.extraTitle)) {
                                        darkGreyUrl = underTakeInfo.extraTitle
                                    }
                                }
                                if (!PassportUtils.isInvalidString(greyUrl)) {
                                    background.visibility = 0
                                    // The dark URL is used only on a mock client that also has a
                                    // valid dark URL; otherwise the normal URL is loaded.
                                    if (PassportUtils.isMockClient() && !PassportUtils.isInvalidString(darkGreyUrl)) {
                                        background.tag = darkGreyUrl
                                    } else {
                                        background.tag = greyUrl
                                    }
                                    ImageLoader.loadImage(background)
                                    updateTitleLayout(388, true)
                                }
                            }
                        }
                    }
                }
            }
            // A visible background image replaces the text title. Without one, the title comes
            // from the title extra, then from resolveTitle, and a non-empty server title overrides
            // both.
            val background = titleBackground
            if (background != null && background.visibility == 0) {
                titleText?.text = ""
            } else {
                titleString = PassportUtils.getSafeStringExtra(intent, "title")
                if (PassportUtils.isInvalidString(titleString)) {
                    titleString = resolveTitle()
                }
                if (!StringUtils.isEmpty(getServerTitle())) {
                    titleString = getServerTitle()
                }
                titleText?.text = titleString
            }
        }
        // Only the SMS-verify page shows the back button, with its title and gif cleared. The
        // second-verify guide page clears its title and both images and goes back to 369 dp with a
        // single-line title.
        if ("LiteUpSmsVerifyUI" == uiName) {
            setBackButtonVisible(true)
            titleText?.text = ""
            gifMarket?.visibility = 8
        } else {
            setBackButtonVisible(false)
            val view = titleText
            if (view != null && "LiteSecondVerifyGuideUI" == uiName) {
                view.text = ""
                gifMarket?.visibility = 8
                titleBackground?.visibility = 8
                updateTitleLayout(369, false)
            }
        }
    }

    /**
     * A non-empty argument is shown first; failing that, the stored titleString is shown; with
     * neither, the title view is hidden.
     */
    fun setTitleText(title: String?) {
        val view = titleText
        if (view != null && !StringUtils.isEmpty(title)) {
            view.visibility = 0
            view.text = title
            return
        }
        if (view != null && !PassportUtils.isInvalidString(titleString)) {
            view.visibility = 0
            view.text = if (PassportUtils.isInvalidString(title)) titleString else title
            return
        }
        view?.visibility = 8
    }

    /**
     * Order of sources: kaiping_new gets an empty title; then the words of a valid guide dialog
     * (not for kaiping_old); then the title of the undertake entry for the source page and block;
     * then the default resource string. An undertake title is returned as it is, even when empty,
     * except that in landscape a type 1 entry without a title falls back on the resource.
     */
    fun resolveTitle(): String? {
        val loginState = PrefetchSession.InstanceHolder.instance
        if ("kaiping_new" == loginState.srcRpage) {
            return ""
        }
        FontScaleHelper.isFontChanged()
        val dialogInfo = LogoutPopManager.getValidDialogInfo()
        if ("kaiping_old" != loginState.srcRpage && dialogInfo != null && dialogInfo.isValid() &&
            !StringUtils.isEmpty(dialogInfo.titleWords)
        ) {
            return dialogInfo.titleWords
        }
        val rpage = loginState.srcRpage
        val block = loginState.srcBlock
        if (!PassportUtils.isInvalidString(rpage) && !PassportUtils.isInvalidString(block)) {
            val underTakeInfo = SignChecker.getUnderTakeInfos()[rpage + block] as UnderTakeInfo?
            if (underTakeInfo != null) {
                if (isLandscapeMode() && underTakeInfo.type == 1 && PassportUtils.isInvalidString(underTakeInfo.title)) {
                    return getString(R.string.psdk_lite_login_title)
                }
                return underTakeInfo.title
            }
        }
        return getString(R.string.psdk_lite_login_title)
    }

    /**
     * Builds the callback and presenter on first use and caches both, so repeated calls share one
     * presenter for this activity.
     */
    fun getThirdPartyHelper(): ThirdPartyCallbacks? {
        if (thirdPartyLogin == null) {
            if (loginHelper == null) {
                val callback = ThirdLoginCallback()
                callback.activity = this
                loginHelper = callback
            }
            val callback = loginHelper
            thirdPartyLogin = ThirdLoginPresenter(callback)
        }
        return thirdPartyLogin
    }

    /**
     * Returns the guide dialog words only when the source page is neither kaiping_new nor
     * kaiping_old and this is not a transparent-page guide. Otherwise it returns an empty string,
     * which applyPageLayout treats as no override.
     */
    fun getServerTitle(): String? {
        val loginState = PrefetchSession.InstanceHolder.instance
        if ("kaiping_new" != loginState.srcRpage && "kaiping_old" != loginState.srcRpage && !guideLoginByTrans) {
            FontScaleHelper.isFontChanged()
            val dialogInfo = LogoutPopManager.getValidDialogInfo()
            if (dialogInfo != null && dialogInfo.isValid() && !StringUtils.isEmpty(dialogInfo.titleWords)) {
                return dialogInfo.titleWords
            }
        }
        return ""
    }

    /**
     * True when the landscape extra was set or the app is the pad package, so pad builds always
     * use the landscape layout and landscape sizes.
     */
    fun isLandscapeMode(): Boolean {
        if (!landscape) {
            if (PackageUtils.qiyiVideoPadPackage != packageName) {
                return false
            }
        }
        return true
    }

    /**
     * Despite its name, it also returns true for a valid dialog that has only title words and no
     * picture. It returns false for both kaiping source pages and for transparent-page guides.
     */
    fun hasGuideImage(): Boolean {
        val loginState = PrefetchSession.InstanceHolder.instance
        if ("kaiping_new" != loginState.srcRpage && "kaiping_old" != loginState.srcRpage && !guideLoginByTrans) {
            FontScaleHelper.isFontChanged()
            val dialogInfo = LogoutPopManager.getValidDialogInfo()
            if (dialogInfo != null && dialogInfo.isValid() &&
                (!StringUtils.isEmpty(dialogInfo.titleWords) || !StringUtils.isEmpty(dialogInfo.titlePic))
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Reverses showLoading: it stops the loading animation, rewinds it, and hides it. If the logo
     * was shown, animateMaskLogo(true) slides the frame back to 0 and moves the logo up 120 dp.
     */
    fun resetMaskAnimation() {
        if (isMaskVisible()) {
            val anim = maskLogoAnim
            if (anim != null) {
                anim.stop()
                maskLogoAnim!!.setProgress(0.0f)
                setViewVisibility(8, maskLogoAnim)
            }
            if (maskShown) {
                maskShown = false
                animateMaskLogo(true)
            }
        }
    }

    /**
     * Treats the jump as a cancel: it hides the keyboard, sends a cancel event, and notifies the
     * current page. When that page is the second-verify guide and isDiffPage is false, the
     * activity stays open. Otherwise it clears the pending callback, reports the time spent with
     * "jump", and closes.
     */
    fun finishWithReport(isDiffPage: Boolean) {
        AccountViewUtils.hideSoftInputFromActivity(this)
        LoginStatistics.sendLoginCancel("")
        val page = pageHelper
        if (page != null) {
            page.onPageReady()
            if (pageHelper is SecondVerifyGuideFragment && !isDiffPage) {
                return
            }
        }
        clearLoginCallback()
        if (PassportUtils.canCancelAccount()) {
            val loginState = PrefetchSession.InstanceHolder.instance
            loginState.srcRpage
            loginState.srcBlock
        }
        val currentPage = pageHelper
        // Pingbacks name the current page's rpage, or "lite" when no page is shown.
        val rpage = if (currentPage != null) currentPage.rpage else "lite"
        LoginStatistics.sendPageShowPingback(
            22,
            LoginMatchUtil.getLazyValue(),
            System.currentTimeMillis() - startTime,
            rpage,
            "jump"
        )
        finish()
    }

    /**
     * Showing the mask hides all its logo views first. Only the high-end path with guideBgRes 3
     * re-shows the image and the moving logo; every other case gets a gradient and an optional
     * background image.
     */
    fun applyMaskLayout(visibility: Int, view: View?) {
        if (view != null) {
            view.visibility = visibility
            if (visibility == 0) {
                setViewVisibility(8, maskLogoAnim)
                setViewVisibility(8, maskMoveLogo)
                setViewVisibility(8, maskImage)
                // In the high-end path, the view's own background is made transparent and the
                // animation is set to loop (repeat count -1) but not started. The logo starts 120
                // dp above its place and is made visible again 50 ms later.
                if (guideBgRes == 3 && PassportUtils.isHighEndDevice()) {
                    val image = maskImage
                    if (image != null) {
                        image.visibility = 0
                        maskLogoAnim!!.setScaleType(AEScaleType.CENTER_CROP)
                        maskLogoAnim!!.setRepeatCount(-1)
                        maskLogoAnim!!.setAnimation("login_start_loading.pag")
                        setViewVisibility(0, maskMoveLogo)
                        view.setBackgroundColor(0)
                        maskMoveLogo!!.translationY = -PassportUtils.dpToPx(120f).toFloat()
                        maskMoveLogo!!.postDelayed({
                            this@LanviRioActivity.maskMoveLogo!!.visibility = 0
                        }, 50L)
                        return
                    }
                }
                FontScaleHelper.isFontChanged()
                // Otherwise a top-to-bottom linear gradient (gradientType 0) with six colour stops
                // becomes the mask background.
                val drawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(0, 637534208, 1291845632, -1090519040, -654311424, -16777216)
                )
                drawable.gradientType = 0
                view.background = drawable
                // A guide background URL makes maskImage visible here as well, so isMaskVisible
                // can also become true on high-end devices outside the guideBgRes 3 path.
                if (!PassportUtils.isInvalidString(guideBgUrl)) {
                    val image = maskImage
                    if (image != null) {
                        image.visibility = 0
                        maskImage!!.setImageURI(guideBgUrl)
                    }
                }
            }
        }
    }

    /**
     * No toast is shown while the mask logo animation is playing; otherwise the toast text depends
     * on whether this was a registration.
     */
    fun showLoginSuccess(isRegisterSuccess: Boolean) {
        if (isMaskVisible()) {
            val anim = maskLogoAnim
            if (anim != null && anim.isPlaying) {
                return
            }
        }
        TipHelper.showToastRes(
            if (isRegisterSuccess) R.string.psdk_phone_my_account_reg_success else R.string.psdk_login_success,
            this
        )
    }

    /**
     * If the mask logo is visible and playing and the user is logged in, closing is deferred: the
     * animation is replaced by the one-shot success animation, and the callback is given to
     * AnimationSuccessListener. In every other case the activity closes at once.
     */
    final override fun finish() {
        Logger2.log("LanviRioActivity--->", "liteactivity finish")
        val anim = maskLogoAnim
        if (anim != null && anim.visibility == 0 && maskLogoAnim!!.isPlaying && PassportManager.isLoggedIn()) {
            val callback = object : Callback<Any?>() {
                override fun onSuccess(result: Any?) {
                    val activity = this@LanviRioActivity
                    // When the callback runs after the activity has started finishing, it does
                    // nothing.
                    if (activity.isFinishing) {
                        return
                    }
                    val loginState = PrefetchSession.InstanceHolder.instance
                    // The pending success callback fires once and is then cleared, so onDestroy
                    // does not deliver it again.
                    val helper = loginState.verifyHelper
                    if (helper != null) {
                        Logger2.log("LanviRioActivity--->", "sendLoginSuccessCallback call loginSuccess")
                        helper.onLoginSuccess()
                        loginState.verifyHelper = null
                    }
                    // Calling super directly skips this override, so the animation branch is not
                    // entered a second time.
                    super@LanviRioActivity.finish()
                    activity.overridePendingTransition(0, 0)
                    // The LITE_FINISH local broadcast is sent on both the deferred path and the
                    // direct path.
                    val intent = Intent("IPassportAction.BroadCast.LITE_FINISH")
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                }
            }
            Logger2.log("LanviRioActivity--->", "startLoginSuccessAnima")
            maskLogoAnim!!.stop()
            maskLogoAnim!!.setProgress(0.0f)
            maskLogoAnim!!.setRepeatCount(0)
            maskLogoAnim!!.setAnimation("login_success_enter.pag")
            maskLogoAnim!!.addQYAnimatorListener(AnimationSuccessListener(this, callback))
            maskLogoAnim!!.play()
            maskImage!!.visibility = 8
            return
        }
        super.finish()
        overridePendingTransition(0, 0)
        val intent = Intent("IPassportAction.BroadCast.LITE_FINISH")
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Re-tints the back icon on every call, whether it is being shown or hidden.
     */
    fun setBackButtonVisible(visible: Boolean) {
        val view = backView
        if (view != null) {
            view.visibility = if (visible) 0 else 8
            AccountViewUtils.tintImage(backView, R.drawable.vector_base_arrow_back)
            if (visible && backView != null) {
                FontScaleHelper.isFontChanged()
            }
        }
    }

    /**
     * Full screen follows only the landscape extra, so a pad package without that extra gets the
     * landscape layout but not full screen.
     */
    final override fun isFullScreen(): Boolean {
        return landscape
    }

    /**
     * show=false slides the content frame down by its own height and moves the logo to 0.
     * show=true slides the frame back to 0 and moves the logo to -120 dp. For example, a frame 900
     * px tall is moved to a translationY of 900.
     */
    fun animateMaskLogo(show: Boolean) {
        if (!isMaskVisible()) {
            return
        }
        if (isMaskVisible()) {
            val height = contentFrame!!.height
            val frameAnimator = ObjectAnimator.ofFloat(
                contentFrame,
                "translationY",
                (height * (if (!show) 1 else 0)).toFloat()
            )
            frameAnimator.duration = 300L
            frameAnimator.start()
        }
        setViewAlpha(1.0f, maskMoveLogo)
        setViewVisibility(0, maskMoveLogo)
        val logo = maskMoveLogo
        // On a screen where 120 dp is 360 px, the logo's target is -360 when show is true and 0
        // when it is false.
        val translation = (PassportUtils.dpToPx(120f) * (if (show) -1 else 0)).toFloat()
        val animator = ObjectAnimator.ofFloat(logo, "translationY", translation)
        val duration = 300L
        animator.duration = duration
        // The jump button fades out over the same 300 ms only when the logo is being brought in
        // and maskShown was already set, as showLoading does.
        if (!show && maskShown) {
            val jump = jumpView
            if (jump != null && isMaskVisible()) {
                val fadeAnimator = ObjectAnimator.ofFloat(jump, "alpha", 1.0f, 0.0f)
                fadeAnimator.duration = duration
                fadeAnimator.start()
            }
        }
        animator.addListener(ShowViewAnimListener(this, show))
        animator.start()
    }

    /**
     * With a background image, the title gets no top margin and may wrap; without one, it gets a 5
     * dp margin and stays on one line. In both cases the content frame height is set to heightDp
     * converted to pixels.
     */
    fun updateTitleLayout(heightDp: Int, hasBackground: Boolean) {
        val view = titleLayout
        if (view != null) {
            (view.layoutParams as RelativeLayout.LayoutParams).topMargin =
                if (hasBackground) 0 else PassportUtils.dpToPxWithContext(this, 5f)
            contentFrame!!.layoutParams.height = PassportUtils.dpToPx(heightDp.toFloat())
            titleText?.setSingleLine(!hasBackground)
        }
    }

    /**
     * Requires a high-end device, so on other devices the mask branches in loading, back and
     * finish never run.
     */
    fun isMaskVisible(): Boolean {
        val image = maskImage
        return image != null && image.visibility == 0 && PassportUtils.isHighEndDevice()
    }

    /**
     * Does not call the base version: it opens the phone account activity with 2, passes the
     * results on, and closes.
     */
    final override fun launchPage2(transactionId: Boolean, resultCaptured: Boolean, results: Bundle?) {
        AccountViewUtils.startPhoneAccountActivity(this, 2, results)
        finish()
    }

    final override fun openLanviRio() {
        SmsLoginFragment2.openSmsLogin(this)
    }

    final override fun openLanviRioResult(args: Bundle?) {
        SmsLoginFragment2.openSmsLoginWithArgs(this, args)
    }

    /**
     * While the session is final, back counts as a cancel (callback cleared and a "back" pingback
     * sent), except on an SMS login page in mode 2. After that, a playing mask with the logo shown
     * takes the back press and reverses the animation. Next, a current page handles back itself,
     * and only without a page does the base activity handle it.
     */
    final override fun onBackPressed() {
        if (PrefetchSession.InstanceHolder.instance.isFinal) {
            val page = pageHelper
            if (page !is SmsLoginFragment || page.mode != 2) {
                clearLoginCallback()
                val currentPage = pageHelper
                val rpage = if (currentPage != null) currentPage.rpage else "lite"
                LoginStatistics.sendPageShowPingback(
                    22,
                    LoginMatchUtil.getLazyValue(),
                    System.currentTimeMillis() - startTime,
                    rpage,
                    "back"
                )
            }
        }
        if (isMaskVisible()) {
            val anim = maskLogoAnim
            if (anim != null && anim.isPlaying && maskShown) {
                resetMaskAnimation()
                return
            }
        }
        val page = pageHelper
        if (page != null) {
            page.handleBackKey()
            return
        }
        super.onBackPressed()
    }

    /**
     * All setup runs inside the setup block, so return@setup skips the rest of it. startTime and
     * userTracker are still set afterwards in every case.
     */
    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VerifyCenterHelper.initOnCreate(this)
        Logger2.log("LanviRioActivity--->", "onCreate")
        val loginState = PrefetchSession.InstanceHolder.instance
        // Per-open state is reset first. isFinal becomes true here; onBackPressed and onDestroy
        // check it, and launchPage61 clears it.
        ScrollBridgeUtil.putBooleanConfig("psdk_is_new_user", "default_sharePreference", false)
        loginState.guideUserInfoAfterLogin = false
        loginState.isFinal = true
        LoginStorage.tips = ""
        PassportUtils.generateRandomHash()
        val intent = intent
        landscape = PassportUtils.getSafeBooleanExtra(intent, "key_landscape", false)
        run setup@{
            try {
                // The layout depends on isLandscapeMode. If inflation fails, the activity
                // finishes, reports the error with type "1", and skips the rest of setup.
                setContentView(if (isLandscapeMode()) R.layout.psdk_lite_land else R.layout.psdk_lite)
                container = findViewById(R.id.psdk_container)
            } catch (e: Exception) {
                if (!isFinishing) {
                    finish()
                }
                reportLoadException(PassportUtils.getSafeStringExtra(intent, "rpage"), "1", e)
                Logger2.log("LanviRioActivity--->", "setContentView catch exception " + e.message)
                return@setup
            }

            var action = PassportUtils.getSafeIntExtra(1, "actionid", intent)
            // An optional JSON reg_key can replace the action. For example,
            // {"biz_params":{"biz_sub_id":"503"}} turns the action into 10; unknown sub ids keep
            // it, and malformed JSON is reported and ignored.
            val regKey = PassportUtils.getSafeStringExtra(intent, "reg_key")
            if (!PassportUtils.isInvalidString(regKey)) {
                Logger2.log("LanviRioActivity--->", "regKey is : " + regKey)
                try {
                    val bizParams = JsonUtil.optJsonObject("biz_params", JSONObject(regKey))
                    val bizSubId = JsonUtil.optStringOr(bizParams, "biz_sub_id", "")
                    FingerPrintSp.putBizParams(intent, bizParams)
                    if (!PassportUtils.isInvalidString(bizSubId)) {
                        val subAction = when (bizSubId) {
                            "500" -> 54
                            "501" -> 32
                            "502" -> 1
                            "503" -> 10
                            "504" -> 56
                            "505" -> 24
                            else -> action
                        }
                        Logger2.log("LanviRioActivity--->", "handleLiteBizSubId : " + subAction)
                        action = subAction
                    }
                } catch (e: JSONException) {
                    ExceptionUtils2.reportException(e)
                }
            }

            this.actionId = action
            val clearCallback = intent.getBooleanExtra("CLEAR_CALLBACK", true)
            // The pending success callback survives only for action 17 or when the caller passed
            // CLEAR_CALLBACK false; launchFromBundle's default is true.
            if (action != 17 && clearCallback) {
                Logger2.log("LanviRioActivity--->", "clear login success callback")
                PrefetchSession.InstanceHolder.instance.verifyHelper = null
            }
            val guideUserInfo = PassportUtils.getSafeBooleanExtra(intent, "KEY_GUIDE_USER_INFO_AFTER_LOGIN", false)
            val state = PrefetchSession.InstanceHolder.instance
            state.guideUserInfoAfterLogin = guideUserInfo
            // The pad page is used when the extra asks for it or the app is the pad package. It
            // opens only for a logged-out user or when switch login is enabled; otherwise this
            // page continues.
            var openPadPage = PassportUtils.getSafeBooleanExtra(intent, "USE_NEW_PAD_LOGIN_PAGE", false)
            if (!openPadPage) {
                openPadPage = PackageUtils.qiyiVideoPadPackage == packageName
            }
            if (openPadPage) {
                if (!PassportManager.isLoggedIn() || SwitchLoginHelper.enabled) {
                    FontScaleHelper.refreshFontConfig()
                    // The resolved action is written back before all extras are copied, so a
                    // biz_sub_id mapping carries over to DialogLoginActivity.
                    intent.putExtra("actionid", action)
                    val padIntent = Intent(this, DialogLoginActivity::class.java)
                    padIntent.putExtras(intent)
                    startActivity(padIntent)
                    // toPadPage stops onDestroy from clearing the callback that the pad page now
                    // owns, and onDestroy resets it afterwards.
                    state.toPadPage = true
                    finish()
                    return@setup
                }
            }
            state.padLoginShown = false
            if (landscape) {
                PassportUtils.showPrivacyPage(this)
                setTheme(R.style.psdk_lite_fullscreen)
                val window = window
                if (window != null) {
                    window.setSoftInputMode(35)
                    if (PackageUtils.qiyiVideoPackage == packageName) {
                        window.addFlags(1024)
                    }
                }
            } else {
                ImmersiveBarHelper.setupImmersiveBar(this)
            }

            screenHeight = resources.displayMetrics.heightPixels
            val activityWindow = window
            if (activityWindow != null) {
                val attributes = activityWindow.attributes
                // Flag 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND; together with dimAmount
                // 0.2 it lightly darkens what lies behind this window.
                attributes.flags = attributes.flags or 2
                attributes.dimAmount = 0.2f
                activityWindow.attributes = attributes
            }

            val startIntent = getIntent()
            if (startIntent != null) {
                val rpage = PassportUtils.getSafeStringExtra(startIntent, "rpage")
                val flow = LoginState.SingletonHolder.INSTANCE
                // The source page and block stored here are the key for the undertake lookups in
                // applyPageLayout, resolveTitle and the title checks.
                state.srcRpage = rpage
                Logger2.log("LanviRioActivity--->", "src_rpage:" + state.srcRpage)
                state.srcBlock = PassportUtils.getSafeStringExtra(startIntent, "block")
                state.rseat = PassportUtils.getSafeStringExtra(startIntent, "rseat")
                flow.setLoginFrom(PassportUtils.getSafeStringExtra(startIntent, "plug"))
            }
            titleLayout = findViewById(R.id.psdk_common_title_include)
            contentFrame = findViewById(R.id.psdk_frame_view)
            titleText = findViewById(R.id.tv_title)
            FontScaleHelper.applyFontToTextView(titleText)
            maskImage = findViewById(R.id.login_page_mask_image)
            maskLogoAnim = findViewById(R.id.login_page_mask_image_logo)
            maskMoveLogo = findViewById(R.id.login_page_mask_move_logo)
            gifMarket = findViewById(R.id.iv_gif_login_market)
            titleBackground = findViewById(R.id.title_layout_background)
            gifMarket?.visibility = 8
            titleBackground?.visibility = 8
            val back = findViewById<ImageView>(R.id.iv_back)
            backView = back
            back?.setOnClickListener(LiteLoginClickListener(this))
            val close = findViewById<ImageView>(R.id.iv_close)
            closeView = close
            if (close != null) {
                AccountViewUtils.tintImage(close, R.drawable.vector_base_close)
                closeView!!.postDelayed(ActionRunnable(this, 0), 500L)
                if (closeView != null) {
                    FontScaleHelper.isFontChanged()
                }
            }
            emptyView = findViewById(R.id.psdk_lite_empty_view)
            loadingView = findViewById(R.id.pr_on_loading)
            val jump = findViewById<TextView>(R.id.login_page_jump)
            jumpView = jump
            if (jump != null) {
                FontScaleHelper.isFontChanged()
                // The jump button gets 14 dp by 7 dp padding, and an 18 dp right margin only when
                // it sits in a RelativeLayout.
                jump.setPadding(
                    PassportUtils.dpToPx(14f),
                    PassportUtils.dpToPx(7f),
                    PassportUtils.dpToPx(14f),
                    PassportUtils.dpToPx(7f)
                )
                jump.setBackgroundResource(R.drawable.psdk_trans_jump_bg_2024)
                val lp = jump.layoutParams
                if (lp is RelativeLayout.LayoutParams) {
                    lp.rightMargin = PassportUtils.dpToPx(18f)
                }
            }
            if (jumpView != null) {
                FontScaleHelper.isFontChanged()
                jumpView!!.postDelayed(MaterialDispatchTask(this, 1), 500L)
            }
            PingbackUtils.sendPingbackSimple("pssdkhalf", "skipLogin")

            maskView = findViewById(R.id.login_page_mask)
            // Same initial choice as in applyPageLayout: a transparent-page guide shows the skip
            // button and the mask and hides the close button.
            if (guideLoginByTrans) {
                setViewVisibility(4, closeView)
                setViewVisibility(0, jumpView)
                applyMaskLayout(0, maskView)
            } else {
                setViewVisibility(8, jumpView)
                setViewVisibility(0, closeView)
                applyMaskLayout(8, maskView)
            }
            if (isLandscapeMode()) {
                AccountViewUtils.setRoundedBackground(PassportUtils.dpToPx(8f), contentFrame)
            } else {
                AccountViewUtils.handleKaipingCheck(this)
                AccountViewUtils.setTopRoundedBackground(PassportUtils.dpToPx(8f), contentFrame)
                val empty = emptyView
                if (empty != null) {
                    FontScaleHelper.isFontChanged()
                    val lp = empty.layoutParams
                    // In portrait the spacer starts at 0 dp height.
                    lp.height = PassportUtils.dpToPx(0f)
                    empty.layoutParams = lp
                }
            }

            callbackHolder = KeyboardUtils.addListener(this, KeyboardLayoutHandler(this))
            val frame = contentFrame
            FingerprintPrefs.setFingerEnabled(true)
            val simHelper = LoginHelper.InstanceHolder.instance
            simHelper.loginPending = false
            simHelper.receiver = null
            var receiverRegistered = false
            // The SIM-state receiver is registered only when READ_PHONE_STATE is granted (0 is
            // PERMISSION_GRANTED). loginPending records a successful registration, so onDestroy
            // unregisters only what was actually registered.
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == 0) {
                val simStateReceiver = LoginHelper.SimStateReceiver()
                simStateReceiver.lastEventTime = 0L
                // The timestamp is the current time; the earlier assignment of 0 is overwritten.
                simStateReceiver.lastEventTime = System.currentTimeMillis()
                simHelper.receiver = simStateReceiver
                try {
                    registerReceiver(simStateReceiver, IntentFilter("android.intent.action.SIM_STATE_CHANGED"))
                    simHelper.loginPending = true
                    receiverRegistered = true
                } catch (e: Exception) {
                    ExceptionUtils2.reportException(e)
                }
            }
            // When permission is missing or registration throws, the helper is left without a
            // receiver.
            if (!receiverRegistered) {
                simHelper.loginPending = false
                simHelper.receiver = null
            }
            val extrasIntent = getIntent()
            val improveSelfInfo = PassportUtils.getSafeBooleanExtra(extrasIntent, "key_improve_selfinfo", true)
            if (PassportManager.getConfig() != null) {
                // The self-info switch is applied only when a passport config exists.
                EditInfoUtils.enabled = improveSelfInfo
            }
            val hasFingerCheck = PassportUtils.getSafeBooleanExtra(extrasIntent, "key_check_finger", true)
            Logger2.log("PassportLoginUI", "user check Support finger result is : " + hasFingerCheck)
            // A fingerprint cleanup runs on a background thread one second later, unless
            // key_check_finger is false or the action is 60.
            if (hasFingerCheck && action != 60) {
                GroupTaskRequestUtils.runInBackgroundDelayed(FingerprintCleanupTask(), 1000L)
            }
            // Actions other than 34, 63 and 64 reset the flow's cache flag and listener; onDestroy
            // calls that listener when isRegistering is set.
            if (action != 34 && action != 63 && action != 64) {
                val flow = LoginState.SingletonHolder.INSTANCE
                flow.isCache = false
                flow.listener = null
            }
            PingbackUtils.sendPingbackAsync("pssdkhalf")
            val flow = LoginState.SingletonHolder.INSTANCE
            val currentState = PrefetchSession.InstanceHolder.instance
            currentState.silentLogin = false
            // The action is stored in retryCount except when 68 is stored and 67 arrives. For
            // example, after a 68 page a 67 launch leaves 68 in place, while a 67 launch after any
            // other value stores 67.
            if (flow.retryCount != 68 || action != 67) {
                flow.retryCount = action
            }
            FontScaleHelper.refreshFontConfig()
            // Code 21 marks the page opening; the back and jump pingbacks use 22.
            LoginStatistics.sendPageShowPingback(
                21,
                LoginMatchUtil.getLazyValue(),
                System.currentTimeMillis() - this.startTime,
                "pssdkhalf",
                ""
            )

            // Each action shows a fragment, starts another activity and finishes, or finishes at
            // once; actions without a branch go to routeAfterLogout.
            when (action) {
                10 -> {
                    val savedUid = ScrollBridgeUtil.getStringConfig(
                        "LOGOUT_UID_LAST_SAVE",
                        "",
                        "com.iqiyi.passportsdk.SharedPreferences"
                    )
                    var savedPhone = ScrollBridgeUtil.getStringConfig(
                        "SUCCESS_LOGIN_USER_PHONE",
                        "",
                        PassportUtil.getUserPrefsName(savedUid)
                    )
                    // The saved phone is reformatted only when present. The phone number page
                    // opens only if the last login was by SMS, a saved area exists, and the phone
                    // is numeric, all read under the last logged-out uid; otherwise the default
                    // SMS login opens.
                    if (!PassportUtils.isInvalidString(savedPhone)) {
                        savedPhone = PhoneNumberFormatter.format(savedPhone)
                    }
                    val lastLoginWay = IdlLibVerifier.getLastLoginWay()
                    if (!PassportUtils.isInvalidString(
                            ScrollBridgeUtil.getStringConfig("SUCCESS_LOGIN_USER_AREA", "", PassportUtil.getUserPrefsName(savedUid))
                        ) &&
                        "LoginBySMSUI" == lastLoginWay &&
                        !PassportUtils.isInvalidString(savedPhone) &&
                        !PassportUtils.isNotNumeric(savedPhone)
                    ) {
                        FontScaleHelper.isFontChanged()
                        PhoneNumberPage().showFragment(this, "LiteSmsLoginUI")
                    } else {
                        SmsLoginFragment2.openSmsLogin(this)
                    }
                }

                16 -> {
                    // Same target as finishWithSuccess, but here the session is marked not to
                    // finish on success.
                    currentState.finishOnSuccess = false
                    currentState.bindOnSuccess = false
                    AccountViewUtils.startPhoneAccountActivity(this, 16, null)
                    finish()
                }

                24 -> {
                    SavedAccountFragment().showFragment(this, "LitePhonePwdLoginUI")
                }

                // Finishes when the guide switch is off or when both name and icon already differ
                // from the defaults; otherwise the guide edit page opens.
                32 -> {
                    if (PassportManager.getConfig() != null) {
                        if (PassportUtil.isUserInfoGuideOpen()) {
                            if (!PassportUtil.isNameDefault() && !PassportUtil.isIconDefault()) {
                                finish()
                                Logger2.log("LiteSelfInfoShowHelper", "enter default, so finish")
                            } else {
                                HalfInfoEditFragment().showFragment(this, "LiteGuidUserInfoUI")
                                Logger2.log("LiteSelfInfoShowHelper", "enter LiteEditInfoUINew")
                            }
                        } else {
                            finish()
                            Logger2.log("LiteSelfInfoShowHelper", "switch is  off, so finish")
                        }
                    }
                }

                40 -> {
                    // Silent third-party logins make the frame INVISIBLE, which keeps its space,
                    // and mark the session silent; only the mobile branch shows a loading
                    // indicator.
                    frame!!.visibility = 4
                    currentState.silentLogin = true
                    val helper = getThirdPartyHelper()
                    if (helper != null) {
                        showLoadingMessage(null, true)
                        (helper as ThirdLoginPresenter).loginWithMobile(this)
                    }
                }

                27 -> {
                    frame!!.visibility = 4
                    currentState.silentLogin = true
                    val helper = getThirdPartyHelper()
                    if (helper != null) {
                        (helper as ThirdLoginPresenter).loginWithWeixin(this)
                    }
                }

                28 -> {
                    frame!!.visibility = 4
                    currentState.silentLogin = true
                    val helper = getThirdPartyHelper()
                    if (helper != null) {
                        (helper as ThirdLoginPresenter).loginWithQq(this)
                    }
                }

                34 -> {
                    if (PassportManager.getConfig() != null) {
                        // Marks the flow as cached if self info has not been guided yet, or as
                        // registering otherwise; a registering flow makes onDestroy notify the
                        // flow's listener.
                        if (!currentState.selfInfoGuided) {
                            flow.isCache = true
                        } else {
                            flow.isRegistering = true
                        }
                        // When PassportUtil.isUserInfoGuideOpen() is false, or both r() and q() are false, the self intro
                        // finishes; otherwise the guide edit page opens.
                        if (PassportUtil.isUserInfoGuideOpen()) {
                            if (!PassportUtil.isNameDefault() && !PassportUtil.isIconDefault()) {
                                NoOpFrameCache.finishSelfIntro(this)
                            } else {
                                HalfInfoEditFragment().showFragment(this, "LiteGuidUserInfoUI")
                                Logger2.log("LiteSelfInfoShowHelper", "enter LiteEditInfoUINew")
                            }
                        } else {
                            NoOpFrameCache.finishSelfIntro(this)
                        }
                    }
                }

                35 -> {
                    frame!!.visibility = 4
                    // Fingerprint is disabled for the rest of this open. The fingerprint dialog is
                    // shown only while FINGER_AUTO_SHOW_DIALOG reads false, and startLogin runs in
                    // both cases.
                    FingerprintPrefs.setFingerEnabled(false)
                    currentState.silentLogin = true
                    if (ScrollBridgeUtil.getBooleanConfig(
                            "FINGER_AUTO_SHOW_DIALOG",
                            "com.iqiyi.passportsdk.SharedPreferences",
                            true
                        )
                    ) {
                        Logger2.log("FingerLoginHelper ", "finger login dialog has show already ")
                    } else {
                        val fingerDialog = FingerAuthDialog()
                        fingerDialog.mode = 1
                        fingerDialog.listener = FingerDialogLoginListener(this, LoginStatState.INSTANCE)
                        fingerDialog.show(this)
                    }
                    simHelper.startLogin(this, true, false)
                }

                59 -> {
                    PhoneVerifyFragment().showFragment(this, "LiteSmsLoginUI")
                }

                60 -> {
                    SmsLoginFragment2.openSmsLogin(this)
                }

                70 -> {
                    LiteReSnsLoginUi().showFragment(this, "LiteReSnsLoginUI")
                }

                71 -> {
                    // Mobile login is used when enabled; otherwise this branch falls back on SMS
                    // login, while action 56 falls back on routeAfterLogout.
                    if (MobileLoginHelper.isMobileLoginEnabled(this)) {
                        LiteMobileLoginFragment.showIn(this)
                    } else {
                        SmsLoginFragment2.openSmsLogin(this)
                    }
                }

                54 -> {
                    if (PassportManager.getConfig() != null) {
                        SingleAvatarFragment.newInstance(this, "", true)
                    }
                }

                55 -> {
                    SmsLoginFragment2.openSmsLoginWithArgs(
                        this,
                        PassportUtils.getSafeBundleExtra(getIntent(), "extra_lite_bundle")
                    )
                }

                56 -> {
                    if (MobileLoginHelper.isMobileLoginEnabled(this)) {
                        LiteMobileLoginFragment.showIn(this)
                    } else {
                        simHelper.routeAfterLogout(this)
                    }
                }

                63 -> {
                    // Both the config and the guide switch are required; with both name and icon
                    // already customised, the self intro finishes instead of showing the
                    // transparent edit page.
                    if (PassportManager.getConfig() != null && PassportUtil.isUserInfoGuideOpen()) {
                        if (!PassportUtil.isNameDefault() && !PassportUtil.isIconDefault()) {
                            NoOpFrameCache.finishSelfIntro(this)
                        } else {
                            LiteTransparentUserInfoFragment().showFragment(this, "LiteTransparentUserInfo")
                            Logger2.log("LiteSelfInfoShowHelper", "enter LiteEditInfoUINew")
                        }
                    }
                }

                64 -> {
                    if (PassportManager.getConfig() != null) {
                        SingleNicknameFragment.newInstance("", false, true)
                            .showFragment(this, "LiteSingleNicknameUI")
                        Logger2.log("LiteSelfInfoShowHelper", "enter LiteEditInfoUINew")
                        // Records the current time under the current user's prefs as the time of
                        // this nickname upgrade prompt.
                        ScrollBridgeUtil.putLongConfig(
                            System.currentTimeMillis(),
                            "UPGRADE_NICK_NAME_OLD_TIMES",
                            PassportUtil.getUserPrefsName(PBUtil.getUserId4())
                        )
                    }
                }

                65 -> {
                    AccountViewUtils.startPhoneAccountActivity(this, 65, null)
                    finish()
                }

                66 -> {
                    SmsVerifySubmitFragment().showFragment(this, "LiteUpSmsVerifyUI")
                }

                67 -> {
                    SecondVerifyGuideFragment().showFragment(this, "LiteSecondVerifyGuideUI")
                }

                68 -> {
                    val bundle = Bundle()
                    // The action travels to the chosen fragment in the bundle under psdk_action.
                    bundle.putInt("psdk_action", action)
                    if (MobileLoginHelper.isMobileLoginEnabled(this)) {
                        LiteMobileLoginFragment.showWithArgs(this, bundle)
                    } else {
                        SmsLoginFragment2.openSmsLoginWithArgs(this, bundle)
                    }
                }

                else -> {
                    simHelper.routeAfterLogout(this)
                }
            }

            // Placeholder layout shown while the real login fragment is being attached
            if (this.actionId == 68) {
                FontScaleHelper.isFontChanged()
                if (!isLandscapeMode()) {
                    val mobileLogin = findViewById<PLL>(R.id.fake_anim_lite_ug_login_ll)
                    val switchLogin: View = findViewById<PRL>(R.id.fake_anim_lite_ug_switch_login)
                    val switchText = findViewById<TextView>(R.id.fake_anim_lite_ug_switch_text)
                    val loginButton = findViewById<TextView>(R.id.fake_anim_lite_ug_quick_login)
                    val capableMobile = MobileLoginHelper.isMobileLoginEnabled(this)
                    // The switch row and the second button text appear only when mobile login is
                    // available; without it the row is GONE and the button is disabled.
                    if (capableMobile) {
                        switchText.text = resources.getString(R.string.psdk_login_ug_switch_to_sms)
                    } else {
                        switchLogin.visibility = 8
                    }
                    loginButton.isEnabled = capableMobile
                    loginButton.text = resources.getString(
                        if (capableMobile) R.string.psdk_login_ug_btn_login2 else R.string.psdk_login_ug_btn_login1
                    )
                    // With the switch row, the login row has 10 dp side margins. Without it, the
                    // margins come from psdk_lite_activity_margin_left_right, read as a raw float
                    // and converted as dp.
                    if (switchLogin.visibility == 0) {
                        val lp = mobileLogin.layoutParams as RelativeLayout.LayoutParams
                        lp.leftMargin = PassportUtils.dpToPxWithContext(this, 10f)
                        lp.rightMargin = PassportUtils.dpToPxWithContext(this, 10f)
                        mobileLogin.layoutParams = lp
                    } else {
                        val lp = mobileLogin.layoutParams as RelativeLayout.LayoutParams
                        val marginValue = TypedValue()
                        resources.getValue(R.dimen.psdk_lite_activity_margin_left_right, marginValue, true)
                        val sizeFloat = TypedValue.complexToFloat(marginValue.data)
                        lp.leftMargin = PassportUtils.dpToPxWithContext(this, if (capableMobile) 39f else sizeFloat)
                        lp.rightMargin = PassportUtils.dpToPxWithContext(this, if (capableMobile) 39f else sizeFloat)
                        mobileLogin.layoutParams = lp
                    }
                    mobileLogin.setOnClickListener(null)
                    // The placeholder row fades in over 350 ms, and its click listener is removed
                    // so taps do nothing. The real frame starts fully transparent and
                    // SlideUpRunnable is posted on it.
                    setViewAlpha(0.0f, mobileLogin)
                    mobileLogin.visibility = 0
                    mobileLogin.animate()
                        .alpha(1.0f)
                        .setDuration(350L)
                        .setListener(FadeOutEndListener(this, mobileLogin))
                        .start()
                    setViewAlpha(0.0f, contentFrame)
                    contentFrame!!.post(SlideUpRunnable(this))
                }
            }
            // Only portrait pages are registered; onDestroy unregisters in every case.
            if (!landscape) {
                ActivityRegistry.register(this)
            }
        }
        this.startTime = System.currentTimeMillis()
        userTracker = UserChangeTracker()
    }

    public final override fun onDestroy() {
        super.onDestroy()
        Logger2.log("LanviRioActivity--->", "lanviRioActivity onDestroy")
        val tracker: UserTracker? = userTracker
        tracker?.stopTracking()
        val loginState = PrefetchSession.InstanceHolder.instance
        // The callback is left alone when launchPage61 ended the session, when the flow moved to
        // the pad page, or when it was already cleared. clearLoginCallback drops it only for a
        // logged-out user, so a logged-in user's callback survives to the next step.
        if (loginState.isFinal && !loginState.toPadPage && !callbackCleared) {
            clearLoginCallback()
        }
        // On high-end devices a logged-in user's pending success callback fires here and is
        // cleared; since the finish animation callback also clears it, it is delivered at most
        // once.
        if (PassportUtils.isHighEndDevice() && PassportManager.isLoggedIn()) {
            val helper = loginState.verifyHelper
            if (helper != null) {
                Logger2.log("LanviRioActivity--->", "sendLoginSuccessCallback call loginSuccess")
                helper.onLoginSuccess()
                loginState.verifyHelper = null
            }
        }
        // Session fields go back to their defaults, ready for the next open.
        loginState.toPadPage = false
        loginState.isAutoLogin = false
        loginState.sessionKey = ""
        loginState.cookieValue = ""
        loginState.isSmsLogin = false
        loginState.isBindingRequired = false
        loginState.isPrefetchDone = false
        loginState.securityPhone = ""
        ActivityRegistry.unregister(this)
        val flow = LoginState.SingletonHolder.INSTANCE
        flow.isTimeout = true
        flow.deviceId = ""
        // A registering flow passes a fixed code string to the stored listener before
        // isRegistering is reset further down.
        if (flow.isRegistering) {
            val listener = flow.listener
            listener?.onSuccess("P94F")
        }
        val simHelper = LoginHelper.InstanceHolder.instance
        // Android throws IllegalArgumentException for a receiver that is not registered; it is
        // reported instead of crashing the teardown.
        if (simHelper.loginPending) {
            val receiver = simHelper.receiver
            if (receiver != null) {
                try {
                    unregisterReceiver(receiver)
                } catch (e: IllegalArgumentException) {
                    ExceptionUtils2.reportException(e)
                }
            }
        }
        LoginState.SingletonHolder.INSTANCE.isRegistering = false
        simHelper.loginPending = false
        simHelper.receiver = null
        KeyboardUtils.removeListener(this, callbackHolder)
    }

    /**
     * Clearing isFinal here makes onDestroy leave the pending login callback in place.
     */
    final override fun launchPage61(transactionId: Boolean, resultCaptured: Boolean, results: Bundle?) {
        super.launchPage61(transactionId, resultCaptured, results)
        PrefetchSession.InstanceHolder.instance.isFinal = false
        finish()
    }

    /**
     * Action 6001 is handled here: it opens the phone account activity with 9 and closes. All
     * other actions go to the base class.
     */
    final override fun dispatchPageAction(actionId: Int, flag: Boolean, resultCaptured: Boolean, results: Bundle?) {
        if (actionId == 6001) {
            Bundle().putBoolean("isSetPrimaryDevice", false)
            AccountViewUtils.startPhoneAccountActivity(this, 9, null)
            finish()
            return
        }
        super.dispatchPageAction(actionId, flag, resultCaptured, results)
    }

    /**
     * Delegates to the base security page launch rather than the base launchPage41, so both entry
     * points open the same page and close this one.
     */
    final override fun launchPage41(transactionId: Boolean, resultCaptured: Boolean, results: Bundle?) {
        super.launchSecurityPage(transactionId, resultCaptured, results)
        finish()
    }

    final override fun launchSecurityPage(transactionId: Boolean, resultCaptured: Boolean, results: Bundle?) {
        super.launchSecurityPage(transactionId, resultCaptured, results)
        finish()
    }

    final override fun launchPage36(activity: Context?, results: Bundle?) {
        super.launchPage36(activity, results)
        finish()
    }

    /**
     * Unlike most page actions here, this one keeps the activity open and shows the SMS verify
     * fragment, with the results bundle as its arguments.
     */
    final override fun onPageAction6003(transactionId: Boolean, resultCaptured: Boolean, results: Bundle?) {
        val fragment = VerifySmsFragment().apply { arguments = results }
        fragment.showFragment(this, "LiteSmsVerifyUI")
    }

    // Keeps user tracking alive while the page is open; no reaction to user changes is needed here
    class UserChangeTracker : UserTracker() {
        override fun onCurrentUserChanged(current: UserInfo?, previous: UserInfo?) {}
    }
}
