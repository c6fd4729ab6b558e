/*
 * Draws a message-verification sheet at the bottom of the screen, shown only when the passport
 * module reports a logged-in user. ComposeMsgVerifyPage checks login, starts a one-shot effect and
 * a lifecycle-bound effect, then hands off to ComposeMsgVerifyInner. That function reads the view
 * model's uiState and picks a layout by pageType: a looping loading animation for INIT, a password
 * field for PASSWORD, a fingerprint prompt for GUIDE and a set-password prompt for PWDCHANGE.
 * Every click is passed to a button object on the view model. Text sizes go through toScaledSp,
 * which divides sp values by FontState.scale.
 */
package com.iqiyi.video.cmp.message.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.v2.ModuleManager

import icon.Icon
import cmp.lottie.LottieLoading
import cmp.lottie.LottieState
import ui.theme.AppColors
import ui.theme.FontState

/**
 * The default vm comes from viewModel with a fixed key, so calls under the same
 * ViewModelStoreOwner share one instance. Its factory lambda runs only when no instance exists
 * yet, so it captures the msgVerifyPlatformImpl passed on that first call.
 */
@Composable
fun ComposeMsgVerifyPage(
    msgVerifyPlatformImpl: MsgVerifyPlatform,
    vm: ViewModeMsgVerifyPage = viewModel(key = "msg_verify_page_vm") {
        ViewModeMsgVerifyPage(msgVerifyPlatformImpl)
    },
) {
    // 登录校验
    val passportApi = ModuleManager.getModule("passport", IPassportApiV2::class.java)
    // A missing passport module counts as logged out. This is recomputed on every recomposition,
    // but the effects below keep the value they were started with, because their keys do not
    // include it.
    val isLoggedIn = passportApi != null && passportApi.isLogin()

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on Unit, so it starts once when the page enters composition and is cancelled when the
    // page leaves.
    LaunchedEffect(Unit) { ComposeMsgVerifyPageEffect(isLoggedIn, msgVerifyPlatformImpl, vm) }
    // Restarts only when the lifecycle owner changes. ResumeCheckEffect is the last expression in
    // the DisposableEffect lambda, so it must return the DisposableEffectResult that handles
    // cleanup.
    DisposableEffect(lifecycleOwner) {
        ResumeCheckEffect(lifecycleOwner, isLoggedIn, vm)
    }

    // When logged out, nothing is drawn, yet both effects above still run with isLoggedIn = false.
    if (isLoggedIn) {
        ComposeMsgVerifyInner(msgVerifyPlatformImpl, vm)
    }
}

