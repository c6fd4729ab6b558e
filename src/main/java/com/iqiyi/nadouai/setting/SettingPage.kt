/*
 * Builds the settings screen in Jetpack Compose: a fixed header above a scrolling list of three
 * rounded groups of setting rows, plus a logout button that appears only while the user is signed
 * in. On first composition, one effect sends a signed upgrade request and hands the remembered
 * upgradeData state to UpgradeDataHandler inside the response callback. A second effect sends the
 * page-show and card-show pingbacks. The version row reads upgradeData through hasUpgrade. Two
 * remembered flags choose which UpgradeDialog is shown, and both dialogs also require upgradeData
 * to be non-null. openAccountLogin starts the passport route only when it is given an Activity
 * context.
 */
package com.iqiyi.nadouai.setting

import app.passport.util.PassportManager
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.n2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.input.internal.s
import androidx.compose.foundation.text.input.internal.t
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.pingback.PingbackHelper2
import app.setting.UpgradeCheckCallback
import app.setting.UpgradeJsonParser
import app.settings.ui.SettingDivider
import app.settings.ui.SettingHeader
import app.settings.ui.SettingItem
import app.activity.KeyValuePair
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.base.page.PageDataSource
import com.iqiyi.nadouai.comp.network.request.HttpRequest
import com.iqiyi.nadouai.comp.network.request.SignedUrlRequest
import com.iqiyi.nadouai.comp.network.response.entity.ResponseEntity
import com.iqiyi.nadouai.home.card.AccountSafetyClickAction
import com.iqiyi.nadouai.home.card.ToggleStateAction
import com.iqiyi.nadouai.home.test.DebugStateResetAction
import com.iqiyi.nadouai.home.test.OpenPageAction
import com.iqiyi.nadouai.home.test.PageNavigationAction
import com.iqiyi.nadouai.profile.ProfileSwitchFunction0
import com.iqiyi.nadouai.setting.components.SettingItemCornerRadius
import com.iqiyi.nadouai.setting.request.UpgradeData
import com.velreren.video.qyui.ThemeLocals
import com.velreren.baselib.utils.StringUtils
import com.velreren.baselib.utils.device.AbiUtils
import com.velreren.baselib.utils.device.DeviceUtil
import org.velreren.context.QyContext
import org.velreren.net.Request
import org.velreren.video.router.intent.QYIntent
import org.velreren.video.router.router.ActivityRouter

/**
 * 设置页面
 */
