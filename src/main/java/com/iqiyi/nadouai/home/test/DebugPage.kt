/*
 * Builds a scrollable Compose debug screen in which each row exercises one app feature: on/off
 * switches, pages opened through the router, login actions, remote image loading and a
 * share-option dialog. DebugPage places a fixed header above a scrolling column and stacks the
 * item composables in a set order. Each item keeps its own remembered state, so no values pass
 * between items through parameters. The H5 domain item stores its switch and URL in a
 * shared-preferences file. The login item reads and changes the passport session, and
 * provideUserInfo turns that session into the text the item displays.
 */
package com.iqiyi.nadouai.home.test

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.base.page.PageDataSource
import com.velreren.video.qyui.ThemeLocals
import com.velreren.video.qyui.theme.AppTheme
import debug.DebugLog
import org.velreren.basecore.widget.ToastUtils
import org.velreren.video.router.router.ActivityRouter
import app.ui.image.QYImage
import org.velreren.context.QyContext
import app.passport.util.PBUtil
import app.passport.util.PassportManager
import app.zaldaza.SharedPrefsHelper

/**
 * Top-level, so other code in the package can read it; the six keys are in the same order as the
 * six options in the share dialog further down.
 */
val SHARE_PLATFORM_LIST = listOf("wechat", "wechat_pyq", "qq", "qqzone", "sina", "copylink")

/**
 * Root debug screen; pageSender is used only by the header icon. The background is white when the
 * theme is AppTheme.LIGHT and black for any other theme, and text and icon colours are picked the
 * opposite way so they stay readable.
 */
@Composable
fun DebugPage(pageSender: PageDataSource) {
    // Remembered, so the scroll position of the item list survives recomposition of the page.
    val scrollState = rememberScrollState()
    // Read once here for the background; the icon below reads the same composition local again, so
    // both follow the same theme value.
    val theme =  ThemeLocals.LocalAppTheme.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(if (theme == AppTheme.LIGHT) Color.White else Color.Black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 返回按钮
        Box(
            modifier = Modifier
                .statusBarsPadding()
                .height(48.dp)
                .fillMaxWidth(),
            contentAlignment = androidx.compose.ui.Alignment.TopStart
        ) {
            // A tap calls pageSender.refresh(). The tint is the inverse of the page background, so
            // the arrow stays visible in both light and dark themes.
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "返回",
                tint = if (ThemeLocals.LocalAppTheme.current == AppTheme.LIGHT) Color.Black else Color.White,
                modifier = Modifier
                    .padding(end = 12.dp)
                    .size(24.dp)
                    .clickable { pageSender.refresh() }
                    .align(androidx.compose.ui.Alignment.CenterStart)
            )

            // Shares the 48dp header box with the icon: the icon is aligned CenterStart and the
            // title Center, so both sit on one vertical line without a Row.
            BasicText(
                text = "Debug测试页面",
                modifier = Modifier.align(androidx.compose.ui.Alignment.Center),
                style = ThemeLocals.LocalTypography.current.qyH1
            )
        }

        // Only this inner column scrolls, so the header stays in place. Because it comes after the
        // header in the outer Column, fillMaxSize gives it the remaining height rather than the
        // whole screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Debug开关
            DebugSwitchItem(DebugLog.enabled)
            // 修改H5服务器域名
            TestH5DomainSwitchItem()
            // 搜索入口开启，关闭
            TestSearch()

            // BaseCall调用
            DebugBaseButton()
            // Carries the same button label as the row above; this row is the one whose click
            // routes to a test web page.
            LensItem()
            // 登录
            LoginItem()
            // WebView测试
            WebViewItem()
            // 网络请求
            NetRequestItem()
            // 图片加载
            ImageTestItem()
            // 分享
            ShareItem()
            //消息中心
            MessageCenterItem()
        }
    }
}

/**
 * The switch starts on and its state lives only in remember. It is written nowhere else, so it
 * returns to true whenever this item leaves composition and comes back.
 */