@Composable
fun ComposeMsgVerifyInner(
    msgVerifyPlatformImpl: MsgVerifyPlatform,
    viewModelMsgVerifyPage: ViewModeMsgVerifyPage,
) {
    // The back and close icons each get their own remembered interaction source, so each tracks
    // its own pressed state. That pressed state switches the icon between its normal and pressed
    // colors.
    val backInteractionSource = remember { MutableInteractionSource() }
    val backIsPressed by backInteractionSource.collectIsPressedAsState()
    val closeInteractionSource = remember { MutableInteractionSource() }
    val closeIsPressed by closeInteractionSource.collectIsPressedAsState()
    // collectAsState subscribes to uiState, and each new emission recomposes this function with
    // the new pageType. The password text is held separately in passwordInput and read through
    // .value.
    val vsm = viewModelMsgVerifyPage.uiState.collectAsState()
    val viewState = vsm.value
    val pageInput = viewModelMsgVerifyPage.passwordInput
    val pageType = viewState.pageType
    // A translucent black scrim fills the screen, and a fixed 344dp sheet with rounded top corners
    // sits at its bottom.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x80000000)),
        contentAlignment = Alignment.TopStart
    ) {
        // 内容容器
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(344.dp)
                .align(Alignment.BottomCenter)
                .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                .background(color = AppColors.current.surface()),
            contentAlignment = Alignment.TopStart
        ) {
            // Box content is an inline lambda, so the return below exits ComposeMsgVerifyInner
            // itself. While the page is INIT, only the spinner is composed and none of the header,
            // body or buttons are.
            if (pageType == ViewModeMsgVerifyPage.VerifyPageType.INIT) {
                // Because of remember, this setup runs once each time the INIT branch enters
                // composition. It sets playing, resets progress to 0 and sets frame state to -1
                // with a repeat count of -1. Any lottieView calls are skipped while the view is
                // still null, but the state fields are set either way.
                val lottieState = remember {
                    LottieState().apply {
                        // 播放
                        lottieView?.playAnimation()
                        playing.value = true
                        if (progressState.value != 0f) {       // 从头开始
                            progressState.value = 0f
                            lottieView?.setProgress(0f)
                        }
                        if (frameState.value != -1) {
                            frameState.value = -1        // 无限循环
                            lottieView?.setRepeatCount(-1)
                        }
                    }
                }
                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    LottieLoading(
                        lottieState,
                        Modifier.size(42.dp)
                    )
                }
                return
            }
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 顶部区域：返回按钮、标题、关闭按钮
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 15.dp, end = 15.dp)
                        .height(45.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // showBack both shows the back arrow and enables its click, so a hidden arrow
                    // can never be tapped.
                    val isBackVisible = viewState.showBack()
                    if (isBackVisible) {
                        val backColor = if (backIsPressed) AppColors.current.iconPressed() else AppColors.current.iconNormal()
                        Icon(
                            "base_arrow_back",
                            Modifier
                                .size(18.dp)
                                .align(Alignment.CenterStart)
                                .clickable(
                                    interactionSource = backInteractionSource,
                                    indication = null,
                                    enabled = isBackVisible
                                ) {
                                    viewModelMsgVerifyPage.backButton.onClick()
                                },
                            backColor
                        )
                    }
                    // 标题（居中）
                    if (pageType != ViewModeMsgVerifyPage.VerifyPageType.PWDCHANGE) {
                        val titleText = when (pageType) {
                            ViewModeMsgVerifyPage.VerifyPageType.PASSWORD -> "请使用爱奇艺登录密码验证后查看"
                            ViewModeMsgVerifyPage.VerifyPageType.PWDCHANGE -> "您暂未设置密码\n请设置后验证查看"
                            else -> "为保证隐私安全，请验证后查看"
                        }
                        BasicText(
                            text = titleText,
                            modifier = Modifier
                                .align(Alignment.Center),
                            style = TextStyle(
                                color = AppColors.current.textPrimary(),
                                fontSize = 17.sp.toScaledSp(),
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center
                            )
                        )
                    }

                    // 关闭按钮（右侧居中对齐）
                    val closeColor = if (closeIsPressed) AppColors.current.iconPressed() else AppColors.current.iconNormal()
                    Icon(
                        "base_close",
                        Modifier
                            .size(18.dp)
                            .align(Alignment.CenterEnd)
                            .clickable(
                                interactionSource = closeInteractionSource,
                                indication = null,
                                enabled = true, ) {
                                viewModelMsgVerifyPage.closeButton.onClick()
                            },
                        closeColor
                    )
                }

                // 标题
                var title = ""
                if (pageType == ViewModeMsgVerifyPage.VerifyPageType.PWDCHANGE) {
                    title = when (pageType) {
                        ViewModeMsgVerifyPage.VerifyPageType.PASSWORD -> "请使用爱奇艺登录密码验证后查看"
                        ViewModeMsgVerifyPage.VerifyPageType.PWDCHANGE -> "您暂未设置密码\n请设置后验证查看"
                        else -> "为保证隐私安全，请验证后查看"
                    }
                } else {
                    title = ""
                }
                // The top padding depends on the page type: PWDCHANGE gets 30dp, PASSWORD 15dp,
                // and GUIDE or any other type 5dp.
                val textPadding = when (pageType) {
                    ViewModeMsgVerifyPage.VerifyPageType.PASSWORD -> 15.dp
                    ViewModeMsgVerifyPage.VerifyPageType.GUIDE -> 5.dp
                    ViewModeMsgVerifyPage.VerifyPageType.PWDCHANGE -> 30.dp
                    else -> 5.dp
                }
                BasicText(
                    text = title,
                    modifier = Modifier
                        .padding(top = textPadding),
                    style = TextStyle(
                        color = AppColors.current.textPrimary(),
                        fontSize = 17.sp.toScaledSp(),
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        lineHeight = 22.sp
                    )
                )

                // 密码设置
                if (pageType == ViewModeMsgVerifyPage.VerifyPageType.PWDCHANGE) {
                    BasicText(
                        text = "密码可用于账号登录，聊天记录查看",
                        modifier = Modifier
                            .padding(top = 12.5.dp, bottom = 50.dp),
                        style = TextStyle(
                            color = AppColors.current.textSecondary(),
                            fontSize = 15.sp.toScaledSp(),
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center
                        )
                    )
                }

                // 指纹识别验证
                if (pageType == ViewModeMsgVerifyPage.VerifyPageType.GUIDE) {
                    Icon(
                        "base_fingerprint_recognition",
                        Modifier
                            .size(60.dp, 100.dp)
                            .padding(top = 25.dp, bottom = 15.dp),
                        AppColors.current.iconPressed()
                    )
                }

                // 密码输入框
                if (pageType == ViewModeMsgVerifyPage.VerifyPageType.PASSWORD) {
                    // The field keeps no text of its own. The view model supplies the current text
                    // and error count and receives every edit through onTextChange.
                    PasswordInputField(
                        text = pageInput.value,
                        errorCount = viewModelMsgVerifyPage.errorCount.value,
                        onTextChange = viewModelMsgVerifyPage::onTextChange
                    )
                }

                // 按钮
                val isValid = viewState.isValid(pageInput.value)
                // horizontalGradient spreads its stops evenly, at 0, 0.5 and 1. With the last two
                // colors equal, the fill fades from blue to green across the left half and stays
                // solid green across the right half.
                val gradients = if (isValid) {
                    listOf(
                        Color(0xFF00BBFF),
                        Color(0xFF00D157),
                        Color(0xFF00D157)
                    )
                } else {
                    listOf(
                        AppColors.current.buttonDisabled(),
                        AppColors.current.buttonDisabled(),
                        AppColors.current.buttonDisabled()
                    )
                }
                val enabled = isValid

                val brash = Brush.horizontalGradient(gradients)
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 32.dp, top = 20.dp, end = 32.dp, bottom = 16.dp)
                        .height(42.dp)
                        .background(
                            brush = brash,
                            shape = RoundedCornerShape(21.dp)
                        ) // 圆角
                        .clickable(enabled = enabled) {
                            // Only reachable while isValid is true, because clickable is disabled
                            // otherwise.
                            viewModelMsgVerifyPage.confirmButton.onClick()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The else branch covers GUIDE, since INIT returned earlier.
                    val titleText = when (pageType) {
                        ViewModeMsgVerifyPage.VerifyPageType.PASSWORD -> "确认"
                        ViewModeMsgVerifyPage.VerifyPageType.PWDCHANGE -> "去设置密码"
                        else -> "指纹识别验证"
                    }
                    BasicText(
                        text = titleText,
                        style = TextStyle(
                            color = if (isValid) Color.White else AppColors.current.textDisabled(),
                            fontSize = 17.sp.toScaledSp(),
                            fontWeight = FontWeight.Medium
                        )
                    )
                }

                // 切换为密码验证
                if (pageType == ViewModeMsgVerifyPage.VerifyPageType.GUIDE) {
                    // Only the GUIDE page shows this link, which lets the user switch to password
                    // verification through jumpVerifyButton.
                    Row(
                        modifier = Modifier,
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        BasicText(
                            text = "用密码验证",
                            modifier = Modifier
                                .clickable {
                                    viewModelMsgVerifyPage.jumpVerifyButton.onClick()
                                },
                            style = TextStyle(
                                color = AppColors.current.textLink(),
                                fontSize = 15.sp.toScaledSp(),
                                textAlign = TextAlign.Center
                            )
                        )
                        Icon(
                            "base_arrow_right",
                            Modifier
                                .size(15.dp, 12.dp)
                                .padding(start = 3.dp),
                            AppColors.current.iconPressed()
                        )
                    }
                }
            }
        }
    }
}