@Composable
fun SettingPage(pageSender: PageDataSource) {
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    // The login flag is read from PassportManager once, when it is first remembered, and
    // recompositions do not query it again. The same state object is passed to the account and
    // logout click handlers.
    val isLoggedIn = remember { mutableStateOf(PassportManager.isLoggedIn()) }
    val isUpgradeDialogShow = remember { mutableStateOf(false) }
    val isNoStoreDialogShow = remember { mutableStateOf(false) }
    val upgradeData = remember { mutableStateOf<UpgradeData?>(null) }

    // The version name is read once and kept across recompositions. A missing package or a null
    // versionName gives an empty string, so the hint then shows just "当前版本 v".
    val currentVersion = remember {
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
    val currentVersionText = "当前版本 v$currentVersion"

    // This is true only when upgrade data exists and both targetVersion and downloadUrl are
    // non-empty. Null data or an empty field gives false. It is recomputed on every recomposition,
    // so it follows any later write to upgradeData.
    val hasUpgrade = upgradeData.value?.let {
        it.targetVersion.isNotEmpty() && it.downloadUrl.isNotEmpty()
    } ?: false

    // ------------------ 访问后台获取升级弹窗数据 ------------------
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so the upgrade check runs once each time this page enters
        // composition, not on recomposition.
        val requestCallback = UpgradeDataHandler(upgradeData)
        val fields = KeyValuePair()
        fields.key = "profile"
        fields.value = "upgrade"
        val upgradeJsonParser = UpgradeJsonParser()
        val appChannelKey = QyContext.getAppChannelKey()
        val osVersion = android.os.Build.VERSION.RELEASE
        // The device user agent is passed through StringUtils.encode with UTF-8 before it is added
        // as the dev_ua query parameter.
        val deviceUA = StringUtils.encode(DeviceUtil.getUserAgent(), "UTF-8")
        // A null grey-release version becomes an empty string, so the app_gv parameter is never
        // null.
        val huiduVersion = QyContext.getHuiduVersion() ?: ""
        val securityV = "1"
        val isSupportAbi = AbiUtils.supports64Bit()
        // Whether the device runs 64-bit code is sent to the server as "1" or "0".
        val abiFilter = if (isSupportAbi) "1" else "0"

        // The request is a signed GET. It carries the profile/upgrade key-value pair as its
        // cloud-control parameter, and its response is parsed by UpgradeJsonParser.
        val request = SignedUrlRequest<Any>().apply {
            urlBuilder.method = Request.Method.GET
            urlBuilder.scheme = 3
            url("app-api.example/profile/er/app_upgrade")
            urlBuilder.cloudControlParam = fields
            urlBuilder.signEnabled = true
            urlBuilder.addParam("app_k", appChannelKey)
            urlBuilder.addParam("dev_os", osVersion)
            urlBuilder.addParam("dev_ua", deviceUA)
            urlBuilder.addParam("app_gv", huiduVersion)
            urlBuilder.addParam("secure_v", securityV)
            urlBuilder.addParam("abiFilter", abiFilter)
            parser = upgradeJsonParser
        }
        // The built request is sent through HttpRequest.sendWithLifecycle with the composition's
        // context. Its result goes to UpgradeCheckCallback, which wraps the handler that holds
        // upgradeData.
        HttpRequest.sendWithLifecycle(
            context,
            request.buildRequest(Any::class.java),
            UpgradeCheckCallback(requestCallback)
        )
    }

    // ------------------ 进入页面时发送PingBack ------------------
    LaunchedEffect(Unit) {
        // This runs once per entry into composition. It sends one page show for "settings" and
        // four card shows, each with the same first argument, 8.
        PingbackHelper2.sendPageShow("settings")
        PingbackHelper2.sendCardShow(8, "settings", "account_safety")
        PingbackHelper2.sendCardShow(8, "settings", "privacy_settings")
        PingbackHelper2.sendCardShow(8, "settings", "feedback")
        PingbackHelper2.sendCardShow(8, "settings", "update")
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.setting_page_bg)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 设置头部 ------------------
        SettingHeader(pageSender, tripleTap = true)
        // Only this inner column scrolls, so the header above it stays in place while the rows
        // move.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 第一张卡 ------------------
            SettingItem(
                R.drawable.setting_account,
                stringResource(id = R.string.setting_account_security),
                SettingItemCornerRadius.All,
                { AccountSafetyClickAction(1, context, isLoggedIn).invoke() },
            )
            Spacer(modifier = Modifier.height(16.dp)) // 与下一个Column有一个16dp的下边距
            // 第二张卡 ------------------
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The rows in a group use Top, None and Bottom corner radii, with dividers between
                // them, so the group draws as one rounded card.
                SettingItem(
                    R.drawable.setting_privacy_management,
                    stringResource(id = R.string.setting_privacy_management),
                    SettingItemCornerRadius.Top,
                    { OpenPageAction(context, 1).invoke() },
                )
                SettingDivider()
                SettingItem(
                    R.drawable.setting_service_agreement,
                    stringResource(id = R.string.setting_service_agreement),
                    SettingItemCornerRadius.None,
                    AgreementClickHandler(context, 0)
                )
                SettingDivider()
                SettingItem(
                    R.drawable.setting_info_collect,
                    stringResource(id = R.string.setting_info_collect),
                    SettingItemCornerRadius.None,
                    PageNavigationAction(1, context)
                )
                SettingDivider()
                SettingItem(
                    R.drawable.setting_info_share,
                    stringResource(id = R.string.setting_info_share),
                    SettingItemCornerRadius.Bottom,
                    { s(context, 2).invoke() }
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // 第三张卡 ------------------
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                SettingItem(
                    R.drawable.setting_feedback,
                    stringResource(id = R.string.setting_feedback),
                    SettingItemCornerRadius.Top,
                    { t(context, 2).invoke() }
                )
                SettingDivider()
                // The hint always shows the current version. The arrow and red dot appear only
                // when hasUpgrade is true. The click handler receives both the dialog flag and
                // hasUpgrade.
                SettingItem(
                    R.drawable.setting_upgrade,
                    stringResource(id = R.string.setting_version_upgrade),
                    SettingItemCornerRadius.Bottom,
                    { UpdateClickHandler(isUpgradeDialogShow, hasUpgrade).invoke() },
                    showArrow = hasUpgrade,
                    hint = currentVersionText,
                    showRedDot = hasUpgrade,
                )
            }
            // The logout button is part of the scrolling column and is composed only while
            // isLoggedIn is true. When that state flips, the button is removed on the next
            // recomposition.
            if (isLoggedIn.value) {
                Spacer(modifier = Modifier.height(16.dp))
                LogoutButton(
                    text = stringResource(id = R.string.setting_logout),
                    onClick = { LogoutClickHandler(context, isLoggedIn).invoke() }
                )
            }
        }
    }


    // ------------------ 升级弹窗 ------------------
    if (isUpgradeDialogShow.value && upgradeData.value != null) {
        // The non-null check in the enclosing condition covers the !! on targetVersion within this
        // composition. For example, a targetVersion of "3.2.0" gives the message "更新至v3.2.0". The
        // market-opening action receives both dialog flags, this one and the no-store one.
        UpgradeDialog(
            title = stringResource(id = R.string.upgrade_dialog_title),
            message = "更新至v${upgradeData.value!!.targetVersion}",
            onDismissRequest = {
                DebugStateResetAction(
                    isUpgradeDialogShow,
                    1,
                ).invoke()
            },
            onConfirm = {
                DismissDialogAction(
                    isUpgradeDialogShow,
                ).invoke()
            },
            onDismiss = OpenAppMarketAction(
                context = context,
                dialogVisible = isUpgradeDialogShow,
                marketUnavailable = isNoStoreDialogShow,
            )
        )
    }
    // ------------------ 打不开应用市场弹窗 ------------------
    if (isNoStoreDialogShow.value && upgradeData.value != null) {
        // This dialog has no title and uses the no-store text from resources. Its final action
        // gets the downloadUrl and its own flag. Its condition does not depend on the first
        // dialog's flag, so both dialogs are composed whenever both flags are true.
        UpgradeDialog(
            title = null,
            message = stringResource(id = R.string.upgrade_dialog_no_store_content),
            onDismissRequest = {
                ProfileSwitchFunction0(
                    isNoStoreDialogShow,
                    1,
                ).invoke()
            },
            onConfirm = {
                ToggleStateAction(
                    isNoStoreDialogShow,
                    1,
                ).invoke()
            },
            onDismiss = OpenUpdateUrlAction(
                context = context,
                url = upgradeData.value!!.downloadUrl,
                dialogVisible = isNoStoreDialogShow
            )
        )
    }

}