@Composable
fun TestSearch() {
    var isOpenSearch by remember { mutableStateOf(true) }

    Row(
        modifier = Modifier
            .padding(12.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        BasicText(
            text = "搜索入口开启",
            modifier = Modifier.align(androidx.compose.ui.Alignment.CenterVertically),
            style = ThemeLocals.LocalTypography.current.qyH1
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Switch(
                checked = isOpenSearch,
                onCheckedChange = { isOpenSearch = it }
            )
        }
    }
}


/**
 * The checked parameter only seeds the initial state. remember has no key, so a later change to
 * the argument is not reflected, and toggling changes only this local state.
 */
@Composable
fun DebugSwitchItem(checked: Boolean) {
    var checkedState by remember { mutableStateOf(checked) }

    Row(
        modifier = Modifier
            .padding(12.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        BasicText(
            text = "Debug开关",
            modifier = Modifier.align(androidx.compose.ui.Alignment.CenterVertically),
            style = ThemeLocals.LocalTypography.current.qyH1
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Switch(
                checked = checkedState,
                onCheckedChange = { checkedState = it }
            )
        }
    }
}

/**
 * The target web address travels inside the router URI as its url query parameter, and the router
 * opens it with the current Context.
 */
@Composable
fun LensItem() {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .padding(12.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Button(
            onClick = {
                ActivityRouter.getInstance()
                    .start(context, "evvolio://app_router/page/webview?url=http://test.example/hostsReplaceTest/index.html")
            },
            modifier = Modifier.fillMaxWidth(),
            content = {
                BasicText(text = "BaseCall调用", style = ThemeLocals.LocalTypography.current.qyH1)
            }
        )
    }
}

/**
 * Keeps two values in the preferences file named evvolio_debug_config: a boolean saying whether
 * the test H5 domain is used, and an optional custom domain string. The switch shows or hides the
 * URL row, and the dialog edits the string. Both values are read in remember and then read again
 * in a LaunchedEffect.
 */
@Composable
fun TestH5DomainSwitchItem() {
    val isSwitchChecked = remember {
        mutableStateOf(
            QyContext.getAppContext()?.let {
                SharedPrefsHelper.getBooleanFrom(
                    it,
                    "key_use_test_h5_domain",
                    false,
                    "evvolio_debug_config"
                )
            } ?: false
        )
    }

    var showUrlDialog by remember { mutableStateOf(false) }

    var customUrl by remember {
        mutableStateOf(
            QyContext.getAppContext()?.let {
                // The !! throws if the helper returns null. The empty-string default covers only a
                // missing key.
                val url = SharedPrefsHelper.getStringFrom(
                    it,
                    "key_custom_test_h5_url",
                    "",
                    "evvolio_debug_config"
                )!!
                // An empty stored string becomes null here, so the elvis below supplies "". Either
                // way an empty customUrl means no custom domain is set. Example: a stored "" gives
                // "", and a stored "//static.example/test" is kept as is.
                url.takeIf { it.isNotEmpty() }
            } ?: ""
        )
    }

    // Runs once each time this item enters composition, after the remember initialisers. It
    // overwrites both states with the stored values again, using the same null-context and
    // empty-string rules as the initialisers.
    LaunchedEffect(Unit) {
        isSwitchChecked.value = QyContext.getAppContext()?.let {
            SharedPrefsHelper.getBooleanFrom(
                it,
                "key_use_test_h5_domain",
                false,
                "evvolio_debug_config"
            )
        } ?: false
        customUrl = QyContext.getAppContext()?.let {
            SharedPrefsHelper.getStringFrom(
                it,
                "key_custom_test_h5_url",
                "",
                "evvolio_debug_config"
            )!!.takeIf { url -> url.isNotEmpty() }
        } ?: ""
    }

    Column(
        modifier = Modifier
            .padding(12.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            BasicText(
                text = "使用测试H5域名",
                modifier = Modifier.align(androidx.compose.ui.Alignment.CenterVertically),
                style = ThemeLocals.LocalTypography.current.qyH1
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The new value goes into state first and is then persisted. When the app context
                // is null, the change stays in memory only, and the next read from preferences
                // returns the old value.
                Switch(
                    checked = isSwitchChecked.value,
                    onCheckedChange = { checked ->
                        isSwitchChecked.value = checked
                        QyContext.getAppContext()?.let {
                            SharedPrefsHelper.putBoolean(it, "key_use_test_h5_domain", checked, "evvolio_debug_config", false)
                        }
                    }
                )
            }
        }

        // The URL row is composed only while the switch is on. customUrl keeps its value while the
        // row is hidden, so turning the switch back on shows the same domain.
        if (isSwitchChecked.value) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Button(
                    onClick = { showUrlDialog = true },
                    modifier = Modifier.padding(end = 8.dp),
                    content = {
                        BasicText(text = "设置", style = ThemeLocals.LocalTypography.current.qyH1)
                    }
                )

                // Used only for display and never saved. Example: an empty customUrl shows the
                // built-in test domain, while "//static.example/test" is shown unchanged.
                val displayUrl = customUrl.ifEmpty { "https://h5-test.example" }
                BasicText(
                    text = "当前: $displayUrl",
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp),
                    style = ThemeLocals.LocalTypography.current.qyBody1
                )
            }
        }
    }

    // Placed outside the Column, so the dialog does not take part in the item's layout;
    // AlertDialog draws in its own window.
    if (showUrlDialog) {
        // Keyed on showUrlDialog, and this block composes only while it is true. So tempUrl is
        // created fresh from customUrl on each opening, and edits left by a cancel or dismiss are
        // thrown away.
        var tempUrl by remember(showUrlDialog) { mutableStateOf(customUrl) }

        AlertDialog(
            onDismissRequest = { showUrlDialog = false },
            title = { BasicText(text = "设置H5域名", style = ThemeLocals.LocalTypography.current.qyH1) },
            text = {
                Column {
                    BasicText(
                        text = "请输入H5服务器域名 (支持普通模式和相对模式):",
                        style = ThemeLocals.LocalTypography.current.qyBody1
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    // decorationBox draws the hint only while tempUrl is empty. It calls
                    // innerTextField after the hint, so the typed text and cursor are drawn on top
                    // of it.
                    BasicTextField(
                        value = tempUrl,
                        onValueChange = { tempUrl = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp),
                        textStyle = ThemeLocals.LocalTypography.current.qyBody1,
                        decorationBox = { innerTextField ->
                            if (tempUrl.isEmpty()) {
                                BasicText(
                                    text = "例如: https://h5.example 或 //static.example/test/app_center",
                                    style = TextStyle(color = Color(0xFF808080), fontSize = 14.sp)
                                )
                            }
                            innerTextField()
                        }
                    )

                    Spacer(modifier = Modifier.height(4.dp))
                    BasicText(
                        text = "相对模式: 以 '/' 开头，将自动转换为对应环境的域名",
                        style = ThemeLocals.LocalTypography.current.qyBody3.copy(color = Color.Gray)
                    )

                    BasicText(
                        text = "绝对模式: 直接使用完整URL，如 https://h5.example",
                        style = ThemeLocals.LocalTypography.current.qyBody3.copy(color = Color.Gray)
                    )
                }
            },
            dismissButton = {
                Button(
                    onClick = { showUrlDialog = false },
                    content = { BasicText(text = "取消", style = ThemeLocals.LocalTypography.current.qyH1) }
                )
            },
            confirmButton = {
                Button(
                    onClick = {
                        val trimmedUrl = tempUrl.trim()
                        if (trimmedUrl.isNotEmpty()) {
                            customUrl = trimmedUrl
                            QyContext.getAppContext()?.let {
                                // State is updated before this write, so the displayed domain
                                // changes even when no app context exists and nothing gets stored.
                                SharedPrefsHelper.putStringTo(it, "key_custom_test_h5_url", trimmedUrl, "evvolio_debug_config", false)
                            }
                        }
                        showUrlDialog = false
                    },
                    content = { BasicText(text = "确定", style = ThemeLocals.LocalTypography.current.qyH1) }
                )
            }
        )
    }
}