/**
 * Only the show/hide flag is remembered here. At five or more errors the bottom padding drops from
 * 50dp to 25dp and a forgot-password hint appears below the underline.
 */
@Composable
fun PasswordInputField(
    text: String,
    errorCount: Int,
    onTextChange: (String) -> Unit,
) {
    // 密码是否可见
    val passwordVisible = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 30.dp, bottom = if (errorCount >= 5) 25.dp else 50.dp)
            .padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // PasswordVisualTransformation only changes how the text is drawn. The value passed to
            // onTextChange is always the real text.
            val visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation()
            BasicTextField(
                value = text,
                onValueChange = onTextChange,
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 10.dp),
                singleLine = true,
                textStyle = TextStyle(
                    color = AppColors.current.textPrimary(),
                    fontSize = 17.sp
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                visualTransformation = visualTransformation,
                cursorBrush = SolidColor(Color.Green),
                decorationBox = { innerTextField ->
                    Box(
                        modifier = Modifier
                    ) {
                        // 空状态提示
                        if (text.isEmpty()) {
                            // The hint is drawn in the same Box as the text, under innerTextField,
                            // and only while the text is empty.
                            BasicText(
                                text = "请输入登录密码",
                                style = TextStyle(
                                    color = AppColors.current.textHint(),
                                    fontSize = 17.sp
                                )
                            )
                        }
                        // The decoration box must call innerTextField exactly once, or the
                        // editable text is not shown.
                        innerTextField()
                    }
                }
            )
            // With padding applied after size, the 30×18dp clear button draws its icon in an
            // 18×18dp area and leaves a 12dp gap before the eye icon.
            val endPadding = 12.dp
            val clearIconHeight = 18.dp
            val clearIconWidth = 30.dp
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The clear icon appears only when there is text. Tapping it calls
                // onTextChange(""), so the caller clears the text and this field recomposes empty.
                if (text.isNotEmpty()) {
                    onTextChange.let {
                        Icon(
                            "base_close",
                            Modifier
                                .clickable(
                                    enabled = true,
                                    onClick = { it("") }
                                )
                                .size(clearIconWidth, clearIconHeight)
                                .padding(end = endPadding),
                            AppColors.current.iconSecondary()
                        )
                    }
                }

                val eyeIconSize = 18.dp
                // The eye icon's name follows passwordVisible, and tapping it flips the flag. That
                // flag also switches the visual transformation above.
                val eyeIcon = if (passwordVisible.value) "base_preview" else "base_preview_prihibit"
                val passwordVisibleOnClick = {
                    passwordVisible.value = !passwordVisible.value
                }
                Icon(
                    eyeIcon,
                    Modifier
                        .clickable(
                            enabled = true,
                            onClick = passwordVisibleOnClick
                        )
                        .size(eyeIconSize),
                    AppColors.current.iconSecondary()
                )
            }
        }

        // 下划线
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(AppColors.current.divider()))

        // 忘记密码提示
        if (errorCount >= 5) {
            // Shown from the fifth failed attempt onward, which matches the reduced bottom padding
            // on the column.
            BasicText(
                text = "忘记密码了？可前往设置-账号与安全修改密码",
                modifier = Modifier
                    .padding(top = 9.5.dp, bottom = 0.dp),
                style = TextStyle(
                    color = AppColors.current.textHint(),
                    fontSize = 13.sp.toScaledSp(),
                    fontWeight = FontWeight.Normal
                )
            )
        }
    }
}

// sp 值按全局字体缩放比例换算，其他单位原样返回
fun TextUnit.toScaledSp(): TextUnit {
    if (isSp) {
        // For example, 17.sp with FontState.scale at 1.25 becomes 13.6.sp, and with a scale of 1
        // it stays 17.sp.
        return (value / FontState.scale).sp
    }
    return this
}