/**
 * 退出登录按钮
 */
@Composable
fun LogoutButton(text: String, onClick: () -> Unit) {
    // The clip comes before the background and the clickable. That order gives the background 10dp
    // rounded corners and keeps the click indication inside the same shape. The button spans the
    // full width at a fixed height of 51dp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(51.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(colorResource(id = R.color.setting_item_bg))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The theme's qyBody1 style is copied, and only its color and font size (16sp) are
        // overridden.
        BasicText(
            text = text,
            style = ThemeLocals.LocalTypography.current.qyBody1.copy(
                color = colorResource(id = R.color.setting_logout_text_color),
                fontSize = 16.sp,
            ),
        )
    }
}

/**
 * 升级弹窗
 * 参数 -> title：弹窗标题 message：弹窗正文
 * onDismissRequest：请求关闭弹窗时的回调（点击弹窗外部不会关闭）
 */
@Composable
fun UpgradeDialog(
    title: String?,
    message: String,
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Because dismissOnClickOutside is false, taps outside the dialog do not close it. Back
    // presses still call onDismissRequest, since DialogProperties leaves dismissOnBackPress at its
    // default of true.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnClickOutside = false
        ),
    ) {
        // The dialog card: the upgrade body (cancel = onConfirm, confirm = onDismiss) on the
        // dialog background with the body's 14dp corners.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(14.dp))
                .background(colorResource(id = R.color.upgrade_dialog_bg)),
        ) {
            // Content is called with an UpgradeDialogContent2 instance as its receiver. That
            // instance is built from this call's title, message and the two button callbacks.
            with(UpgradeDialogContent2(title, message, onConfirm, onDismiss)) { Content() }
        }
    }
}
// ------------------ 跳转账号登录 ------------------
fun openAccountLogin(context: Context){
    // For any context that is not an Activity, nothing is started and the call returns without
    // effect.
    if (context is Activity) {
        // The passport route intent carries rpage and block set to "wd_settings", an rseat value
        // and an actionid of -2. It is then started through the shared ActivityRouter instance.
        val intent = QYIntent("iqiyi://router/passport")
        intent.withParams("actionid", -2)
        intent.withParams("rpage", "wd_settings")
        intent.withParams("block", "wd_settings")
        intent.withParams("rseat", "settings_accoun")
        ActivityRouter.getInstance().start(context, intent)
    }
}