/**
 * Holds the login flag and the user-info text as separate remembered State objects. The tracker
 * receives these objects and can write them, while the by-delegates below read and write the very
 * same objects, so both paths drive one UI.
 */
@Composable
fun LoginItem() {
    val context = LocalContext.current
    // Seeded from the passport session at first composition, then refreshed by the LaunchedEffect
    // below.
    val isLoginState = remember { mutableStateOf(PassportManager.isLoggedIn()) }
    var isLogin by isLoginState
    val loginUserInfoState = remember { mutableStateOf("") }
    var loginUserInfo by loginUserInfoState

    // 登录状态变化时刷新界面
    val loginStatusListener = remember {
        // remember keeps one instance, so stopTracking below stops the same tracker that was
        // started. A new object on each recomposition would keep the old one running.
        LoginStateTracker(context, isLoginState, loginUserInfoState)
    }

    // Runs once per entry into composition. provideUserInfo calls its callback before returning,
    // so loginUserInfo is already set when the effect finishes.
    LaunchedEffect(key1 = Unit) {
        isLogin = PassportManager.isLoggedIn()
        provideUserInfo(context, isLogin) { info -> loginUserInfo = info }
    }

    // Stopped on dispose, so the tracker (which follows the passport user from its construction)
    // never writes into state of a composable that has left.
    DisposableEffect(key1 = Unit) {
        onDispose {
            loginStatusListener.stopTracking()
        }
    }

    Column(
        modifier = Modifier
            .padding(12.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Logging out clears both states at once instead of waiting for another writer. Logging in
        // only opens the login web page and leaves isLogin unchanged; it can become true later
        // only through something else that writes isLoginState.
        Button(
            onClick = {
                if (isLogin) {
                    PassportManager.logout(1, true)
                    isLogin = false
                    loginUserInfo = ""
                } else {
                    ActivityRouter.getInstance()
                        .start(context, "evvolio://app_router/page/webview?url=https://passport.example/")
                }
            },
            modifier = Modifier.fillMaxWidth(),
            content = {
                BasicText(
                    text = if (isLogin) "退出登录" else "立即登录",
                    style = ThemeLocals.LocalTypography.current.qyH1
                )
            }
        )

        // The info text needs both a logged-in state and a non-empty string, so it disappears as
        // soon as the logout branch clears either one.
        if (isLogin && loginUserInfo.isNotEmpty()) {
            BasicText(
                text = loginUserInfo,
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth(),
                style = ThemeLocals.LocalTypography.current.qyH1
            )
        }

        // The nickname and phone-change buttons exist only while isLogin is true.
        if (isLogin) {
            Button(
                onClick = {

                    Toast.makeText(context, "设置昵称", Toast.LENGTH_SHORT).show()

                    // 登录后设置昵称测试
                    val callback = SetNickCallback { status ->
                        DebugLog.infoFormat("JPassSetNick", "SetNickCallback status=$status")
                        // Only SETNICK_SUCCESS counts as success; every other status falls into
                        // the else branch, which shows the failure toast. Each branch also logs
                        // the status under the JPassSetNick tag.
                        when (status) {
                            SetNickResult.SETNICK_SUCCESS -> {

                                Toast.makeText(context, "设置昵称成功", Toast.LENGTH_SHORT).show()
                                DebugLog.infoFormat("JPassSetNick", "Set nick success, callback=$status")
                            }

                            else -> {
                                Toast.makeText(context, "设置昵称失败", Toast.LENGTH_SHORT).show()
                                DebugLog.infoFormat("JPassSetNick", "Set nick failure, callback=$status")
                            }
                        }
                    }

                    PassportManager.startSetNick(context, "Evvolio-Debug", callback)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                content = {
                    BasicText(
                        text = "设置昵称",
                        style = ThemeLocals.LocalTypography.current.qyH1
                    )
                }
            )

            // The phone-change result is only logged under the JPassMobile tag; no toast reports
            // the outcome, only the one shown on tap.
            Button(
                onClick = {

                    Toast.makeText(context, "换绑手机号", Toast.LENGTH_SHORT).show()
                    val callback = SmsCallback { result ->
                        DebugLog.infoFormat("JPassMobile", "SmsCallback result=$result")
                    }
                    PassportManager.startChangeBindPhone(context, callback)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
                content = {
                    BasicText(
                        text = "换绑手机号",
                        style = ThemeLocals.LocalTypography.current.qyH1
                    )
                }
            )
        }
    }
}

/**
 * Opens the account page with type=message_center through the router, using the Context captured
 * at composition.
 */
@Composable
fun MessageCenterItem() {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .padding(12.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Button(
            // 点击打开消息中心
            onClick = {
                ActivityRouter.getInstance()
                    .start(context, "evvolio://app_page/account?type=message_center")
            },
            modifier = Modifier.fillMaxWidth(),
            content = {
                BasicText(text = "消息中心", style = ThemeLocals.LocalTypography.current.qyH1)
            }
        )
    }
}

/**
 * Uses a clickable row instead of a Button. padding comes before clickable in the modifier chain,
 * so the 12dp margin lies outside the tap area.
 */
@Composable
fun WebViewItem() {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .padding(12.dp)
            .fillMaxWidth()
            .clickable {
                ActivityRouter.getInstance()
                    .start(context, "evvolio://app_router/page/webview?url=https://test.example/")
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        BasicText(
            text = "打开WebView测试页面",
            modifier = Modifier.align(androidx.compose.ui.Alignment.CenterVertically),
            style = ThemeLocals.LocalTypography.current.qyH1
        )
    }
}

@Composable
fun NetRequestItem() {
    val context = LocalContext.current

    Row(
        modifier = Modifier
            .padding(12.dp)
            .fillMaxWidth()
            .clickable {
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        BasicText(
            text = "发起网络请求测试",
            modifier = Modifier.align(androidx.compose.ui.Alignment.CenterVertically),
            style = ThemeLocals.LocalTypography.current.qyH1
        )
    }
}

/**
 * Loads two remote images side by side: a still image at 150x200dp and an animated one at
 * 200x200dp. width and height are passed as null, so the size comes from the modifiers, and Crop
 * fills each box before the rounded clip is applied.
 */
@Composable
fun ImageTestItem() {
    Row(
        modifier = Modifier
            .padding(12.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        QYImage(
            "https://pic2.example/image/20250329/be/1c/a_100564282_m_601_m5_579_772.webp",
            modifier = Modifier
                .size(150.dp, 200.dp)
                .clip(RoundedCornerShape(12.dp)),
            width = null,
            height = null,
            contentScale = ContentScale.Crop
        )

        QYImage(
            "http://pic3.example/common/20181207/0be2043635f0480d980d1b221d8b6dc7.gif",
            modifier = Modifier
                .size(200.dp)
                .clip(RoundedCornerShape(12.dp)),
            width = null,
            height = null,
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * The first button opens a share-option dialog in which every option shows a toast and closes the
 * dialog; no real sharing call is made from here.
 */
@Composable
fun ShareItem() {
    val context = LocalContext.current

    // 对话框显示控制
    var showDialog by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .padding(12.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Button(
            onClick = {
                showDialog = true
            },
            modifier = Modifier.fillMaxWidth(),
            content = {
                BasicText(text = "分享相关测试", style = ThemeLocals.LocalTypography.current.qyH1)
            }
        )

        Button(
            onClick = {
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            content = {
                BasicText(text = "样式相关测试", style = ThemeLocals.LocalTypography.current.qyH1)
            }
        )
    }

    // 分享平台选择对话框
    if (showDialog) {
        // 颜色自定义
        val dialogColor = Color(0xFF9C27B0)

        // containerColor paints the dialog purple, and the options pass Color.White for their text
        // so they stay readable on it. The title and the cancel label keep the theme typography
        // colour.
        AlertDialog(
            onDismissRequest = {
                showDialog = false
            },
            title = {
                BasicText(text = "自定义分享图标", style = ThemeLocals.LocalTypography.current.qyH1)
            },
            text = {
                Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                    BasicText(text = "选择分享平台", style = ThemeLocals.LocalTypography.current.qyH1)
                    Spacer(modifier = Modifier.height(8.dp))

                    // 微信
                    ShareOptionItem("微信", Color.White) {
                        // Each option runs the same two steps, a toast naming the option and then
                        // closing the dialog; the toast is shown first because it needs only the
                        // Context, not the dialog.
                        ToastUtils.defaultToast(context, "微信分享触发")
                        // 关闭对话框
                        showDialog = false
                    }

                    // 微信朋友圈
                    ShareOptionItem("微信朋友圈", Color.White) {
                        ToastUtils.defaultToast(context, "微信朋友圈分享触发")
                        // 关闭对话框
                        showDialog = false
                    }

                    // QQ分享
                    ShareOptionItem("QQ", Color.White) {
                        ToastUtils.defaultToast(context, "QQ分享触发")
                        // 关闭对话框
                        showDialog = false
                    }

                    // QQzone分享
                    ShareOptionItem("QQ空间", Color.White) {
                        ToastUtils.defaultToast(context, "QQzone分享触发")
                        // 关闭对话框
                        showDialog = false
                    }

                    // 微博分享
                    ShareOptionItem("微博", Color.White) {
                        ToastUtils.defaultToast(context, "微博分享触发")
                        // 关闭对话框
                        showDialog = false
                    }

                    // 复制链接
                    ShareOptionItem("复制链接", Color.White) {
                        ToastUtils.defaultToast(context, "复制链接触发")
                        // 关闭对话框
                        showDialog = false
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    showDialog = false
                }) {
                    BasicText(text = "取消", style = ThemeLocals.LocalTypography.current.qyH1)
                }
            },
            containerColor = dialogColor
        )
    }
}

/**
 * The whole full-width row is tappable. color replaces only the text colour of the qyH1 style and
 * leaves its other attributes intact.
 */
@Composable
fun ShareOptionItem(text: String, color: Color, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .clickable {
                onClick()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        BasicText(
            text = text,
            modifier = Modifier.align(androidx.compose.ui.Alignment.CenterVertically),
            style = ThemeLocals.LocalTypography.current.qyH1.copy(color = color)
        )
    }
}

@Composable
fun DebugBaseButton() {
    Row(
        modifier = Modifier
            .padding(12.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Button(
            onClick = {
            },
            modifier = Modifier.fillMaxWidth(),
            content = {
                BasicText(text = "BaseCall调用", style = ThemeLocals.LocalTypography.current.qyH1)
            }
        )
    }
}

/**
 * Calls callback exactly once and synchronously. When logged in, it passes three lines built from
 * the user name, the user id and the device id taken from QyContext. Example: user name "a" and
 * user id "123" produce "用户名: a", "UID: 123" and then the qyid line.
 */
fun provideUserInfo(context: Context, isLogin: Boolean, callback: (String) -> Unit) {
    if (isLogin) {
        val userInfo = "用户名: ${PBUtil.getUname()}\nUID: ${PBUtil.getUserId4()}\nqyid: ${QyContext.getQiyiId(context)}"
        callback(userInfo)
        return
    }
    // The empty string stands for "no user info"; LoginItem hides its info text whenever this
    // value is empty.
    callback("")
}
